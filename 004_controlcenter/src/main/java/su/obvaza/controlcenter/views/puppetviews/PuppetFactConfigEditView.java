/*
 * Abstract edit form for PuppetFactConfig objects with String ids, giving BasePuppetObjectEditView
 * the model class and the fact-config API. Subclasses choose the node type through
 * getPuppetNodeType. getNewObject seeds new records with that node type and the development
 * environment id. environmentId is marked @Ignore and is bound by hand in bindingFields as a
 * display-only value.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import java.util.Map;

import org.vaadin.aceeditor.AceEditor;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;
import su.obvaza.controlcenter.services.v2.models.PuppetFactType;

public abstract class PuppetFactConfigEditView
    extends BasePuppetObjectEditView<PuppetFactConfig, String> {

  @UiField private Label id;
  @UiField @Ignore private Label environmentId;
  @UiField private TextField nameFact;
  @UiField private TextField nameRu;
  @UiField private TextArea description;
  @UiField private AceEditor body;
  /**
   * The type combo box goes through the TYPE_FACT_CONFIG converter and is protected, so subclasses
   * can reach it, as they can saveHistory.
   */
  @UiField @PropertyConverter(ConverterType.TYPE_FACT_CONFIG) protected
      ComboBox<PuppetFactType> type;
  @UiField protected CheckBox saveHistory;

  public PuppetFactConfigEditView(PuppetFactConfigsApiImpl api) {
    super(PuppetFactConfig.class, api);
  }

  @Override protected String getTitleTextSuffix() {
    return "факта";
  }

  @Override protected PuppetFactConfig getNewObject() {
    PuppetFactConfig res = new PuppetFactConfig();
    res.setName("stub,used nameFact");
    // New facts start in the development environment and under the subclass's node type, so a CASH
    // or MCS edit view creates records of its own kind.
    res.setEnvironmentId(getDevelopmentEnvironmentId());
    res.setNodeType(getPuppetNodeType());
    return res;
  }

  @Override
  protected void bindingFields(Binder<PuppetFactConfig> binder,
      Map<String, BinderInfo<PuppetFactConfig>> bindedFields) {
    super.bindingFields(binder, bindedFields);
    Label environmentId = this.environmentId;
    // The wrapper gets only the label's setValue as its sink, so the environment id flows from the
    // bean through the environment converter into the label. setReadOnly(true) keeps the binder
    // from writing environmentId back.
    binder.forField(new NotWriteReadOnlyHasValue<String>(environmentId::setValue))
        .withConverter(getEnviromentConverter()).bind("environmentId").setReadOnly(true);
  }
}
