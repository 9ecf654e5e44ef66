package su.obvaza.controlcenter.views;

import com.google.common.collect.ImmutableList;
import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutAction.ModifierKey;
import com.vaadin.event.ShortcutListener;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.binding.GroupBeanValidationBinder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.ComboBoxMultiselectFilter;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;

/**
 * Multi entity edit view abstraction.
 *
 */
public abstract class GroupBaseEditView<T, I> extends BaseViewBuilder implements ISlideViewBuilder, IGroupOperationView<I> {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(GroupBaseEditView.class);

    private static final String IS_SET_CONTROLLERS_SUFFIX = "IsSet";


    /** Body of view component */
    @UiField
    protected VerticalLayout rootLayout;
    /** Cancel button of modal window of view */
    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    protected Button cancelBtn;
    /** Save data button of modal window of view */
    @UiField
    protected Button saveBtn;

    @Autowired
    protected SlidePanelService slidePanelService;

    private GroupBeanValidationBinder<T> binder;
    private List<I> unitsIds;
    private List<String> changedFields = new ArrayList<>();
    private Map<String, BinderInfo<T>> bindedFields;
    private Map<String, Boolean> isSetControllersValues = new HashMap<>();

    /** Save opertion execute sign */
    protected boolean isSave = true;

    private List<String> codes;

    private Consumer<T> cancelConsumer = null;
    private Consumer<T> acceptConsumer = null;
    private CRUDApi<T, I> api;


    /**
     * cancelBtn, rootLayout and saveBtn are dereferenced here, so they must already be non-null
     * when the superclass constructor returns.
     */
    public GroupBaseEditView(Class<T> modelClass, CRUDApi<T, I> api) {
        this.api = api;
        cancelBtn.addClickListener((Button.ClickListener & Serializable) event -> close());
        rootLayout.addShortcutListener(new ShortcutListener("Esc", KeyCode.ESCAPE, null) {

            @Override
            public void handleAction(Object sender, Object target) {
                close();
            }
        });
        // Ctrl+Enter obeys the same gate as the button: it saves only while validation keeps
        // saveBtn enabled.
        rootLayout.addShortcutListener(new ShortcutListener("Save", KeyCode.ENTER, new int[]{ModifierKey.CTRL}) {

            @Override
            public void handleAction(Object sender, Object target) {
                if (saveBtn.isEnabled()) {
                    save();
                }
            }
        });
        saveBtn.addClickListener((Button.ClickListener & Serializable) event -> save());

        // The binder must exist before addFieldsIsSetController, because the listeners it
        // registers use it to add and remove validated fields.
        binder = new GroupBeanValidationBinder<>(modelClass);
        bindedFields = BindingUtils.simplebind(this, modelClass, binder);
        // This runs from the constructor, so subclass overrides of getUIFields run before their
        // own constructor bodies. They must use class literals and not instance state.
        addFieldsIsSetController();
    }


    /**
     * Actions that must be performed after bean injection in spring context
     */
    @PostConstruct
    protected void postConstruct() {
        // The subclass hook runs after injection and before BindingUtils.bind, so binders it adds
        // to bindedFields are part of the binding.
        bindingFields(binder, bindedFields);
        BindingUtils.bind(bindedFields);
        addValidate(binder, saveBtn);
    }


    /**
     * Close modal window
     */
    private void close() {
        // The cancel consumer always receives null, never the edited model.
        if (cancelConsumer != null) {
            cancelConsumer.accept(null);
        }
        // Unticking every controller fires its listener, which disables the component and drops it
        // from validation and from changedFields before the panel closes.
        unselectIsSetControllers();
        slidePanelService.close(this);
    }

    /**
     * Save data and close modal window
     */
    private void save() {
        T model = getModel();
        // save(model) may call setSave(false) to keep the panel open. isSave keeps its value
        // across saves and changes only through setSave or a subclass.
        save(model);
        if (isSave) {
            if (acceptConsumer != null) {
                acceptConsumer.accept(model);
            }
            unselectIsSetControllers();
            slidePanelService.close(this);
        }
    }

    /**
     * Bind necessary fields
     */
    protected void bindingFields(GroupBeanValidationBinder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
    }

    /**
     * Additional actions for change event data fields
     */
    protected void addValidate(Binder<T> binder, Button saveBtn) {
        // Every binder status change re-evaluates the save button using the event's own validation
        // result.
        binder.addStatusChangeListener((StatusChangeListener & Serializable) event -> validate(binder, saveBtn, event.hasValidationErrors()));
    }

    /**
     * Update save button state by validation result
     */
    protected void validate(Binder<T> binder, Button saveBtn) {
        // Passing false leaves binder.isValid() as the only validity check.
        validate(binder, saveBtn, false);
    }

    /**
     * Update save button state by validation result
     * @param hasValidationErrors true if binder reported validation errors
     */
    protected void validate(Binder<T> binder, Button saveBtn, boolean hasValidationErrors) {
        // Saving requires at least one ticked controller. Unticked controllers stay in the map as
        // FALSE entries, so the check looks for any TRUE value, not for an empty map.
        if (isSetControllersValues.containsValue(Boolean.TRUE)) {
            boolean isValid = !hasValidationErrors && binder.isValid();
            saveBtn.setEnabled(isValid);
            saveBtn.setDescription(!isValid ?
                    "Пожалуйста, проверьте введенные значения" : "");
        } else {
            saveBtn.setEnabled(false);
            saveBtn.setDescription("Нет изменений");
        }
    }

    /**
     * Bind model to binder
     */
    public void setModel(T model) {
        binder.setBean(model);
    }

    /**
     * Get bean from view field
     * @return Bean data
     */
    public T getModel() {
        return binder.getBean();
    }


    /*
     * ----------------------------------- EDIT VIEW METHODS: -----------------------------------------------------------------
     */

    /**
     * Open modal window
     */
    public void showView(Consumer<T> acceptConsumer, Consumer<T> cancelConsumer) {

        // Filters from the previous opening are cleared before new items are loaded.
        ComboBoxMultiselectFilter.clearFilterForBindedFields(bindedFields);
        // fetchModel also loads dropdown items. Abstract subclasses return null from it, so only
        // the concrete view supplies the bean.
        setModel(fetchModel());
        // The consumers are stored before the panel opens, so close and save always use the ones
        // passed to this call.
        this.acceptConsumer = acceptConsumer;
        this.cancelConsumer = cancelConsumer;
        slidePanelService.open(this);
    }

    /**
     * Get model of implementation shown in the view
     */
    protected abstract T fetchModel();

    /**
     * Slide View Panel Operations implementation
     * @return the SlideViewOperations
     */
    @Override
    public final SlideViewOperations getSlideViewOperations() {
        // A new operations object is built on each call, always bound to rootLayout at the
        // SECOND_80 location.
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.SECOND_80);
    }

    /**
     * Clear UI actions for enable/disable check boxes
     */
    protected void unselectIsSetControllers() {
        for (Field field : getUIFields()) {
            // The name and type test matches the one in addFieldsIsSetController, so exactly the
            // controllers that received listeners are reset.
            if (field.getName().endsWith(IS_SET_CONTROLLERS_SUFFIX) && field.getType().equals(CheckBox.class)) {
                try {
                    field.setAccessible(true);
                    ((CheckBox) field.get(this)).setValue(Boolean.FALSE);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // A failure is logged and the loop continues, so the remaining controllers are
                    // still reset.
                    log.error("Can't set value to field {}", field.getName(), e);
                }
            }
        }
    }

    /**
     * Set event listeners to field for manipulating availability
     */
    protected void addFieldsIsSetController() {
        // Only @UiField fields are keyed by name, so each XIsSet checkbox needs a @UiField named
        // X. A later field with the same name replaces an earlier one.
        Map<String, Field> fields = new HashMap<>();
        for (Field f : getUIFields()) {
            if (f.getDeclaredAnnotation(UiField.class) != null) {
                fields.put(f.getName(), f);
            }
        }
        for (final Field field : fields.values()) {
            if (field.getName().endsWith(IS_SET_CONTROLLERS_SUFFIX) && field.getType().equals(CheckBox.class)) {
                Object thisObj = this;
                try {
                    field.setAccessible(true);
                    ((CheckBox) field.get(thisObj)).addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) event -> {
                        // Events with a null value are ignored and leave the controller state
                        // unchanged.
                        if (event == null || event.getValue() == null) {
                            return;
                        }
                        isSetControllersValues.put(field.getName(), event.getValue());
                        // The target name is the controller name minus the suffix, for example
                        // "parentIdIsSet" gives "parentId".
                        Field targetField = fields.get(field.getName().substring(0, field.getName().length() - IS_SET_CONTROLLERS_SUFFIX.length()));
                        if (AbstractComponent.class.isAssignableFrom(targetField.getType())) {
                            try {
                                targetField.setAccessible(true);
                                Object component = targetField.get(thisObj);
                                ((AbstractComponent) component).setEnabled(event.getValue());
                                if (event.getValue()) {
                                    // Only enabled fields are validated, so a disabled field with
                                    // an invalid value does not block saving.
                                    binder.addFieldForValidate(targetField.getName());
                                } else {
                                    binder.removeFieldFromValidate(targetField.getName());
                                }
                                validate(binder, saveBtn);
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                                log.error("Can't set enable value to field {}", targetField.getName(), e);
                            }
                            // Ticking adds the mapped model properties to changedFields. Unticking
                            // removes every occurrence of them.
                            List<String> changeFields = getChangedModelFields(targetField);
                            if (event.getValue()) {
                                changedFields.addAll(changeFields);
                            } else {
                                changedFields.removeAll(changeFields);
                            }
                        }
                    });
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    log.error("Can't add ValueChangeListener to field {}", field.getName(), e);
                }
            }
        }
    }

    /**
     * Get list of changed model fields corresponding to certain field on view
     * @param f The certain field which corresponding model fields are determined
     */
    protected List<String> getChangedModelFields(Field f) {
        String changedField = f.getName();
        PropertyId pi = f.getAnnotation(PropertyId.class);
        if (pi != null) {
            changedField = pi.value();
        }
        // The field name is used unless @PropertyId overrides it. A field "foo" with
        // @PropertyId("bar") yields ["bar"]. The result is immutable.
        return ImmutableList.of(changedField);
    }

    /**
     * Get all fields from view. Used to set event listeners to all fields
     * @return UI fields list
     */
    protected List<Field> getUIFields() {
        // Only fields declared by the runtime class are returned. Each intermediate class
        // overrides this method to append its own declared fields.
        return Arrays.asList(getClass().getDeclaredFields());
    }

    /**
     * Get units identificators for modifying
     * @return Units identificators for modifying
     */
    @Override
    public List<I> getUnitsIds() {
        return unitsIds;
    }

    /**
     * Set units identificators for modifying
     * @param unitsIds Units identificators for modifying
     */
    @Override
    public void setUnitsIds(List<I> unitsIds) {
        this.unitsIds = unitsIds;
    }

    /**
     * Get current changed fields
     * @return changed fields list
     */
    public List<String> getChangedFields() {
        // This returns the live list that the controller listeners modify.
        return changedFields;
    }

    /**
     * Set changed fields by hand
     * @param changedFields changed fields list
     */
    public void setChangedFields(List<String> changedFields) {
        this.changedFields = changedFields;
    }


    /**
     * Operations on open view
     */
    @Override
    public void load(UI ui) throws Exception {}

    /**
     * Perform update operations
     */
    protected void save(T model) {
        // changedFields carries the model properties whose controllers are ticked, next to the
        // bean and the target unit ids.
        api.multiUpdate(model, getUnitsIds(), getChangedFields());

    }

    /**
     * Get Binder
     * @return Binder
     */
    public GroupBeanValidationBinder<T> getBinder() {
        return binder;
    }

    /**
     * Flag showing update operation execute
     * @param isSave true if operation executed
     */
    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    /**
     * Get codes listed display item on view
     * @return list of item's codes
     */
    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    /**
     * Get API to exeqution conversion listed display item on view
     * @return API to exeqution conversion listed display item on view
     */
    public CRUDApi<T, I> getApi() {
        return api;
    }



}
