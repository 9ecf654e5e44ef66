/*
 * Request-scoped Spring form for editing a Supplier with code, name, phone and INN text fields,
 * built on BaseObjectDictionaryEditView and backed by SuppliersApiImpl. The base class binds the
 * fields, and this class adds INN checking from the injected provider.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.ui.TextField;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.services.v2.api.SuppliersApiImpl;
import su.obvaza.controlcenter.services.v2.models.Supplier;
import su.obvaza.controlcenter.validators.inn.InnValidatorProvider;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class SupplierEditView extends BaseObjectDictionaryEditView<Supplier, String> {

  @UiField
  private TextField code;

  @UiField
  private TextField name;

  @UiField
  private TextField phone;

  @UiField
  private TextField inn;

  private final InnValidatorProvider innValidatorProvider;

  public SupplierEditView(@Autowired SuppliersApiImpl suppliersRepository,
      InnValidatorProvider innValidatorProvider) {
    super(Supplier.class, suppliersRepository);
    this.innValidatorProvider = innValidatorProvider;
  }

  @Override
  protected String getTitleTextSuffix() {
    // Noun form that the base view uses as the tail of its window title.
    return "поставщика";
  }

  @Override
  protected void bindingFields(Binder<Supplier> binder, Map<String, BinderInfo<Supplier>> bindedFields) {
    super.bindingFields(binder, bindedFields);
    // Runs after the base binding so the "inn" entry already exists; a missing key would make get
    // return null and throw here.
    bindedFields.get("inn").getBinderBuilder().withValidator(innValidatorProvider.createValidator());
  }

}
