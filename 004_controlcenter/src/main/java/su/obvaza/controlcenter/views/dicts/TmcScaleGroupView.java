/*
 * Shows a dictionary of scale product groups in the base object grid and, below it, the products
 * assigned to the selected group. Selecting a group enables the product buttons and reloads the
 * product grid from the scale-products API, filtered by the group code and the current shop and
 * cluster; deselecting empties it. Before each reload, product names and prices are fetched in one
 * batch into two converters, which the product grid columns then read row by row. Group edit
 * buttons and double-click editing depend on whether the routed data source's shop id is "All",
 * and a group used by any scale cannot be deleted.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BatchToStringConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.ScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScaleGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.TmcScale;
import su.obvaza.controlcenter.services.v2.models.TmcScaleGroup;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.validators.DataProviderWrapper;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Request scope without a proxy gives each request its own view instance, so the selection fields
 * below are not shared between requests.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcScaleGroupView extends BaseObjectDictionaryView<TmcScaleGroup, String> {
    /**
     * Key of the product code inside a scale product's primary key value map; the same string also
     * serves as a grid column id.
     */
    private static final String TMC_CODE = "tmccode";

    @UiField
    private Label tmcScaleGroupCode;
    @UiField
    private Label name;
    @UiField
    private Label description;

    @UiField
    private Grid<TmcScale> tmcScaleGrid;
    /**
     * Backs the empty product grid shown after a group is deselected; loaded data goes into a
     * fresh list from getTmcScalesDataProvider instead.
     */
    private List<TmcScale> tmcScaleList;
    private ListDataProvider<TmcScale> tmcScaleDataProvider;
    @Autowired
    private TmcScalesApiImpl tmcScalesRepository;
    /**
     * Both selections are kept in step by the grid selection listeners in the constructor and
     * decide which product buttons are enabled.
     */
    private TmcScaleGroup selectedTmcScaleGroup;
    private TmcScale selectedTmcScale;

    @Autowired
    private ScalesApiImpl scalesRepository;

    /**
     * Map product codes to names and prices through the products API; they are filled in batches
     * by preloadTmcFieldMaps and emptied on group deselection, on a reload with no group, and in
     * clearCache.
     */
    private final BatchToStringConverter<String> tmcNamesConverter;
    private final BatchToStringConverter<String> tmcPricesConverter;

    @UiField
    private Button addTmcScale;
    @UiField
    private Button editTmcScale;
    @UiField
    private Button removeTmcScale;
    @UiField
    private Button updateTmcScale;

    @Autowired
    private TmcScaleTemplateEditView tmcScaleTemplateEditView;

    public TmcScaleGroupView(@Autowired TmcScaleGroupsApiImpl tmcScaleGroupRepository, @Autowired ObjectFactory<TmcScaleGroupEditView> embeddedTmcScaleGroupEditViewFactory, @Autowired TmcsApiImpl tmcsApiImpl) {
        super(TmcScaleGroup.class, tmcScaleGroupRepository, embeddedTmcScaleGroupEditViewFactory.getObject());
        tmcNamesConverter = new BatchToStringConverter<>(tmcsApiImpl, "code", "name");
        tmcPricesConverter = new BatchToStringConverter<>(tmcsApiImpl, "code", "price");
        tmcScaleList = new ArrayList<>();

        // All four product buttons start disabled because no group is selected yet.
        addTmcScale.setIcon(ObvazaFontAwesome.PLUS);
        addTmcScale.setEnabled(false);

        editTmcScale.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        editTmcScale.setEnabled(false);

        removeTmcScale.setIcon(ObvazaFontAwesome.TRASH_ALT);
        removeTmcScale.setEnabled(false);

        updateTmcScale.setIcon(ObvazaFontAwesome.REDO_ALT);
        updateTmcScale.setEnabled(false);

        // Each row reads its cells from the primary key map: for a key {tmcscalecode=5,
        // tmccode=1001}, the row shows 5, the name found for "1001", 1001, the PLU and the price
        // found for "1001". Name and price lookups depend on the preload done in
        // getTmcScalesDataProvider.
        tmcScaleGrid.addColumn((ValueProvider<TmcScale, Object> & Serializable) tmcScale -> tmcScale.getPk().getValue().get("tmcscalecode")).setCaption("Код").setId("tmcscalecode").setHidable(true);
        tmcScaleGrid.addColumn((ValueProvider<TmcScale, Object> & Serializable) tmcScale -> tmcNamesConverter.getOrDefaultNotFound(tmcScale.getPk().getValue().get(TMC_CODE).toString())).setCaption("Наименование товара").setId("tmcName").setHidable(true);
        tmcScaleGrid.addColumn((ValueProvider<TmcScale, Object> & Serializable) tmcScale -> tmcScale.getPk().getValue().get(TMC_CODE)).setCaption("Код товара").setId(TMC_CODE).setHidable(true);
        tmcScaleGrid.addColumn((ValueProvider<TmcScale, Object> & Serializable) TmcScale::getPlu).setCaption("PLU").setId("plu").setHidable(true);
        tmcScaleGrid.addColumn((ValueProvider<TmcScale, Object> & Serializable) tmcScale -> tmcPricesConverter.getOrDefaultNotFound(tmcScale.getPk().getValue().get(TMC_CODE).toString())).setCaption("Цена").setId("tmcPrice").setHidable(true);

        ((SingleSelectionModel<TmcScale>) tmcScaleGrid.getSelectionModel()).setDeselectAllowed(false);

        // A double click on a product row opens it for editing, the same as the edit button.
        tmcScaleGrid.addItemClickListener((ItemClickListener<TmcScale> & Serializable) e -> {
            if (e.getMouseEventDetails().isDoubleClick()) {
                editTmcScaleGrid();
            }
        });

        // Edit and remove follow the product selection; since deselection is disallowed in the
        // selection model, a selected row stays selected until the grid data changes.
        tmcScaleGrid.addSelectionListener((SelectionListener<TmcScale> & Serializable) e -> {
            selectedTmcScale = e.getFirstSelectedItem().orElse(null);
            editTmcScale.setEnabled(selectedTmcScale != null);
            removeTmcScale.setEnabled(selectedTmcScale != null);

        });

        // Ties the product grid to the group grid: a selected group reloads its products. An empty
        // selection clears the converters and swaps in an empty provider, so no products of the
        // previous group stay visible.
        getObjectGrid().addSelectionListener((SelectionListener<TmcScaleGroup> & Serializable) e -> {
            selectedTmcScaleGroup = e.getFirstSelectedItem().orElse(null);
            if (selectedTmcScaleGroup != null) {
                addTmcScale.setEnabled(true);
                updateTmcScale.setEnabled(true);
                updateTmcScaleGrid();
            } else {
                tmcScaleList.clear();
                tmcNamesConverter.clear();
                tmcPricesConverter.clear();
                tmcScaleDataProvider = new ListDataProvider<>(tmcScaleList);
                tmcScaleGrid.setDataProvider(tmcScaleDataProvider);
                addTmcScale.setEnabled(false);
                updateTmcScale.setEnabled(false);
            }
        });

        // Opens the template editor in add mode for a new product, setting the group code first so
        // the editor knows the selected group. The wrapper hands the editor the current product
        // grid provider.
        addTmcScale.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectedTmcScaleGroup != null) {
                tmcScaleTemplateEditView.setTmcScaleGroupCode(selectedTmcScaleGroup.getTmcScaleGroupCode());
                tmcScaleTemplateEditView.showView(new TmcScale(), new DataProviderWrapper(tmcScaleGrid.getDataProvider()), ActionView.ADD, this, null);
            }
        });

        editTmcScale.addClickListener((Button.ClickListener & Serializable) e -> editTmcScaleGrid());

        // After confirmation, the selected product is deleted for the current shop and cluster,
        // and the grid is reloaded from the server.
        removeTmcScale.addClickListener((Button.ClickListener & Serializable) event ->
                ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления", "Удалить выбранный товар?",
                        "Да", "Нет", (Runnable) () -> {
                            // Disabled before the delete because the removed row will not be in
                            // the reloaded list, so nothing remains to edit or remove.
                            removeTmcScale.setEnabled(false);
                            editTmcScale.setEnabled(false);
                            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                            tmcScalesRepository.delete(selectedTmcScale.getPk(), dataSource.getShopId(), dataSource.getClusterId());
                            updateTmcScaleGrid();
                        }));

        updateTmcScale.addClickListener((Button.ClickListener & Serializable) e -> updateTmcScaleGrid());
    }

    /**
     * Replaces the provider rather than refreshing the old one, since each call to
     * getTmcScalesDataProvider fetches a new list. refreshAll then redraws the columns with the
     * newly preloaded names and prices.
     */
    private void updateTmcScaleGrid() {
        tmcScaleGrid.setDataProvider(getTmcScalesDataProvider());
        tmcScaleGrid.getDataProvider().refreshAll();
    }

    /**
     * Shared by the edit button and the row double click; it passes the currently selected product
     * and reloads the product grid right after opening the editor.
     */
    private void editTmcScaleGrid() {
        tmcScaleTemplateEditView.showView(selectedTmcScale, new DataProviderWrapper(tmcScaleGrid.getDataProvider()), ActionView.EDIT, this, null);
        updateTmcScaleGrid();
    }

    @Override
    protected String getRemoveMessage() {
        // Prefixes the base confirmation text with a warning that a group may be used by other
        // shops; the multi-row message below does the same in the plural.
        return "Выбранная группа может использоваться другими магазинами. " + super.getRemoveMessage();
    }

    @Override
    protected String getMultiRemoveMessage() {
        return "Выбранные группы могут использоваться другими магазинами. " + super.getMultiRemoveMessage();
    }

    @Override
    public void showView(TreeObject treeObj) {
        super.showView(treeObj);
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        // groups are only editable when working with all shops at once
        boolean shopIdIsAll = "All".equals(dataSource.getShopId());

        // The four group buttons are shown only for the "All" shop id; the same flag, inverted,
        // goes to setHiddenColumnGroupOperation.
        addBtn.setVisible(shopIdIsAll);
        editBtn.setVisible(shopIdIsAll);
        copyBtn.setVisible(shopIdIsAll);
        removeBtn.setVisible(shopIdIsAll);

        setHiddenColumnGroupOperation(!shopIdIsAll);
    }

    @Override
    public String getTitle() {
        return "Товары на весы";
    }

    /**
     * Code and name get text filters through the grid filter service; description gets none.
     */
    @Override
    protected void createColumns(Grid<TmcScaleGroup> tmcScaleGroupGrid) {
        gridFiltersService.addGridTextFilterToGridForDict(tmcScaleGroupGrid.addColumn((ValueProvider<TmcScaleGroup, Object> & Serializable) TmcScaleGroup::getTmcScaleGroupCode).setCaption("Код").setId("tmcScaleGroupCode"));
        gridFiltersService.addGridTextFilterToGridForDict(tmcScaleGroupGrid.addColumn((ValueProvider<TmcScaleGroup, Object> & Serializable) TmcScaleGroup::getName).setCaption("Название").setId("name"));
        tmcScaleGroupGrid.addColumn((ValueProvider<TmcScaleGroup, Object> & Serializable) TmcScaleGroup::getDescription).setCaption("Описание").setId("description");
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    /**
     * Builds a new list on every call. With a group selected, it fetches the group's products for
     * the current shop and cluster and preloads their names and prices; with none, it clears both
     * converters and returns an empty provider.
     */
    private ListDataProvider<TmcScale> getTmcScalesDataProvider() {
        List<TmcScale> list = new ArrayList<>();
        if (selectedTmcScaleGroup != null) {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            list.addAll(tmcScalesRepository.find(new FilterBuilder().add("tmcScaleGroupCode", selectedTmcScaleGroup.getTmcScaleGroupCode()).build(), dataSource.getShopId(), dataSource.getClusterId()));
            // Must run before the provider reaches the grid, so the name and price columns find
            // the batch-loaded values when rows render.
            preloadTmcFieldMaps(list, dataSource);
        } else {
            tmcNamesConverter.clear();
            tmcPricesConverter.clear();
        }
        return new ListDataProvider<>(list);
    }

    /**
     * Empties the product name and price converters before delegating to the base class cache
     * clearing.
     */
    @Override
    public void clearCache() {
        tmcNamesConverter.clear();
        tmcPricesConverter.clear();
        super.clearCache();
    }

    /**
     * Both converters take the same product codes from extractTmcCode and the same data source,
     * each filling its own field, name or price.
     */
    private void preloadTmcFieldMaps(List<TmcScale> tmcScales, DataSource dataSource) {
        tmcNamesConverter.convertBatch(tmcScales, this::extractTmcCode, dataSource);
        tmcPricesConverter.convertBatch(tmcScales, this::extractTmcCode, dataSource);
    }

    /**
     * Returns null when the key or its value map is missing, so a product without a key yields no
     * code instead of an exception here.
     */
    private Object extractTmcCode(TmcScale tmcScale) {
        if (tmcScale.getPk() != null && tmcScale.getPk().getValue() != null) {
            return tmcScale.getPk().getValue().get(TMC_CODE);
        }
        return null;
    }

    /**
     * Blocks deletion of a group that any scale references through tmcscalegroupcode: the user is
     * shown the list of those scales and false is returned. A null object passes the check.
     */
    @Override
    protected boolean checkForDelRow(TmcScaleGroup currentObject) {
        if (currentObject != null) {
            List<Scale> scales = scalesRepository.findUsed("tmcscalegroupcode", currentObject.getIdentifier().toString());
            if (CollectionUtils.isNotEmpty(scales)) {
                Notifications.withHrefSupport("Удаление группы весовых товаров не доступно, т.к. ее используют следующие весы", scales.stream().map(Notifications::getNotificationRepresentation));
                return false;
            }
        }
        return true;
    }

    /**
     * Registers the base close shortcut rather than a save shortcut, then reloads the product
     * grid.
     */
    @Override
    public void addSaveShortcutListener() {
        super.addCloseShortcutListener();
        updateTmcScaleGrid();
    }

    /**
     * Returns true for any shop id other than "All", following the same rule that hides the group
     * edit buttons in showView.
     */
    @Override
    protected boolean isManualRestrictForDoubleClickEditing() {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return !"All".equals(dataSource.getShopId());
    }
}
