/*
 * Base edit view for dictionary objects that sends each add, update, delete, uniqueness check and
 * lookup through a DictionaryCRUDApi, together with the shop and cluster ids read from
 * DictionaryRoutingDataSource at call time. Subclasses also get a helper that wires a secondary
 * grid of child items to add, remove, edit and copy buttons. Child items are edited in a
 * BaseChildEditView, and its callback writes the result back into the grid through
 * updateSimpleGrid. Which buttons are enabled follows the grid selection, and deselecting is
 * turned off.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.dialogs.ConfirmDialog;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionUtils;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.validators.DataProviderWrapper;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;
import su.obvaza.controlcenter.views.BaseEditView;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseObjectDictionaryEditView<T extends ObjectWithId, I> extends BaseEditView<T, I> {

    /**
     * A no-argument callback; when one is passed to configureAdditionalGridAndButtons, the add
     * button runs it instead of opening the child editor.
     */
    @FunctionalInterface
    protected interface ConsummerVoid {
        void accept();
    }

    private static final Logger log = LoggerFactory.getLogger(BaseObjectDictionaryEditView.class);
    /**
     * Used by every CRUD override here and returned by getApi.
     */
    protected final DictionaryCRUDApi<T, I> api;

    public BaseObjectDictionaryEditView(Class<T> modelClass, DictionaryCRUDApi<T, I> api) {
        super(modelClass);
        this.api = api;
    }

    @Override
    protected PermissionMode getDefaultPermissionMode() {
        return PermissionUtils.getPermissionModeAllowedAll();
    }

    @Override
    protected SimpleString addModel(T model) {
        // The data source is looked up on each call rather than kept in a field, so each request
        // uses the shop and cluster that are routed at that moment.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return api.add(model, dataSource.getShopId(), dataSource.getClusterId());
    }

    @Override
    protected void updateModel(T model, I id, List<String> fields) {
        // The target key comes from getOriginal().getIdentifier(), not from the id argument, so
        // getOriginal must return the loaded object first; fields is passed on unchanged.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        ((DictionaryCRUDApi) api)
                .update(model, getOriginal().getIdentifier(), dataSource.getShopId(), dataSource.getClusterId(), fields);
    }

    @Override
    public void delete(I id, Runnable afterDeleteCallback) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        api.delete(id, dataSource.getShopId(), dataSource.getClusterId());
        // The callback is optional and runs only after api.delete returns, so an exception from
        // delete skips it.
        if (afterDeleteCallback != null) {
            afterDeleteCallback.run();
        }
    }

    @Override
    protected SimpleBoolean isUnique(T model, String uniqueField, String value) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return api.isUnique(model, uniqueField, dataSource.getShopId(), dataSource.getClusterId(), value);
    }

    @Override
    protected T getObjectById(I id) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return api.get(id, dataSource.getShopId(), dataSource.getClusterId());
    }

    /**
     * addBtn and removeBtn are used without null checks, while editBtn, copyButton and addConsumer
     * may be null. gridItems is the collection the duplicate check in the child editor tests
     * against.
     */
    protected <P> void configureAdditionalGridAndButtons(Class<P> clazz,
                                                         BaseChildEditView<P, ? extends BaseEditViewPanel<P>> editView,
                                                         Collection<P> gridItems,
                                                         Grid<P> grid,
                                                         Button addBtn,
                                                         ConsummerVoid addConsumer,
                                                         Button removeBtn,
                                                         Button editBtn,
                                                         Button copyButton) {
        addBtn.setIcon(ObvazaFontAwesome.PLUS);
        removeBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);
        // Remove, edit and copy stay disabled until a row is selected. With deselection off, a
        // selected row stays selected until another row is picked.
        removeBtn.setEnabled(false);
        ((SingleSelectionModel<P>) grid.getSelectionModel()).setDeselectAllowed(false);
        // The intersection casts make the lambdas Serializable, so the listeners can be serialized
        // along with the component.
        grid.asSingleSelect().addSelectionListener((SelectionListener<P> & Serializable) e -> {
            setEnabledComponent(removeBtn, e.getFirstSelectedItem().isPresent());
            setEnabledComponent(editBtn, e.getFirstSelectedItem().isPresent());
            setEnabledComponent(copyButton, e.getFirstSelectedItem().isPresent());
        });
        addBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if (addConsumer != null) {
                addConsumer.accept();
            } else {
                // The callback is set before the view is shown; a null old item with a new object
                // means the result is appended to the grid.
                editView.setCallback(obj -> updateSimpleGrid(grid, gridItems, null, obj));
                try {
                    // newInstance needs an accessible no-argument constructor. If it fails, the
                    // error is only logged and no editor opens. The predicate rejects any object
                    // already in gridItems.
                    editView.showView(clazz.newInstance(), new DataProviderWrapper(grid.getDataProvider()), ActionView.ADD, this,
                            o -> !gridItems.contains(o));
                } catch (InstantiationException | IllegalAccessException e) {
                    log.error(e.getMessage());
                }
            }
        });
        removeBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // Nothing is removed until the user confirms. Then the hook runs, and updateSimpleGrid
            // receives the selected item as the old one and null as the new one, which removes it.
            ConfirmDialog.show(
                    UI.getCurrent(),
                    "Подтверждение удаления",
                    "Удалить выбранную запись?",
                    "Да",
                    "Нет",
                    (Runnable) () -> {
                        doActionsBeforeDelete();
                        updateSimpleGrid(grid, gridItems, getSelectedItemFromAdditionalGrid(grid), null);
                    }
            ).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
        });
        if (editBtn != null) {
            editBtn.setEnabled(false);
            editBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
            editBtn.addClickListener((Button.ClickListener & Serializable) event -> editFromAdditionalGrid(editView, gridItems, grid));
            // A double click on a row opens the same editor as the edit button.
            grid.addItemClickListener((ItemClickListener<P> & Serializable) event -> {
                if (event.getMouseEventDetails().isDoubleClick()) {
                    editFromAdditionalGrid(editView, gridItems, grid);
                }
            });
        }
        if (copyButton != null) {
            copyButton.setIcon(ObvazaFontAwesome.COPY_REGULAR);
            copyButton.setEnabled(false);
            copyButton.addClickListener((Button.ClickListener & Serializable) event -> {
                editView.setCallback(obj -> updateSimpleGrid(grid, gridItems, null, obj));
                // The selected object itself is passed with ActionView.COPY. The copy button is
                // enabled only while a row is selected, so it is not null here.
                P copyObj = getSelectedItemFromAdditionalGrid(grid);
                editView.showView(copyObj, new DataProviderWrapper(grid.getDataProvider()), ActionView.COPY, this,
                        o -> !gridItems.contains(o));
            });
        }
    }

    /**
     * Hook that does nothing by default; it runs after the delete is confirmed and before the grid
     * row is removed.
     */
    protected void doActionsBeforeDelete() {

    }

    /**
     * The selected object is captured before the editor opens, so the callback replaces that exact
     * item. The predicate accepts an object equal to it, so an unchanged item does not count as
     * its own duplicate: with items {A, B} and A being edited, A passes and B is rejected.
     */
    private <P> void editFromAdditionalGrid(BaseChildEditView<P, ? extends BaseEditViewPanel<P>> editView, Collection<P> gridItems, Grid<P> grid) {
        P selectedObj = getSelectedItemFromAdditionalGrid(grid);
        editView.setCallback(newObj -> updateSimpleGrid(grid, gridItems, selectedObj, newObj));
        editView.showView(selectedObj, new DataProviderWrapper(grid.getDataProvider()), ActionView.EDIT, this,
                o -> selectedObj.equals(o) || !gridItems.contains(o));
    }

    /**
     * Lets optional buttons be passed as null.
     */
    private static void setEnabledComponent(Component c, boolean enabled) {
        if (c != null) {
            c.setEnabled(enabled);
        }
    }

    /**
     * Returns null when no row is selected.
     */
    protected static <P> P getSelectedItemFromAdditionalGrid(Grid<P> grid) {
        return grid.asSingleSelect().getSelectedItem().orElse(null);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void clearCache() {

    }

    public DictionaryCRUDApi<T, I> getApi() {
        return api;
    }
}
