/*
 * Edits a deep copy of a model object through a Vaadin bean-validation binder and keeps the
 * untouched original next to it. The constructor works in a fixed order: it binds the annotated UI
 * fields to model properties, adds uniqueness validators, completes the bindings, then sets
 * descriptions on text fields. setModel must be called before editing so the binder has a bean to
 * write into. addValidationListener adds a handler that records an error flag for each field in
 * isErrorFields, and a status listener that reads those flags to enable or disable the save
 * button.
 */
package su.obvaza.controlcenter.views;

import com.rits.cloning.Cloner;
import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.BinderValidationStatusHandler;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.ValidationResult;
import com.vaadin.ui.Button;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.validators.UniqueValidator;
import su.obvaza.controlcenter.validators.ValidationUtils;

public abstract class BaseEditViewPanel<T> extends BaseViewBuilder {

  private static final long serialVersionUID = 1L;

  @RootElement
  @UiField
  protected Panel rootPanel;

  private Binder<T> binder;
  /**
   * Maps each bound property name to the binding builder information returned by
   * BindingUtils.simplebind.
   */
  private Map<String, BinderInfo<T>> bindedFields;

  //Класс редактируемого объекта
  protected final Class<T> modelClass;

  //Модель, в которую записываются все изменения, сделанные на форме
  private T model;
  //Оригинал модели (без изменений, сделанных на форме)
  public T originalModel;

  private FilteredDataProvider<T, Object> dataProvider;
  /**
   * Holds the latest error flag for each validated field; entries are added or overwritten but
   * never removed.
   */
  private Map<HasValue, Boolean> isErrorFields;

  public BaseEditViewPanel(Class<T> modelClass) {
    this.modelClass = modelClass;
    isErrorFields = new HashMap<>();
    // The binder must exist before simplebind, because simplebind registers the fields on this
    // binder.
    binder = new BeanValidationBinder<>(modelClass);
    bindedFields = BindingUtils.simplebind(this, modelClass, binder);
    // Runs before BindingUtils.bind so validators added here, or in subclass overrides, reach the
    // builders before the bindings are completed.
    bindingFields(binder, bindedFields);
    BindingUtils.bind(bindedFields);
    setMaxLengthForField(bindedFields);

  }

  protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
    // Unique property names that have no bound field are skipped; the validator gets suppliers, so
    // a model or data provider set after construction can still reach it.
    ValidationUtils.getUniqueFields(modelClass).forEach(fieldName -> {
      if (bindedFields.containsKey(fieldName)) {
        bindedFields.get(fieldName).getBinderBuilder().withValidator(
            new UniqueValidator(fieldName, this::getOriginalModel, this::getDataProvider));
      }
    });
  }

  /**
   * Установить модель, которая будет открыта на редактирование.
   * Форма привязывается к клону модели, исходная модель сохраняется без изменений.
   *
   * @param model - модель, которая открыта на редактирование
   */
  public void setModel(T model) {
    this.originalModel = model;
    // The form edits the clone, so cancelling leaves originalModel as it was; originalModel keeps
    // the same reference the caller passed in.
    this.model = new Cloner().deepClone(model);

    // After setBean, valid field edits are written straight into the clone.
    binder.setBean(this.model);
  }

  /**
   * Установить описание для текстовых полей
   *
   * @param bindedFields - Привязанные поля вида
   *  ( ключ - имя поля , значение - BinderInfo<T>)
   */
  protected void setMaxLengthForField(Map<String, BinderInfo<T>> bindedFields) {
    for (Map.Entry<String, BinderInfo<T>> entry : bindedFields.entrySet()) {
      // Only TextField components get a description; all other bound components are skipped.
      if (entry.getValue().getBinderBuilder().getField() instanceof TextField) {
        TextField field = (TextField) entry.getValue().getBinderBuilder().getField();
        ValidationUtils.setFieldDescription(field, modelClass, entry.getKey());
      }
    }
  }

  public void addValidationListener(Button saveBtn) {
    // The intersection cast makes the lambda Serializable. The handler replaces the binder's
    // default one, so the next line must forward per-binding statuses or field error markers would
    // stop showing.
    binder.setValidationStatusHandler((BinderValidationStatusHandler<T> & Serializable) e -> {
      e.notifyBindingValidationStatusHandlers();
      // The label shows the first bean-level error, or an empty string, which clears a previous
      // message.
      if (binder.getStatusLabel().isPresent()) {
        String statusMessage = e.getBeanValidationErrors().stream()
            .findFirst()
            .map(ValidationResult::getErrorMessage)
            .orElse("");

        binder.getStatusLabel().get().setValue(statusMessage);
      }
      //проверка полей на валидность
      e.getFieldValidationStatuses().forEach(er -> {
        // Overwriting the flag lets a field that was fixed flip back to false, so isValidModel
        // sees the current state.
        Boolean b = isErrorFields.put(er.getField(), er.isError());
      });
    });
    // This listener reads the flags that the handler above writes, so both are attached to the
    // same binder.
    addStatusChangeListener(binder, saveBtn);
  }

  protected boolean isValidModel() {
    // A map with no entries, before any validation has run, counts as valid.
    return !isErrorFields.containsValue(true);
  }

  public void addStatusChangeListener(Binder<T> binder, Button saveBtn) {
    binder.addStatusChangeListener((StatusChangeListener & Serializable) event -> {
      Permission permission = getPermission(saveBtn);
      // When permission is denied, the button stays disabled and shows the permission text
      // whatever the validity.
      if (permission.isAllowed()) {
        // Both binder errors and recorded field flags must be clear, so a field error left over
        // from an earlier validation still blocks saving.
        boolean isValid = !event.hasValidationErrors() && isValidModel();
        saveBtn.setEnabled(isValid);
        //Подсказка на кнопке сохранения
        saveBtn.setDescription(isValid ? "" : "Пожалуйста, проверьте введенные значения");
      } else {
        saveBtn.setEnabled(false);
        saveBtn.setDescription(permission.getDescription());
      }
    });
  }

  /**
   * Очистка данных, загруженных при подготовке к редактированию или созданию.
   */
  public void clearCache() {
    //переопределить в дочерних классах
  }

  public Binder<T> getBinder() {
    return binder;
  }

  public T getModel() {
    return model;
  }

  public T getOriginalModel() {
    return originalModel;
  }

  public FilteredDataProvider<T, Object> getDataProvider() {
    return dataProvider;
  }

  public void setDataProvider(FilteredDataProvider<T, Object> dataProvider) {
    this.dataProvider = dataProvider;
  }

}
