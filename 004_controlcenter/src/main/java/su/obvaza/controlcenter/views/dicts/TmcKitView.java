/*
 * Dictionary view of product kits with a second grid listing the items of the kit selected in the
 * main grid. The items grid's data provider reads that selection on every fetch and count, and
 * selecting a kit refreshes it. Item names are looked up by barcode through a cache whose entries
 * expire after a set time. The add, edit and remove buttons follow the selection in the two grids.
 * Add and edit open the shared TmcKitItemEditView with the kit's barcode and a refresh callback,
 * while remove deletes through the kit items API directly. Conversions between KitItem and the API
 * model use a pk map keyed by tmcCode and tmcKitBarcode.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.domain.KitItem;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcKitItemsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcKitsApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.TmcKit;
import su.obvaza.controlcenter.services.v2.models.TmcKitItem;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcKitView extends BaseObjectDictionaryView<TmcKit, String> {
    private static final Logger log = LoggerFactory.getLogger(TmcKitView.class);

    @UiField
    private Label name;

    @UiField
    private Label barcode;

    // Кнопка добавить товар в набор
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button addTmcKitItem;

    // Кнопка изменить товар в наборе
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button editTmcKitItem;

    // Кнопка удалить товар из набора
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button removeTmcKitItem;

    // Таблица состояще из товаров (штрих-кодов), которые являются частью набров
    @UiField
    private Grid<KitItem> gridTmcKitItem;

    // Содержимое таблицы
    private final DataProvider<KitItem, ?> tmcKitItemDataProvider;

    private final BarcodessApiImpl barcodesApi;

    /**
     * Maps a product barcode to its name, or to the not-found text, for the name column of the
     * items grid.
     */
    private final LoadingCache<String, String> barcodesCache;

    private final TmcKitItemsApiImpl tmcKitItemsApi;

    // Вью для создания и редактирования товара для набора
    private final TmcKitItemEditView kitItemEditView;

    /**
     * The item grid and the buttons are used right after super(...), so they must already be set
     * by then. cacheExpireTime is in seconds and defaults to 300.
     */
    public TmcKitView(@Autowired TmcKitsApiImpl api,
                      @Autowired ObjectFactory<TmcKitEditView> view,
                      @Autowired BarcodessApiImpl barcodesApiImpl,
                      @Autowired TmcKitItemsApiImpl tmcKitItemsApiImpl,
                      @Autowired TmcKitItemEditView tmcKitItemEditView,
                      @Value("${su.obvaza.cache.barcodes.names.expireTime: 300}") long cacheExpireTime) {
        // The kit edit view is taken from the factory once, for the whole life of this view.
        super(TmcKit.class, api, view.getObject());
        kitItemEditView = tmcKitItemEditView;
        tmcKitItemsApi = tmcKitItemsApiImpl;
        tmcKitItemDataProvider = createKitItemDataProvider();
        gridTmcKitItem.setDataProvider(tmcKitItemDataProvider);
        // Changing the kit clears the item selection, allows add only while a kit is selected, and
        // refetches items, since the provider filters by the current kit.
        objectsGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<TmcKit> & Serializable) event -> {
            gridTmcKitItem.deselectAll();
            addTmcKitItem.setEnabled(event.getValue() != null);
            tmcKitItemDataProvider.refreshAll();
        });
        barcodesApi = barcodesApiImpl;
        // Entries expire a set time after they were loaded; with the default 300, a renamed
        // product can show its old name for up to five minutes.
        barcodesCache = CacheBuilder.newBuilder()
                .expireAfterWrite(cacheExpireTime, TimeUnit.SECONDS)
                .build(new CacheLoader<String, String>() {
                    @Override
                    // Загружает наименование по штрих-коду
                    public String load(String key) {
                        // Asks the barcodes API for the "name" field of the entry whose id is this
                        // barcode in the current shop and cluster, then looks the result map up by
                        // the barcode. When the key is absent, the placeholder is returned and
                        // cached for the same time as a real name.
                        DataSource ds = DictionaryRoutingDataSource.getDataSource();
                        // Получаем список номенкулатуром из БД, которые соответсвуют данному шк в текущем магазине.
                        Map<String, Object> nomenclature = barcodesApi.findFieldMap(
                                new FilterBuilder()
                                        .add("id", key)
                                        .build(),
                                ds.getShopId(),
                                ds.getClusterId(),
                                "name");
                        // Если номенклатура с таким шк не найдена, то устанавивает для этого шк "Не найдено"
                        return (String) nomenclature.computeIfAbsent(key, k -> "Не найдено");
                    }
                });
        // Нименование

        gridTmcKitItem.addColumn((ValueProvider<KitItem, String> & Serializable) kitItem -> {
            // Any failure in the lookup is logged and the row shows the placeholder, so one bad
            // barcode does not break rendering of the grid.
            try {
                return barcodesCache.get(kitItem.getTmcCode());
            } catch (ExecutionException | RuntimeException e) {
                log.warn("Ошибка во время получения наименования {}", e.getMessage(), e);
            }
            return "Не найдено";
        }).setCaption("Наименование").setHidable(true).setSortable(true);
        // Штрих-код товара
        gridTmcKitItem.addColumn((ValueProvider<KitItem, String> & Serializable) kitItem -> kitItem.getTmcCode())
                .setCaption("Штрих-код товара").setHidable(true).setSortable(true);
        // Количество
        gridTmcKitItem.addColumn((ValueProvider<KitItem, BigDecimal> & Serializable) kitItem -> kitItem.getQuantity())
                .setCaption("Количество").setHidable(true).setSortable(true);

        removeTmcKitItem.setIcon(ObvazaFontAwesome.TRASH_ALT);
        removeTmcKitItem.setEnabled(false);
        // Does nothing without a selected row; otherwise it deletes the item at once and refreshes
        // the grid.
        removeTmcKitItem.addClickListener((Button.ClickListener & Serializable) event ->
                gridTmcKitItem.asSingleSelect().getSelectedItem()
                        .ifPresent(item -> {
                            deleteItem(item);
                            tmcKitItemDataProvider.refreshAll();
                        }));

        addTmcKitItem.setEnabled(false);
        addTmcKitItem.setIcon(ObvazaFontAwesome.PLUS);
        // Only reachable with a kit selected, because the button is enabled only then. The null
        // item is ignored in ADD mode, and refreshAll is passed as the callback for the editor.
        addTmcKitItem.addClickListener((Button.ClickListener & Serializable) listener -> {
            kitItemEditView.showView(
                    null,
                    // Текущий штрих-код набора передаем вью для создания редактирования товара в наборе
                    currentObject.getBarcode(),
                    tmcKitItemDataProvider::refreshAll,
                    ActionView.ADD);
        });
        editTmcKitItem.setEnabled(false);
        editTmcKitItem.setIcon(ObvazaFontAwesome.EDIT_REGULAR);

        // The selected row carries the tmcKitBarcode read from its pk, so the editor's update
        // targets the same key.
        editTmcKitItem.addClickListener((Button.ClickListener & Serializable) event ->
                gridTmcKitItem.asSingleSelect().getSelectedItem()
                        .ifPresent(item -> kitItemEditView.showView(item, currentObject.getBarcode(), tmcKitItemDataProvider::refreshAll, ActionView.EDIT)));

        // Edit and remove are enabled only while an item row is selected.
        gridTmcKitItem.asSingleSelect().addSingleSelectionListener((SingleSelectionListener & Serializable) event -> {
            Optional<?> item = event.getSelectedItem();
            editTmcKitItem.setEnabled(item.isPresent());
            removeTmcKitItem.setEnabled(item.isPresent());
        });
    }

    @Override
    protected void createColumns(Grid<TmcKit> objectsGrid) {
        // Column ids "name" and "barcode" are set explicitly on the kit grid.
        objectsGrid.addColumn((ValueProvider<TmcKit, String> & Serializable) tmcPack -> tmcPack.getName())
                .setCaption("Наименование набора").setId("name").setHidable(true).setSortable(true);
        objectsGrid.addColumn((ValueProvider<TmcKit, String> & Serializable) tmcPack -> tmcPack.getBarcode())
                .setCaption("Штрих-код набора").setId("barcode").setHidable(true).setSortable(true);
    }

    // Удалить объект
    private void deleteItem(KitItem item) {
        // Only the key matters here, so the quantity in the built model plays no part in the
        // delete.
        DataSource ds = DictionaryRoutingDataSource.getDataSource();
        tmcKitItemsApi.delete(fromKitItem(item).getPk(), ds.getShopId(), ds.getClusterId());
    }

    @Override
    public String getTitle() {
        return "Наборы товаров";
    }

    /**
     * A missing pk or pk value leaves tmcCode and tmcKitBarcode null, while the quantity is still
     * copied.
     */
    private static KitItem toKitItem(TmcKitItem tmcKitItem) {
        KitItem kitItem = new KitItem();
        kitItem.setQuantity(tmcKitItem.getQuantity());
        Optional.of(tmcKitItem)
                .map(TmcKitItem::getPk)
                .map(SimpleMap::getValue)
                .ifPresent(map -> {
                    kitItem.setTmcCode((String) map.get("tmcCode"));
                    kitItem.setTmcKitBarcode((String) map.get("tmcKitBarcode"));
                });
        return kitItem;
    }

    /**
     * Must use the same pk keys that toKitItem reads, or delete would target no row.
     */
    private static TmcKitItem fromKitItem(KitItem kitItem) {
        TmcKitItem result = new TmcKitItem();
        result.setQuantity(kitItem.getQuantity());
        SimpleMap map = new SimpleMap();
        map.putValueItem("tmcCode", kitItem.getTmcCode());
        map.putValueItem("tmcKitBarcode", kitItem.getTmcKitBarcode());
        result.setPk(map);
        return result;
    }

    /**
     * Both callbacks return nothing when no kit is selected (an empty stream and a count of 0), so
     * the grid is empty until a kit is chosen.
     */
    private DataProvider<KitItem, ?> createKitItemDataProvider() {
        return DataProvider.fromCallbacks(
                (CallbackDataProvider.FetchCallback<KitItem, Void> & Serializable) query -> {
                    Optional<TmcKit> selectedItem = objectsGrid.asSingleSelect().getSelectedItem();
                    if (selectedItem.isPresent()) {
                        DataSource ds = DictionaryRoutingDataSource.getDataSource();
                        List<TmcKitItem> items = tmcKitItemsApi.find(
                                new FilterBuilder().add("pk.tmcKitBarcode", selectedItem.get().getBarcode()).build(),
                                ds.getShopId(),
                                ds.getClusterId()
                        );
                        // All items of the kit are fetched, then paged in memory: for 120 items,
                        // offset 50 and limit 50 yield items 50 to 99.
                        return items.stream().skip(query.getOffset()).limit(query.getLimit()).map(TmcKitView::toKitItem);
                    } else {
                        return Stream.empty();
                    }
                }
                , (CallbackDataProvider.CountCallback<KitItem, Void> & Serializable) query -> {
                    Optional<TmcKit> selectedItem = objectsGrid.asSingleSelect().getSelectedItem();
                    if (selectedItem.isPresent()) {
                        DataSource ds = DictionaryRoutingDataSource.getDataSource();
                        // Counts with the same kit filter as the fetch, so the row count and the
                        // fetched rows agree while the data is unchanged.
                        return tmcKitItemsApi.count(
                                new FilterBuilder()
                                        .add("pk.tmcKitBarcode", selectedItem.get().getBarcode())
                                        .build(),
                                ds.getShopId(),
                                ds.getClusterId()).getValue().intValue();
                    }
                    return 0;
                });
    }

}
