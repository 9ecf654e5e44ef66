/*
 * Catalog dictionary screen: the inherited grid lists catalogs, and a second grid lists the goods
 * (TmcCatalog rows) linked to the selected catalog, with add, edit, remove and refresh buttons.
 * Selecting a catalog stores it in selectedCatalog, installs a "pk" custom filter carrying its
 * catalogid and swaps the goods grid from an empty provider to the server-backed tmcDataProvider;
 * deselecting swaps back. Goods edits open TmcCatalogEditView and call updateTmcGrid when
 * accepted. Injected APIs are used only in postConstract and in listeners, because the constructor
 * runs before field injection.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.server.ClientConnector;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.ItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.TermsOfUse;
import su.obvaza.controlcenter.dataproviders.DictionaryCC;
import su.obvaza.controlcenter.dataproviders.DictionaryFC;
import su.obvaza.controlcenter.dataproviders.ListDataProvider;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcCatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleMapFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcCatalog;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDoubleFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CatalogView extends BaseObjectDictionaryView<Catalog, Integer> {

    /**
     * Catalog type codes; applyInitFilter hides catalogs of both types from the catalog grid.
     */
    private static final String MANUAL_SELECTION_CATALOG_TYPE = "1";
    private static final String LM_RESERVED_CATALOG_TYPE = "2";

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label catalogid;
    @UiField
    private Label catalogname;

    @UiField
    private Grid<TmcCatalog> tmcGrid;
    /**
     * Server-backed goods provider, built in postConstract and installed only while a catalog is
     * selected, with the catalog restriction passed as the custom "pk" filter.
     */
    private ConfigurableFilterDataProvider<TmcCatalog, ?, RequestFilter> tmcDataProvider;
    /**
     * Пустые данные, пока каталог не выбран
     */
    private ListDataProvider<TmcCatalog> emptyDataProvider = new ListDataProvider<>(new ArrayList<>());
    /**
     * Кнопка добавления
     */
    @UiField
    @PermissionRole(requiredRoles = {"MANAGE_CASHES"})
    private Button addTmcCatalog;
    /**
     * Kнопка изменения
     */

    @UiField
    @PermissionMode
    @PermissionRole(requiredRoles = {"MANAGE_CASHES"})
    private Button editTmcCatalog;
    /**
     * Кнопка удаления
     */
    @UiField
    @PermissionRole(requiredRoles = {"MANAGE_CASHES"})
    private Button removeTmcCatalog;
    /**
     * Кнопка обновить
     */
    @UiField
    private Button updateTmcCatalog;

    /**
     * Catalog selected in the upper grid, or null; guards the goods button handlers and supplies
     * the catalog id to the goods edit view.
     */
    private Catalog selectedCatalog;
    /**
     * Goods row selected in tmcGrid, or null; set by the single-select listener and by double
     * click, and used as the target of edit and delete.
     */
    private TmcCatalog selectedTmcCatalog;

    /**
     * Сервис фильтров
     */
    private final GridFiltersService tmcGridFiltersService;

    @Autowired
    private TmcsApiImpl tmcsApiImpl;

    @Autowired
    private TmcCatalogsApiImpl tmcCatalogsApiImpl;
    @Autowired
    private TmcCatalogEditView tmcCatalogEditView;
    /**
     * Контвертер для колонки название товара
     */
    private LazyStringToObjectConverter<Tmc, String> lazyTmcConverter;

    @UiField
    private VerticalLayout picker;
    /**
     * Локальный лист фильтров для колонок grid
     */
    private List<AbstractGridFilter> listGridFilters;

    public CatalogView(@Autowired CatalogsApiImpl catalogsApiImpl,
                            @Autowired ObjectFactory<CatalogEditView> embeddedCatalogEditViewFactory) {
        super(Catalog.class, catalogsApiImpl, embeddedCatalogEditViewFactory.getObject());
        // tmcGrid is used right after super(...), so the base constructor must already have bound
        // the @UiField components.
        tmcGridFiltersService = new GridFiltersService(tmcGrid);
        // Starts empty: no goods are fetched until a catalog is selected.
        tmcGrid.setDataProvider(emptyDataProvider);

        // Product code is read from the composite key's value map under "tmcCode".
        tmcGrid.addColumn((ValueProvider<TmcCatalog, Object> & Serializable) tmcCatalog
                -> tmcCatalog.getPk().getValue().get("tmcCode"))
                .setCaption("Код товара")
                .setId("pk")
                .setSortable(false);
        // The name is resolved per row from the same code by lazyTmcConverter, which postConstract
        // assigns after construction.
        Grid.Column<TmcCatalog, ?> tmcNameColumn = tmcGrid.addColumn((ValueProvider<TmcCatalog, Object> & Serializable) tmcCatalog
                -> lazyTmcConverter.convertToPresentation(tmcCatalog.getPk().getValue().get("tmcCode"), null))
                .setCaption("Наименование товара")
                .setSortable(false)
                .setId("tmcName");
        Grid.Column<TmcCatalog, ?> priceColumn = tmcGrid.addColumn((ValueProvider<TmcCatalog, Object> & Serializable) TmcCatalog::getTmcPrice)
                .setCaption("Цена товара")
                .setId("tmcPrice");
        // Order matters: index 0 is the name text filter and index 1 the price filter, as read
        // back just below.
        listGridFilters = new ArrayList<>();
        listGridFilters.add(new GridTextFilter(tmcNameColumn.getId(), false));
        listGridFilters.add(new GridDoubleFilter(priceColumn.getId()));
        tmcGridFiltersService.addFilterToGrid(tmcNameColumn, listGridFilters.get(0));
        tmcGridFiltersService.addFilterToGrid(priceColumn, listGridFilters.get(1));

        // Each catalog change first resets the column filters and disables the three edit buttons,
        // so nothing from the previous catalog stays active.
        getObjectGrid().addSelectionListener((SelectionListener<Catalog> & Serializable) e -> {
            listGridFilters.forEach(GridFilter::resetFilter);
            selectedCatalog = e.getFirstSelectedItem().orElse(null);
            addTmcCatalog.setEnabled(false);
            removeTmcCatalog.setEnabled(false);
            editTmcCatalog.setEnabled(false);
            // Drops the previous catalog's restriction; for a null selection nothing re-adds it.
            tmcGridFiltersService.removeCustomFilter("pk");
            Integer value = null;
            if (selectedCatalog != null) {
                value = selectedCatalog.getCatalogid();
                // For catalogid 15 the "pk" custom filter holds a single map {catalogId: 15};
                // ImmutableMap.of rejects null, so a catalog with a null id throws here.
                SimpleMap simpleMap = new SimpleMap().value(ImmutableMap.of("catalogId", value));
                SimpleMapFilter simpleMapFilter = new SimpleMapFilter().addValuesItem(simpleMap);
                tmcGridFiltersService.addCustomFilter("pk", simpleMapFilter);
                // Installs the server-backed provider for this catalog; only add is re-enabled,
                // while edit and remove wait for a goods row to be selected.
                tmcGrid.setDataProvider(tmcDataProvider);

                tmcGridFiltersService.applyFilters();

                addTmcCatalog.setEnabled(true);
            } else {
                // No catalog: back to the empty list, so the goods grid shows no rows.
                tmcGrid.setDataProvider(emptyDataProvider);

                addTmcCatalog.setEnabled(false);
            }
        });

        addTmcCatalog.setIcon(ObvazaFontAwesome.PLUS);
        // Add, edit and remove start disabled until a catalog and a row are chosen.
        addTmcCatalog.setEnabled(false);
        editTmcCatalog.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        editTmcCatalog.setEnabled(false);
        removeTmcCatalog.setIcon(ObvazaFontAwesome.TRASH_ALT);
        removeTmcCatalog.setEnabled(false);
        updateTmcCatalog.setIcon(ObvazaFontAwesome.REDO_ALT);

        updateTmcCatalog.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectedCatalog != null) {
                // Reloads the whole goods grid and reselects the current row if the provider still
                // reports an id for it; see updateTmcGrid.
                updateTmcGrid(selectedTmcCatalog, true);
            }
        });

        tmcGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<TmcCatalog> & Serializable) e -> {
            if (e.getValue() != null) {
                // With no catalog selected editing is allowed; otherwise the inherited
                // isEditRowEnable decides for the selected catalog.
                boolean enabledEditTmcCatalog = selectedCatalog == null || isEditRowEnable(selectedCatalog);
                removeTmcCatalog.setEnabled(enabledEditTmcCatalog);
                editTmcCatalog.setEnabled(enabledEditTmcCatalog);
                selectedTmcCatalog = e.getValue();
            } else {
                removeTmcCatalog.setEnabled(false);
                editTmcCatalog.setEnabled(false);
                selectedTmcCatalog = null;
            }
        });

        // The deletion uses selectedTmcCatalog, so the guard checks it along with selectedCatalog.
        removeTmcCatalog.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectedCatalog != null && selectedTmcCatalog != null) {
                ConfirmDialog
                        .show(UI.getCurrent(),
                                "Подтверждение удаления",
                                "Удалить выбранный товар из каталога?",
                                "Да", "Нет", (Runnable) () -> {
                                    //удаление   
                                    DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                                    // Runs only after the user confirms: deletes by composite key
                                    // in the current data source's shop and cluster, then reloads
                                    // the grid.
                                    tmcCatalogsApiImpl.delete(selectedTmcCatalog.getPk(),
                                            dataSource.getShopId(), dataSource.getClusterId());

                                    tmcGrid.getDataProvider().refreshAll();
                                    removeTmcCatalog.setEnabled(false);
                                    editTmcCatalog.setEnabled(false);
                                })
                        .setErrorHandler(BaseViewBuilder.getCcErrorHandler());
            }
        });

        addTmcCatalog.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectedCatalog != null) {
                // A null object with ADD opens an empty form; on accept the grid is reloaded and
                // the returned row selected.
                showViewTmcCatalog(null, (ob, action) -> updateTmcGrid(ob, true), ActionView.ADD);
            }
        });

        // Shared by the edit button and the row double click, so both open the same edit form.
        Runnable editTmcCatalogHandler = () -> {
            if (selectedTmcCatalog != null) {
                showViewTmcCatalog(selectedTmcCatalog, (ob, action) -> updateTmcGrid(ob, true), ActionView.EDIT);
            }
        };
        editTmcCatalog.addClickListener((Button.ClickListener & Serializable) e -> editTmcCatalogHandler.run());

        tmcGrid.addItemClickListener((ItemClickListener<TmcCatalog> & Serializable) e -> {
            if (e.getMouseEventDetails().isDoubleClick()) {
                // Double-click editing is off when the view is embedded; otherwise it follows the
                // edit button's permission and shows a warning when denied.
                if (getTermOfUse() != TermsOfUse.EMBEDDED) {
                    Permission permission = getPermission(editTmcCatalog);
                    if (permission.isAllowed()) {
                        // The clicked row becomes the edit target even if the selection listener
                        // has not set it.
                        selectedTmcCatalog = e.getItem();
                        editTmcCatalogHandler.run();
                    } else {
                        Notification.show(permission.getDescription(), Notification.Type.WARNING_MESSAGE);
                    }
                }
            }
        });
    }

    @Override
    public com.vaadin.ui.Component getPicker() {
        // Disables the goods buttons before handing out the picker layout.
        preparatoryActions();
        return picker;
    }

    @PostConstruct
    public void postConstract() {
        // Built here because tmcCatalogsApiImpl is field-injected and still null while the
        // constructor runs.
        tmcDataProvider = new CallbackDataProvider<>(
                new DictionaryFC(tmcCatalogsApiImpl, ObjectConverterType.PLAIN),
                new DictionaryCC(tmcCatalogsApiImpl)
        ).withConfigurableFilter();

        // Converts a product code to its name through tmcsApiImpl, keeping a cache that showView
        // and clearCache empty.
        lazyTmcConverter = new LazyStringToObjectConverter(tmcsApiImpl, "code", "name");
    }

    @Override
    public String getTitle() {
        return "Каталоги";
    }

    @Override
    protected void createColumns(Grid<Catalog> userGrid) {
        // The id column gets a numeric filter and the name column a text filter, both registered
        // with the inherited filter service.
        gridFiltersService.addGridLongFilterToGrid(userGrid
                .addColumn(catalog -> catalog.getCatalogid())
                .setCaption("Код")
                .setId("catalogid")
                .setHidable(true)
                .setHidden(false)
                .setWidth(100));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid
                .addColumn(catalog -> catalog.getCatalogname())
                .setCaption("Наименование каталога")
                .setId("catalogname")
                .setHidable(true)
                .setHidden(false));
    }

    @Override
    public void showView(TreeObject dictItem) {
        super.showView(dictItem);
        // Entering the full view re-enables every goods button, and clearing the converter cache
        // makes product names load fresh.
        setTmcGridControlButtonEnabled(true);
        lazyTmcConverter.clearCache();
    }

    @Override
    protected void updateGrid(Catalog object, boolean all) {
        super.updateGrid(object, all);
        ComponentUtils.updateUiGridView(getObjectGrid());
    }

    /**
     *
     * @param currentObject текущий объект
     * @param acceptConsumer действие по завершению
     * @param action выбранное действие
     */
    protected void showViewTmcCatalog(TmcCatalog currentObject,
                                    BiConsumer<TmcCatalog, ActionView> acceptConsumer,
                                    ActionView action) {
        // The close shortcut is removed while the goods editor is open and restored by the
        // callback passed as its fourth argument.
        removeCloseShortcutListener();
        // The editor receives the owning catalog id, or null when no catalog is selected.
        tmcCatalogEditView.setCatalogId(selectedCatalog == null ? null : selectedCatalog.getCatalogid());
        tmcCatalogEditView.showView(currentObject,
                null,
                acceptConsumer,
                e -> addCloseShortcutListener(), action);
    }

    protected void updateTmcGrid(TmcCatalog object, boolean all) {
        if (updateTmcCatalog != null) {
            updateTmcCatalog.setEnabled(true);
        }
        // all=true reloads everything, enables edit and remove only for a non-null row, and
        // reselects it if the provider reports an id for it, else clears the selection; all=false
        // refreshes that single item and selects it.
        if (all) {
            tmcGrid.getDataProvider().refreshAll();
            if (removeTmcCatalog != null) {
                removeTmcCatalog.setEnabled(object != null);
            }
            if (editTmcCatalog != null) {
                editTmcCatalog.setEnabled(object != null);
            }
            if (object != null && tmcGrid.getDataProvider().getId(object) != null) {
                tmcGrid.select(object);
            } else {
                tmcGrid.deselectAll();
            }
        } else {
            tmcDataProvider.refreshItem(object);
            tmcGrid.select(object);
        }
    }

    @Override
    public void clearCache() {
        // The converter cache is cleared before the inherited caches.
        lazyTmcConverter.clearCache();
        super.clearCache();
    }

    /**
     * Измен флага ативности
     *
     * @param visibility
     */
    public void setTmcGridControlButtonEnabled(boolean visibility) {
        // Sets all four goods buttons at once, whatever the selection; showView passes true and
        // preparatoryActions passes false.
        addTmcCatalog.setEnabled(visibility);
        editTmcCatalog.setEnabled(visibility);
        removeTmcCatalog.setEnabled(visibility);
        updateTmcCatalog.setEnabled(visibility);
    }

    @Override
    public void preparatoryActions() {
        super.preparatoryActions();
        setTmcGridControlButtonEnabled(false);
    }

    @Override
    protected void applyInitFilter() {
        super.applyInitFilter();
        // The "type" exclusion is added on each attach of the catalog grid, then the data is
        // reloaded; catalogs whose type equals either constant are hidden, matched literally
        // because regex is off.
        getObjectGrid().addAttachListener((ClientConnector.AttachListener & Serializable) a -> {
            gridFiltersService.addCustomFilter("type",
                    new StringFilter().useRegex(false).values(Arrays.asList(MANUAL_SELECTION_CATALOG_TYPE, LM_RESERVED_CATALOG_TYPE)).exclude(true));
            getObjectGrid().getDataProvider().refreshAll();
        });

    }

}
