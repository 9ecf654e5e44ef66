/*
 * Base for a list screen that shows objects of type T in a single-select grid and edits them in a
 * separate edit view. On the first navigation, enter runs init, which builds the columns, the
 * bindings and a callback data provider that fills the grid and the count label. Selecting a row
 * sets currentObject, binds it and recomputes which buttons are enabled. The add, copy and edit
 * buttons and a double click hand currentObject to the edit view, whose accept callback refreshes
 * the grid through applyFromEditView and updateGrid. On attach the screen is placed in the slide
 * panel and can open the editor straight from the URL fragment.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.server.Page;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.TermsOfUse;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseObjectView<T extends ObjectWithId, I> extends BaseViewBuilder
        implements View, ISlideViewBuilder
{
    private static final Logger log = LoggerFactory.getLogger(BaseObjectView.class);

    @UiField protected VerticalLayout rootLayout;
    @UiField protected Grid<T> objectsGrid;
    @UiField protected Label countLbl;

    @UiField @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button addBtn;

    @UiField @PermissionRole(requiredRoles = "MANAGE_CASHES")
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.MIDDLE, HierarchyMode.SINGLE})
    protected Button editBtn;

    @UiField @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button copyBtn;

    @UiField @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    protected Button updateGridBtn;

    @UiField protected Label headerLbl;
    @Autowired protected SlidePanelService slidePanelService;
    @UiField private VerticalLayout splitRightContent;

    protected T currentObject;
    protected Binder<T> binder;
    private ConfigurableFilterDataProvider<T, ?, RequestFilter> dataProvider;
    private Map<String, BinderInfo<T>> bindedFields;
    private final String urlSubPath;
    protected final BaseEditView<T, I> view;
    /**
     * Set to true by changed and by element removal; no code here resets it.
     */
    private boolean hasChanged;
    /**
     * Guards enter so that init builds the grid and data provider only once per instance.
     */
    private boolean isInited = false;
    private TermsOfUse termOfUse;

    public BaseObjectView(final Class<T> modelClass, final BaseEditView<T, I> view) {
        this(modelClass, view, TermsOfUse.NORMAL);
    }

    public BaseObjectView(final Class<T> modelClass, final BaseEditView<T, I> view, TermsOfUse termOfUse) {
        this.view = view;
        this.termOfUse = termOfUse;
        // getClass returns the concrete subclass, so the annotation is looked up on the actual
        // view rather than on this base class.
        final Class<?> viewClass = this.getClass();
        if (viewClass.isAnnotationPresent(SpringView.class)) {
            urlSubPath = viewClass.getAnnotation(SpringView.class).name();
        } else {
            urlSubPath = null;
        }

        // Each button is wired only if it is already non-null when this constructor runs; absent
        // buttons are skipped. Add opens the editor with no object and reports back with all=true,
        // so the whole grid is reloaded after saving.
        if (addBtn != null) {
            addBtn.setIcon(ObvazaFontAwesome.PLUS);
            addBtn.addClickListener((Button.ClickListener & Serializable) event ->
                    showView(null, (ob, action) -> changed(ob, true, action), this::cancelFromEditView, ActionView.ADD));
        }

        if (updateGridBtn != null) {
            updateGridBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
            // Refresh reloads every row and, through updateGrid, reselects currentObject, or
            // clears the selection when nothing is selected.
            updateGridBtn.addClickListener((Button.ClickListener & Serializable) event -> updateGrid(currentObject, true));
        }

        if (editBtn != null) {
            editBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
            editBtn.addClickListener((Button.ClickListener & Serializable) event -> openEditorForm());
        }

        if (copyBtn != null) {
            copyBtn.setIcon(ObvazaFontAwesome.COPY_REGULAR);
            // Copy hands the selected object to the editor in COPY mode and, like add, reports
            // back with all=true so the grid is reloaded in full.
            copyBtn.addClickListener((Button.ClickListener & Serializable) event ->
                    showView(currentObject, (ob, action) -> changed(ob, true, action), this::cancelFromEditView, ActionView.COPY));
        }

        if (objectsGrid != null) {
            setGridSelectionMode();
        }

        // The binder validates with bean validation on modelClass; the map returned by simplebind
        // is passed on to bindingFields and BindingUtils.bind in init.
        binder = new BeanValidationBinder<>(modelClass);
        bindedFields = BindingUtils.simplebind(this, modelClass, binder);

    }

    /**
     * Editing reports back with all=false, so only the edited row is refreshed and reselected.
     */
    protected void openEditorForm() {
        showView(currentObject, (ob, action) -> changed(ob, false, action), this::cancelFromEditView, ActionView.EDIT);
    }

    /**
     * Deselect is disallowed, so a user click cannot clear the selection; the null branch still
     * unbinds when the selection is cleared in code, for example by deselectAll in updateGrid, but
     * it leaves currentObject as it was.
     */
    protected void setGridSelectionMode() {
        objectsGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
        ((SingleSelectionModel) objectsGrid.getSelectionModel()).setDeselectAllowed(false);
        objectsGrid.asSingleSelect()
                .addValueChangeListener((HasValue.ValueChangeListener<T> & Serializable) event -> {
                    if (event.getValue() != null) {
                        // currentObject must be set before applyButtonPermissions, because that
                        // method reads it to decide whether edit and copy are enabled.
                        currentObject = getExtendedObjectForInfoPanel(event.getValue());
                        applyButtonPermissions();
                        binder.setBean(currentObject);
                        doCustomActionSingleSelectGrid(event);
                    } else {
                        binder.setBean(null);
                    }
                });
        // Item clicks go through PermissionRoleService.wrapListener with the role from
        // getRequiredRoleForClickAction, which subclasses can override.
        objectsGrid.addItemClickListener(
                PermissionRoleService.wrapListener((ItemClickListener<T> & Serializable) this::doActionByClick, getRequiredRoleForClickAction()));

    }

    protected String getRequiredRoleForClickAction() {
        return "MANAGE_CASHES";
    }

    /**
     * A double click opens the editor only when the terms of use are normal, subclasses have not
     * blocked it, the edit button's permission allows it, the current row is editable and an edit
     * view exists. A refused permission or a non-editable row shows a warning instead. The custom
     * click hook runs for every click, double or not.
     */
    protected void doActionByClick(Grid.ItemClick<T> event) {
        if (event.getMouseEventDetails().isDoubleClick() &&
                isNormalTermOfUse() && !isManualRestrictForDoubleClickEditing())
        {
            Permission permission = getPermission(editBtn);
            if (permission.isAllowed()) {
                if (isEditRowEnable(currentObject) && view != null) {
                    openEditorForm();
                } else {
                    Notification.show("Редактирование данного объекта недоступно", Notification.Type.WARNING_MESSAGE);
                }
            } else {
                Notification.show(permission.getDescription(), Notification.Type.WARNING_MESSAGE);
            }
        }
        doCustomActionItemClickGrid(event);
    }

    public boolean isNormalTermOfUse() {
        // A null term of use counts as NORMAL.
        return termOfUse ==  null || termOfUse ==  TermsOfUse.NORMAL;
    }

    /**
     * Marks the screen as changed before refreshing, so the flag is already true when updateGrid
     * and its hooks run.
     */
    protected void changed(T object, boolean all, ActionView action) {
        setHasChanged(true);
        applyFromEditView(object, all, action);
    }

    /**
     * Edit and copy share one rule: both follow isEditRowEnable, which by default only requires a
     * selected object.
     */
    protected void applyButtonPermissions() {
        boolean isEditEnable = isEditRowEnable(currentObject);
        enableComponent(editBtn, isEditEnable);
        enableComponent(copyBtn, isEditEnable);
    }

    protected T getExtendedObjectForInfoPanel(T currentObject) {
        return currentObject;
    }


    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        // init runs on the first enter only; later navigations to this view reuse the existing
        // grid and data provider.
        if (!isInited) {
            init();
            isInited = true;
        }
        View.super.enter(event);
    }

    /**
     * The initial filter is applied before the provider is set on the grid, so the first fetch
     * already uses it; action buttons start disabled because nothing is selected yet.
     */
    public void init() {
        createColumns(objectsGrid);
        bindingFields(binder, bindedFields);
        BindingUtils.bind(bindedFields);
        dataProvider = createDataProvider();
        applyInitFilter();
        objectsGrid.setDataProvider(dataProvider);
        setAccessActionElement(false);
        applyPermissions();
    }

    protected ConfigurableFilterDataProvider<T, ?, RequestFilter> createDataProvider() {
        // Fetch and count callbacks come from subclasses, and updateCountFooter is handed to the
        // consumer of createCC. identifierGetter supplies item ids, which refreshItem uses to find
        // the row to replace.
        return new CallbackDataProvider<>(createFC(), createCC().consumer(this::updateCountFooter), identifierGetter()::apply)
                .withConfigurableFilter();
    }

    protected void applyInitFilter() {
    }

    protected Grid<T> getObjectGrid() {
        return objectsGrid;
    }

    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.PLAIN;
    }

    protected abstract CallbackDataProvider.FetchCallback<T, RequestFilter> createFC();

    protected abstract BaseCC<T> createCC();

    public ValueProvider<T, I> identifierGetter() {
        return (ValueProvider<T, I> & Serializable) object -> (I) object.getIdentifier();
    }

    protected T getExtendedObjectForEdit(T currentObject) {
        return currentObject;
    }

    protected void showView(T currentObject, BiConsumer<T, ActionView> acceptConsumer,
                            Consumer<T> cancelConsumer, ActionView action)
    {
        // The object passes through getExtendedObjectForEdit first; for add it is null. The second
        // argument to the edit view is always null here.
        view.showView(getExtendedObjectForEdit(currentObject), null, acceptConsumer, cancelConsumer, action);
    }

    protected abstract void createColumns(Grid<T> grid);

    protected boolean isEditRowEnable(T currentObject) {
        // Default rule: any selected object is editable, while null means no selection and
        // disables edit and copy.
        return currentObject != null;
    }


    @Override
    public void load(UI ui) throws ServiceException {
    }

    /**
     * For example, a count of 12 sets the label to the fixed caption followed by 12; without a
     * label the count is dropped.
     */
    protected void updateCountFooter(int count) {
        if (countLbl != null) {
            countLbl.setValue("Количество объектов: " + count);
        }
    }

    /**
     * With all=true every row is refetched; a non-null object is then also refreshed by id,
     * reselected and bound, and it becomes currentObject, while a null object clears the selection
     * and disables the actions. With all=false only that row is refreshed and reselected, and
     * currentObject is set only through the selection listener.
     */
    protected void updateGrid(T object, boolean all) {
        log.trace("update grid for item:{}", object);
        if (updateGridBtn != null) {
            updateGridBtn.setEnabled(true);
        }

        if (all) {
            objectsGrid.getDataProvider().refreshAll();
            if (object != null) {
                dataProvider.refreshItem(object);
                // Deselecting first makes the following select a real change, so the selection
                // listener runs again for the same object; the explicit setBean and currentObject
                // assignment that follow then replace what the listener bound with the object
                // itself.
                objectsGrid.deselectAll();
                objectsGrid.select(object);
                binder.setBean(object);
                currentObject = object;
                setAccessActionElement(true);
                applyButtonPermissions();
                addActionAfterUpdateGrid(object);
            } else {
                objectsGrid.deselectAll();
                currentObject = null;
                setAccessActionElement(false);
            }
        } else {
            dataProvider.refreshItem(object);
            objectsGrid.deselectAll();
            objectsGrid.select(object);
            binder.setBean(object);
            addActionAfterUpdateGrid(object);
        }
    }

    protected abstract T getActualObject(T object);

    protected abstract T getObjectById(I id);

    protected void setAccessActionElement(boolean access) {
        if (editBtn != null) {
            // A button is enabled only if its permission allows it and access is true.
            editBtn.setEnabled(getPermission(editBtn).isAllowed() && access);
        }
        if (copyBtn != null) {
            copyBtn.setEnabled(getPermission(copyBtn).isAllowed() && access);
        }
    }

    @Override
    protected Component getViewRootElement() {
        return slidePanelService.getSlidePanelComposite();
    }

    protected void withSlidePanel() {
        setCompositionRoot(slidePanelService.getSlidePanelComposite());
        slidePanelService.open(this);
    }

    /**
     * Runs on every attach, so the composition root is set and the URL fragment is checked again
     * each time the view is attached.
     */
    @Override
    public void attach() {
        super.attach();
        withSlidePanel();
        openEditFormByLink();
    }

    protected void openEditFormByLink() {
        if (StringUtils.isNotEmpty(urlSubPath)) {
            // The fragment holds an exclamation mark followed by the view name. For example, for a
            // view named items, the fragment !items/edit/42 leaves /edit/42 here, and the
            // substring after the first six characters gives the id 42.
            String parameters = Page.getCurrent().getUriFragment().substring(urlSubPath.length() + 1); // #!
            if (StringUtils.isNotEmpty(parameters) && parameters.startsWith("/edit/")) {
                String objectId = parameters.substring("edit".length() + 2); // + slash + slash
                if (StringUtils.isNotBlank(objectId)) {
                    T object = getObjectById((I) objectId);
                    if (object != null) {
                        // Selecting the row runs the selection listener, which sets currentObject
                        // before showView reads it. Accepting calls applyFromEditView directly, so
                        // unlike openEditorForm the hasChanged flag is not set. pushState then
                        // drops the edit part from the fragment.
                        objectsGrid.select(object);
                        showView(currentObject, (ob, action) -> applyFromEditView(ob, false, action), this::cancelFromEditView, ActionView.EDIT);
                        Page.getCurrent().pushState("#!" + urlSubPath);
                    } else {
                        Notification.show(urlSubPath + " did not find", Notification.Type.ERROR_MESSAGE);
                    }
                }
            }
        }
    }

    /**
     * Default accept handler, which only refreshes the grid; the action is not used here, but
     * subclasses overriding this method receive it.
     */
    protected void applyFromEditView(T object, boolean updateAllRowsInGrid,
                                     @SuppressWarnings("UnusedParameters") ActionView action)
    {
        updateGrid(object, updateAllRowsInGrid);
    }

    protected void cancelFromEditView(@SuppressWarnings("UnusedParameters") T object) {

    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.FIST_FULL);
    }

    protected final ConfigurableFilterDataProvider<T, ?, RequestFilter> getGridDataProvider() {
        return dataProvider;
    }

    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
    }

    /**
     * Called by updateGrid after a non-null object has been reselected and bound.
     */
    protected void addActionAfterUpdateGrid(T object) {
    }

    protected void addActionAfterUpdateAllObjectGrid() {
    }

    /**
     * Called from the selection listener only for a non-null selection, after the object is bound.
     */
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<T> event) {

    }

    protected void doCustomActionItemClickGrid(Grid.ItemClick<T> event) {

    }

    /**
     * Returning true stops double clicks from opening the editor; the custom click hook still
     * runs.
     */
    protected boolean isManualRestrictForDoubleClickEditing() {
        return false;
    }

    protected boolean isHasChanged() {
        return hasChanged;
    }

    protected void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    public Button getEditBtn() {
        return editBtn;
    }

    public ConfigurableFilterDataProvider<T, ?, RequestFilter> getDataProvider() {
        return dataProvider;
    }

    public TermsOfUse getTermOfUse() {
        return termOfUse;
    }

    public void setTermOfUse(TermsOfUse termOfUse) {
        this.termOfUse = termOfUse;
    }
}
