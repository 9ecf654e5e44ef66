/*
 * Edit form for a department with five text fields: code, name, client id, document prefix and
 * merchant id. Clara binds the fields, and the Dept class and the departments API are passed to
 * the base edit view.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Dept;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class DeptEditView extends BaseObjectDictionaryEditView<Dept, Integer> {

  /**
   * Only code carries a string-to-integer converter annotation; the other four fields have none.
   */
  @UiField
  @PropertyConverter(ConverterType.STRING_TO_INTEGER)
  private TextField code;
  @UiField
  private TextField name;
  @UiField
  private TextField idClient;
  @UiField
  private TextField documentPrefix;
  @UiField
  private TextField merchantId;

  public DeptEditView(@Autowired DeptsApiImpl deptsRepository) {
    super(Dept.class, deptsRepository);
  }

  @Override
  protected String getTitleTextSuffix() {
    return "отдела";
  }

  @Override
  public Dept afterFetchModel(Dept obj, String parentId) {

    // Adds nothing to the base behaviour: the fetched object and parent id pass through unchanged.
    return super.afterFetchModel(obj, parentId);
  }
}
