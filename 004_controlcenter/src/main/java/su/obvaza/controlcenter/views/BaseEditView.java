/*
 * A base for slide-panel editors: it binds one model bean of type T to Vaadin fields, tracks each
 * field's validation state and saves the bean through abstract add or update hooks. showView sets
 * the action, resets the per-field error map, fetches or creates the model, keeps a deep-cloned
 * original, binds and validates it, then opens the panel. The save button and Ctrl+Enter go
 * through saveWithCheck and an optional warning dialog to save. Esc and the cancel button go to
 * close. The validation status handler records field errors into isErrorFields, and the
 * status-change listener reads them to enable or disable saveBtn. postConstruct must run before
 * showView so the custom validators are in place, and showView must run before any validation so
 * the error map exists.
 */
package su.obvaza.controlcenter.views;

import com.rits.cloning.Cloner;
import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.BinderValidationStatusHandler;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.ValidationResult;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.ComboBoxMultiselectFilter;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.ModelUtils;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.validators.ValidationUtils;

/**
 * @param <T> type of the model
 */
public abstract class BaseEditView<T extends ObjectWithId, I> extends BaseViewBuilder
        implements ISlideViewBuilder {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(BaseEditView.class);

    @UiField
    protected VerticalLayout rootLayout;
    @UiField
    protected Label titleLbl;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    protected Button cancelBtn;
    @UiField
    protected Button saveBtn;

    @Autowired
    protected SlidePanelService slidePanelService;

    /**
     * Holds the edited bean: getModel reads it, and both save and close remove it when the panel
     * closes.
     */
    protected Binder<T> binder;
    /**
     * Set only through showView. It chooses the title, create versus update, the id clearing on
     * copy, the uniqueness shortcut on edit and whether the first validation shows errors.
     */
    private ActionView action;
    /**
     * Maps a property name to its binding info. It is built in the constructor, and the
     * unique-field validators and required-field descriptions look up their fields by these keys.
     */
    private Map<String, BinderInfo<T>> bindedFields;
    private Consumer<T> cancelConsumer = null;
    private BiConsumer<T, ActionView> acceptConsumer = null;
    protected Class<T> modelClass;
    /**
     * A deep clone taken in setModel before binding, so later edits to the bound bean leave it
     * unchanged; in EDIT mode the uniqueness check compares against it.
     */
    private T originalObject;
    /**
     * Last known error flag per field, recreated on each showView; put overwrites the earlier
     * entry, so only the latest status of each field counts.
     */
    private Map<HasValue, Boolean> isErrorFields;
    /**
     * When false, the status handler still records field errors but does not push them to the
     * field indicators or the status label.
     */
    protected boolean visibleValidationErrors;
    /**
     * Set from outside through setDirty; when true, an unchanged unique value in EDIT mode is
     * still sent to isUnique.
     */
    private boolean dirty;

    /**
     * Wires the Esc and Ctrl+Enter shortcuts and both button listeners, then creates a
     * bean-validation binder and the simple bindings; custom validators are added later in
     * postConstruct.
     */
    public BaseEditView(Class<T> modelClass) {
        closeShortcutListener = new ShortcutListener("Esc", ShortcutAction.KeyCode.ESCAPE, null) {
            @Override
            public void handleAction(Object sender, Object target) {
                closeWithConfirm();
            }
        };
        addCloseShortcutListener();
        cancelBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            closeWithConfirm();
        });

        // The shortcut checks saveBtn.isEnabled so Ctrl+Enter obeys the same validity and
        // permission gating as the button itself.
        saveShortcutListener = new ShortcutListener("Save", ShortcutAction.KeyCode.ENTER, new int[]{ShortcutAction.ModifierKey.CTRL}) {
            @Override
            public void handleAction(Object sender, Object target) {
                if (saveBtn.isEnabled()) {
                    saveWithCheck();
                }
            }
        };
        addSaveShortcutListener();
        saveBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            saveWithCheck();
        });

        this.modelClass = modelClass;
        // BeanValidationBinder also applies the bean validation annotations declared on
        // modelClass.
        this.binder = new BeanValidationBinder<T>(modelClass);
        this.bindedFields = BindingUtils.simplebind(this, modelClass, binder);
    }

    /**
     * A non-empty warning opens a confirm dialog that runs save only on OK; null or an empty
     * string, which the default warningBeforeSave returns, saves at once.
     */
    private void saveWithCheck() {
        String resultCheckBeforeSave = this.warningBeforeSave(getModel());
        if (StringUtils.isNotEmpty(resultCheckBeforeSave)) {
            Runnable run = this::save;
            ConfirmDialog.show(UI.getCurrent(), "Предупреждение", resultCheckBeforeSave, "OK", "Отмена", run);
        } else {
            save();
        }
    }

    /**
     * beforeSave runs before the null check, so it may receive null. A false checkBeforeSave keeps
     * the panel open with nothing saved. A CsApiException rethrown from save(model) stops the
     * method before the consumer is called and the panel is closed.
     */
    private void save() {
        T model = getModel();
        this.beforeSave(model);
        if (model != null && checkBeforeSave(model)) {
            this.save(model);
            if (acceptConsumer != null) {
                acceptConsumer.accept(model, action);
            }

            visibleValidationErrors = false;
            binder.removeBean();
            slidePanelService.close(this);
            // Runs after the panel is closed, with the same instance, whose id invokeAdd may have
            // filled in.
            afterSave(model);
        }
    }

    protected boolean checkBeforeSave(T model) {
        return true;
    }

    protected void afterSave(T model) {
    }

    protected void beforeSave(T model) {
    }

    /**
     * bindingFields runs first because Vaadin binding builders accept validators only before they
     * are bound. The validation handler and listener come next, then permissions.
     */
    @PostConstruct
    protected void postConstruct() {
        bindingFields(binder, bindedFields);
        BindingUtils.bind(bindedFields);
        addValidate(binder, saveBtn);
        applyPermissions();
    }

    /**
     * Both Esc and the cancel button end here; by default it closes without asking.
     */
    protected void closeWithConfirm() {
        close();
    }

    /**
     * The cancel hook runs first, then the cancel consumer receives the current bean, with any
     * unsaved edits still in it, before the bean is unbound and the panel closes.
     */
    protected void close() {
        this.cancel();
        if (cancelConsumer != null) {
            cancelConsumer.accept(getModel());
        }

        visibleValidationErrors = false;
        binder.removeBean();
        slidePanelService.close(this);
    }

    @Override
    public AbstractComponent getLayoutByShortcut() {
        return rootLayout;
    }

    protected void addValidate(Binder<T> binder, Button saveBtn) {
        // With visible errors, field indicators are notified and the status label shows the first
        // bean-level error, or an empty string if there is none. The field statuses are recorded
        // in every case.
        binder.setValidationStatusHandler((BinderValidationStatusHandler<T> & Serializable) e -> {

            if (visibleValidationErrors) {
                e.notifyBindingValidationStatusHandlers();
                // showing beanvalidator statuses at binder
                if (binder.getStatusLabel().isPresent()) {
                    String statusMessage = e.getBeanValidationErrors().stream()
                            .findFirst()
                            .map(ValidationResult::getErrorMessage)
                            .orElse("");
                    binder.getStatusLabel().get().setValue(statusMessage);
                }
            }

            // saving for later checking (saveBtn status)
            e.getFieldValidationStatuses().forEach(er -> {
                Boolean b = isErrorFields.put(er.getField(), er.isError());
            });
        });

        addStatusChangeListener(binder, saveBtn);
    }

    protected void addStatusChangeListener(Binder<T> binder, Button saveBtn) {
        // Runs on every binder status change. The button is enabled only if the permission allows
        // it, the binder reports no errors and no field is flagged; a denied permission shows its
        // own description as the tooltip.
        binder.addStatusChangeListener((StatusChangeListener & Serializable) event -> {
            Permission permission = getPermission(saveBtn);
            if (permission.isAllowed()) {
                boolean isValid = !event.hasValidationErrors() && isValidModel();
                saveBtn.setEnabled(isValid);
                saveBtn.setDescription(isValid
                        ? ""
                        : "Пожалуйста, проверьте введенные значения");
            } else {
                saveBtn.setEnabled(false);
                saveBtn.setDescription(permission.getDescription());
            }
        });
    }

    /**
     * True when no field is flagged, including when the map is empty.
     */
    protected boolean isValidModel() {
        return !isErrorFields.containsValue(true);
    }

    public Map<HasValue, Boolean> getErrorFields() {
        return isErrorFields;
    }

    /**
     * For ADD the first validation runs with errors hidden, so an empty new form does not light up
     * red. The flag is then set to true so that later edits show errors. For EDIT and COPY the
     * flag is already true.
     */
    protected void validate(Binder<T> binder) {
        // errors stay hidden during the initial validation of a new object
        visibleValidationErrors = action != ActionView.ADD;
        binder.validate();
        visibleValidationErrors = true;
    }

    protected void cancel() {
    }

    protected String warningBeforeSave(T model) {
        return null;
    }

    /**
     * @param model - whatever you want to save
     */
    protected void save(T model) {
        // ADD and COPY both create a new object; EDIT, or any other action, updates.
        if (getAction() == ActionView.ADD || getAction() == ActionView.COPY) {
            invokeAdd(model);
        } else {
            invokeUpdate(model);
        }
    }

    protected abstract SimpleString addModel(T model);

    /**
     * After a create, the returned id is written back into the model through the setter named by
     * ModelUtils. A String id is set as is, and an Integer id is parsed, so "42" sets 42 and a
     * non-numeric value throws NumberFormatException. Other id types, or an empty or missing
     * result, leave the model unchanged.
     */
    protected void invokeAdd(T model) {
        SimpleString simpleId = null;
        try {
            simpleId = addModel(model);
        } catch (CsApiException err) {
            BaseEditView.log.error("Can't add object.", err);
            throw err;
        }
        ModelUtils.ModelIdInfo idInfo = ModelUtils.getIdInfo(modelClass.getSimpleName());
        if (idInfo != null
                && simpleId != null
                && StringUtils.isNotEmpty(simpleId.getValue())) {
            if (idInfo.getTypeId() == String.class) {
                setValueByFieldName(model, simpleId.getValue(), idInfo.getNameId());
            } else if (idInfo.getTypeId() == Integer.class) {
                setValueByFieldName(model, Integer.valueOf(simpleId.getValue()), idInfo.getNameId());
            }
        }
    }

    protected abstract void updateModel(T model, I id, List<String> fields);

    /**
     * The id is read through its getter and passed with a null field list. If ModelUtils has no id
     * info for the class, nothing is sent.
     */
    protected void invokeUpdate(T model) {
        ModelUtils.ModelIdInfo idInfo = ModelUtils.getIdInfo(modelClass.getSimpleName());
        if (idInfo != null) {
            I idValue = (I) getValueByFieldName(model, idInfo.getNameId());
            try {
                updateModel(model, idValue, null);
            } catch (CsApiException err) {
                BaseEditView.log.error("Can't update object with id = {}", idValue, err);
                throw err;
            }
        }
    }

    public abstract void delete(I id, Runnable callback);

    /**
     * A null or unrecognised action yields just the suffix with no prefix.
     */
    protected String getTitleText() {
        String title = "";
        if (ActionView.ADD == getAction()) {
            title = "Добавление ";
        } else if (ActionView.EDIT == getAction()) {
            title = "Редактирование ";
        } else if (ActionView.COPY == getAction()) {
            title = "Копирование ";
        }
        return title + getTitleTextSuffix();
    }

    protected abstract String getTitleTextSuffix();

    /**
     * Initialization of custom bindings.
     */
    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        // Overrides should call this to keep the uniqueness validators.
        addValidationForUniqueField();
    }


    /**
     * Each unique field of the model class gets a validator on its binding builder; unique fields
     * without a binding are skipped.
     */
    private final void addValidationForUniqueField() {
        ValidationUtils.getUniqueFields(modelClass).forEach(uniqueField -> {
            log.trace("add unique validator for class:{} fieldName:{} bindedFields null?:{}",
                    modelClass.getSimpleName(), uniqueField, bindedFields.get(uniqueField) == null);
            if( bindedFields.get(uniqueField) == null ){
                return;
            }
            bindedFields.get(uniqueField).getBinderBuilder().withValidator((SerializablePredicate & Serializable) e -> {
                try {
                    Object originalValueField = null;
                    Object valueUniqueField = null;
                    Object fieldValue = e;
                    log.trace("fieldValue={}",fieldValue);
                    // Only String and Integer values are checked, so other types and null pass. An
                    // empty value also passes, leaving emptiness to other validators.
                    if (!((fieldValue instanceof String) || (fieldValue instanceof Integer))) {
                        return true;
                    }
                    valueUniqueField = fieldValue;
                    if (StringUtils.isEmpty(String.valueOf(fieldValue))) {
                        return true;
                    }

                    // In EDIT, the original value is read through the dotted path. If the value is
                    // unchanged and the form is not dirty, it passes without a call to isUnique.
                    // ADD and COPY always query.
                    if (getAction() == ActionView.EDIT) {
                        originalValueField = getValueByFullFieldName(getOriginal(), uniqueField);

                        // an unchanged value of an object that is not dirty needs no uniqueness check
                        if (valueUniqueField.equals(originalValueField) && !isDirty()) {
                            return true;
                        }

                    }

                    // The value is sent as a string, so Integer 7 becomes "7", together with the
                    // whole current model.
                    return isUnique(getModel(), uniqueField, String.valueOf(valueUniqueField)).getValue();
                } catch (RuntimeException ex) {
                    log.error(ex.getMessage(), ex);
                    throw ex;
                }
            }, getUniqueValidationMessage(modelClass, uniqueField));
        });
    }

    protected abstract SimpleBoolean isUnique(T model, String fieldName, String value);

    /**
     * Endpoint's code field gets a message saying it must be unique within one store; every other
     * field gets the generic message.
     */
    private String getUniqueValidationMessage(Class<T> modelClass, String field) {
        if (Endpoint.class.isAssignableFrom(modelClass) && "code".equals(field))
            return "Поле должно иметь уникальное значение в пределах одного магазина!";
        return "Поле должно иметь уникальное значение!";
    }

    protected boolean isSameObject(Object fromDb) {
        return true;
    }

    protected boolean isDirty(){
        return dirty;
    }

    /**
     * Follows a dotted path one getter at a time, so "a.b" calls getA and then getB on the result.
     */
    private static Object getValueByFullFieldName(Object obj, String fieldName) {
        Object nextObj = obj;
        for (String name : fieldName.split("\\.")) {
            nextObj = getValueByFieldName(nextObj, name);
        }
        return nextObj;
    }

    /**
     * Builds the getter name from the field name, so "code" becomes getCode. A CsApiException
     * raised inside the getter is rethrown unwrapped; any other failure is logged and null is
     * returned.
     */
    protected static Object getValueByFieldName(Object obj, String fieldName) {
        String fieldNameUpperCase = getFieldNameUpperCase(fieldName);
        Object value = null;
        try {
            value = MethodUtils.invokeMethod(obj, "get" + fieldNameUpperCase);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException err) {

            // API errors raised by the getter are rethrown as they are
            if(err.getCause() instanceof CsApiException)
                throw (CsApiException) err.getCause();

            BaseEditView.log.warn("There is no getter on the {} field." , fieldNameUpperCase);
        }
        return value;
    }

    /**
     * Calls the matching setter, for example setId for "id". A CsApiException raised inside it is
     * rethrown; other failures are only logged and leave the object unchanged.
     */
    protected static void setValueByFieldName(Object obj, Object value, String fieldName) {
        String fieldNameUpperCase = getFieldNameUpperCase(fieldName);
        try {
            MethodUtils.invokeMethod(obj, "set" + fieldNameUpperCase, value);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException err) {
            // API errors raised by the setter are rethrown as they are
            if(err.getCause() instanceof CsApiException)
                throw (CsApiException) err.getCause();

            BaseEditView.log.warn("There is no getter on the {} field.", fieldNameUpperCase);
        }
    }

    /**
     * Upper-cases only the first character; an empty name throws StringIndexOutOfBoundsException.
     */
    private static String getFieldNameUpperCase(String fieldName) {
        return (fieldName.substring(0, 1)).toUpperCase() + fieldName.substring(1);
    }


   /**
     * modifiing objects ids for COPY action
     * @param model
     */
    protected void modifyObjectForCopyAction(T model){
        if (model instanceof ServerObject)
            ((ServerObject) model).setId(null);

        if (model instanceof PuppetObject){
            ((PuppetObject)model).setCode(null);
        }
		if (model instanceof PuppetClassInfo){
            ((PuppetClassInfo) model).getPuppetClass().setId(null);
            ((PuppetClassInfo) model).getPuppetClass().setCode(null);
	        ((PuppetClassInfo) model).getPuppetParams().forEach(p-> {
	        	p.setId(null);
	        	p.setCode(UUID.randomUUID().toString());
	        });
        }
    }

    /**
     * Copy changes are applied before the clone, so the original already has the cleared ids. The
     * deep clone keeps the original unaffected by edits to the bound bean, and validation runs
     * only after binding.
     */
    public void setModel(T model) {
        if (action == ActionView.COPY)
            modifyObjectForCopyAction(model);

        setOriginal(new Cloner().deepClone(model));
        binder.setBean(model);
        validate(binder);
    }

    public T getModel() {
        return binder.getBean();
    }

    public T getOriginal() {
        return originalObject;
    }

    public void setOriginal(T model) {
        this.originalObject = model;
    }

    private void setAction(ActionView action) {
        this.action = action;
    }

    /**
     * The action is set first because fetchModel, setModel and the title depend on it. The error
     * map is reset before setModel because validation fills it through the status handler. The
     * consumers are stored before the panel opens.
     */
    public void showView(T obj, String parentId, BiConsumer<T, ActionView> acceptConsumer, Consumer<T> cancelConsumer, ActionView action) {
        setAction(action);
        ComboBoxMultiselectFilter.clearFilterForBindedFields(bindedFields);
        this.isErrorFields = new HashMap<HasValue, Boolean>();
        initRefModel();
        initCustomBinding();
        setModel(fetchModel(obj, parentId));
        titleLbl.setValue(getTitleText());
        this.acceptConsumer = acceptConsumer;
        this.cancelConsumer = cancelConsumer;
        beforeFormOpenActions();
        slidePanelService.open(this);
    }

    protected void initRefModel() {
    }

    protected void initCustomBinding() {
    }

    protected T afterFetchModel(T obj, @Nullable String parentId) {
        return obj;
    }

    /**
     * A null object yields a new instance. An object with an identifier is reloaded by id unless
     * the action is ADD, so COPY reloads too. ADD keeps the object it is given. Every path then
     * passes through afterFetchModel.
     */
    protected T fetchModel(T obj, @Nullable String parentId) {
        T res = obj;
        if (res == null) {
            res = getNewObject();
        } else {
            if (res.getIdentifier() != null && getAction() != ActionView.ADD) {
                res = getObjectById((I) res.getIdentifier());
            }
        }
        res = afterFetchModel(res, parentId);
        log.trace("res={}", res);
        return res;
    }

    protected abstract T getObjectById(I id);

    /**
     * The model class needs an accessible no-argument constructor; otherwise the failure is logged
     * and rethrown as IllegalStateException.
     */
    protected T getNewObject() {
        T object = null;
        try {
            object = modelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            log.error(e.getMessage(), e);
            throw new IllegalStateException("Couldn't create new object for:" + modelClass);
        }
        return object;
    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.SECOND_80);
    }

    public ActionView getAction() {
        return action;
    }

    protected void beforeFormOpenActions() {
        setRequiredFieldDescriptions(bindedFields);
    }

    /**
     * Only TextField bindings get a description; ValidationUtils looks it up by model class and
     * property name.
     */
    protected void setRequiredFieldDescriptions(Map<String, BinderInfo<T>> bindedFields) {
        for (Map.Entry<String, BinderInfo<T>> entry : bindedFields.entrySet()) {
            if (entry.getValue()
                    .getBinderBuilder()
                    .getField() instanceof TextField) {

                TextField field = (TextField) entry
                        .getValue()
                        .getBinderBuilder()
                        .getField();

                ValidationUtils.setFieldDescription(field, modelClass, entry.getKey());
            }
        }
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    // Simple edit grid updating
    public <S> void updateSimpleGrid(
            Grid<S> grid,
            Collection<S> list,
            S oldObj,
            S newObj) {

        // Replaces the old object with the new one in the backing collection, using its equals for
        // removal, then refreshes the grid and selects the new object, or clears the selection
        // when there is none.
        if (oldObj != null) {
            list.remove(oldObj);
        }

        if (newObj != null) {
            list.add(newObj);
        }

        grid.getDataProvider().refreshAll();

        if (newObj != null) {
            grid.select(newObj);
        } else {
            grid.deselectAll();
        }
    }

    /**
     * Same replacement for whole lists, with no change to the selection.
     */
    public static <S> void updateSimpleGrid(
            Grid<S> grid,
            Collection<S> list,
            List<S> oldList,
            List<S> newList) {

        if (oldList != null) {
            list.removeAll(oldList);
        }

        if (newList != null) {
            list.addAll(newList);
        }

        grid.getDataProvider().refreshAll();
    }

    public Binder<T> getBinder() {
        return binder;
    }

    /**
     * Once set to true, the EDIT uniqueness check queries isUnique even for values equal to the
     * original.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
