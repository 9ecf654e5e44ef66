/*
 * Read-only detail panel that shows a ConfigTagsGroup through Labels. The constructor passes the
 * converters, model class and object to BaseAdditionalViewForPuppetObject, then switches the
 * multi-line labels to preformatted text. bindingFields keeps the base binding and adds
 * per-property converters for configTagIds and globalParams when the map supplies them.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.data.Converter;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;

public class PuppetConfigTagsGroupDetail extends BaseAdditionalViewForPuppetObject<ConfigTagsGroup> {

  @RootElement @UiField
  public VerticalLayout rootLayout;
  @UiField private Label name;
  @UiField private Label description;
  @UiField private Label configTagIds;
  @UiField private Label globalParams;
  @UiField private Label environmentId;
  /**
   * nodeType is shown through the TYPE_CONFIG converter rather than as the raw value.
   */
  @UiField @PropertyConverter(ConverterType.TYPE_CONFIG) private Label nodeType;

  public PuppetConfigTagsGroupDetail(Map<String, Converter> converters,
      Class<ConfigTagsGroup> modelClass,
      ConfigTagsGroup object) {
    super(converters, modelClass, object);
    // These labels have no initializer, so the superclass constructor must already have filled
    // them, or these calls throw NullPointerException. Preformatted mode keeps their line breaks
    // and spacing.
    description.setContentMode(ContentMode.PREFORMATTED);
    globalParams.setContentMode(ContentMode.PREFORMATTED);
    configTagIds.setContentMode(ContentMode.PREFORMATTED);
  }

  /**
   * Left empty, so loading adds nothing beyond the object given to the constructor.
   */
  @Override public void load(UI ui) throws Exception {

  }

  @Override protected void bindingFields(Binder<ConfigTagsGroup> binder,
      Map<String, BinderInfo<ConfigTagsGroup>> bindedFields,
      Map<String, Converter> converters) {
    super.bindingFields(binder, bindedFields, converters);
    // A converter is attached only when the map holds one under that key. bindedFields must then
    // contain the same key, or the chained call throws NullPointerException.
    if (converters.get("configTagIds") != null)
      bindedFields.get("configTagIds").getBinderBuilder().withConverter(converters.get("configTagIds"));
    if (converters.get("globalParams") != null)
      bindedFields.get("globalParams").getBinderBuilder().withConverter(converters.get("globalParams"));
  }
}
