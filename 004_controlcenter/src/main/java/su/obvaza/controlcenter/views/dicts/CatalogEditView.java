/*
 * Edit form for a catalog that also shows a lazily loaded grid of the goods in that catalog. The
 * grid starts on an empty list provider and switches to a provider built on the TmcCatalog API
 * once a catalog with an id is loaded. One map, filtersTmcCatalog, sits inside
 * requestFilterTmcCatalog. afterFetchModel puts the "pk" catalog filter into it, and the header
 * filters for name and price add or remove their entries. Each change pushes the same
 * RequestFilter back to the provider. showView resets the header filters before each opening, save
 * forces the regular catalog type, and the copy action copies the goods from the original catalog.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.DictionaryCC;
import su.obvaza.controlcenter.dataproviders.DictionaryFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcCatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleMapFilter;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcCatalog;
import su.obvaza.controlcenter.validators.IntTypeValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDoubleFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class CatalogEditView extends BaseObjectDictionaryEditView<Catalog, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField catalogid;

    @UiField
    private TextField catalogname;

    /**
     * Written into every catalog passed to save, whatever the form held.
     */
    private static final Integer REGULAR_CATALOG_TYPE = 0;

    private RequestFilter requestFilterTmcCatalog;

    /**
     * The map is linked to requestFilterTmcCatalog once in the constructor, so later puts and
     * removes take effect the next time that filter is set on the provider.
     */
    private final Map<String, Object> filtersTmcCatalog;

    private GridFilter.FilterChangeListener filterChangeListener;

    @UiField
    private Grid<TmcCatalog> tmcCatalogGrid;

    private ConfigurableFilterDataProvider<TmcCatalog, ?, RequestFilter> tmcCatalogDataProvider;

    private LazyStringToObjectConverter<Tmc, String> tmcsConvertor;

    /**
     * Shown while no catalog id is known, so the grid fetches nothing.
     */
    private ListDataProvider<TmcCatalog> emptyDataProvider = new ListDataProvider<>(new ArrayList<>());

    private List<AbstractGridFilter> listGridFilters;

    public CatalogEditView(@Autowired CatalogsApiImpl catalogsApiImpl,
            @Autowired TmcCatalogsApiImpl tmcCatalogsApiImpl,
            @Autowired TmcsApiImpl tmcsApiImpl) {
        super(Catalog.class, catalogsApiImpl);
        // Turns a goods code into its name through tmcsApiImpl and keeps a cache; the cache is
        // cleared in afterFetchModel and clearCache.
        tmcsConvertor = new LazyStringToObjectConverter<>(tmcsApiImpl, "code", "name");
        // The fetch and count callbacks call the same API, and withConfigurableFilter lets
        // setFilter swap in the RequestFilter later.
        tmcCatalogDataProvider = DataProvider.fromFilteringCallbacks(
                new DictionaryFC<>(tmcCatalogsApiImpl, ObjectConverterType.PLAIN),
                new DictionaryCC<>(tmcCatalogsApiImpl)
        ).withConfigurableFilter();
        tmcCatalogGrid.setDataProvider(emptyDataProvider);

        //фильтрация store таблицы катлога товаров
        filtersTmcCatalog = new HashMap<>();
        requestFilterTmcCatalog = new RequestFilter();
        requestFilterTmcCatalog.setFilter(filtersTmcCatalog);
        filterChangeListener = new GridFilter.FilterChangeListener() {

            @Override
            public void filterClear(GridFilter filter, String identificator) {
                // If the cleared filter was never set, nothing changes and no reload is made.
                if (filtersTmcCatalog.remove(identificator) == null) return;
                changeFilter();
            }

            @Override
            public void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue) {
                filtersTmcCatalog.put(identificator, filterObject);
                changeFilter();
            }

            private void changeFilter() {
                // Setting the filter again refreshes the provider with the current map; the
                // selection is dropped because the selected row may no longer be in the filtered
                // result.
                tmcCatalogDataProvider.setFilter(requestFilterTmcCatalog);
                tmcCatalogGrid.deselectAll();
            }
        };

        // Видоизменим грид
        tmcCatalogGrid.addColumn((ValueProvider<TmcCatalog, Object>) item -> item.getPk().getValue().get("tmcCode"))
        .setCaption("Код товара")
        .setId("pk")
        .setWidth(130)
        .setSortable(false);

        // The name is looked up from the same "tmcCode" through the caching converter, with a null
        // value context.
        Grid.Column tmcNameColumn = tmcCatalogGrid.addColumn((ValueProvider<TmcCatalog, Object>) item -> tmcsConvertor.convertToPresentation(item.getPk().getValue().get("tmcCode"), null))
        .setCaption("Наименование товара")
        .setSortable(false)
        .setId("tmcName");

        Grid.Column priceColumn = tmcCatalogGrid.addColumn(TmcCatalog::getTmcPrice)
        .setCaption("Цена товара")
        .setId("tmcPrice")
        .setWidth(170);

        // The list order matters: index 0 is the name filter and index 1 is the price filter, as
        // used just below.
        listGridFilters = new ArrayList<>();
        listGridFilters.add(new GridTextFilter(tmcNameColumn.getId(), false));
        listGridFilters.add(new GridDoubleFilter(priceColumn.getId()));

        // Добавим фильтры
        addFilterToGrid(tmcNameColumn, listGridFilters.get(0));
        addFilterToGrid(priceColumn, listGridFilters.get(1));
    }

    @Override
    protected String getTitleTextSuffix() {
        return "каталога";
    }

    @Override
    protected Catalog afterFetchModel(Catalog obj, String parentId) {
        // Clearing the cache on every load makes the name lookups read current data.
        tmcsConvertor.clearCache();

        //опускание фильтров
        Integer value = obj.getCatalogid();
        // For catalog 5 the "pk" entry becomes a SimpleMapFilter holding one SimpleMap {catalogId:
        // 5}, so only goods of catalog 5 are fetched. Any header filter entries stay in the same
        // map next to it.
        if (value != null) {
            SimpleMap simpleMap = new SimpleMap()
                    .value(ImmutableMap.of("catalogId", value));

            SimpleMapFilter simpleMapFilter = new SimpleMapFilter().addValuesItem(simpleMap);

            // фильтрация стора
            filtersTmcCatalog.put("pk", simpleMapFilter);
            tmcCatalogDataProvider.setFilter(requestFilterTmcCatalog);
            tmcCatalogGrid.setDataProvider(tmcCatalogDataProvider);
        } else {
            // A catalog without an id, such as a new one, has no goods to list.
            tmcCatalogGrid.setDataProvider(emptyDataProvider);
        }
        return super.afterFetchModel(obj, parentId);
    }

    @Override
    protected void save(Catalog model) {
        // The type is set before the base save, so every catalog saved from this form is stored
        // with type 0.
        model.setType(REGULAR_CATALOG_TYPE);
        super.save(model);
    }

    @Override
    protected void bindingFields(Binder<Catalog> binder, Map<String, BinderInfo<Catalog>> bindedFields) {
        IntTypeValidator intTypeValidator = new IntTypeValidator();
        // The integer check on catalogid is added before the base call completes the bindings.
        bindedFields.get("catalogid").getBinderBuilder().withValidator(intTypeValidator);
        super.bindingFields(binder, bindedFields);
    }

    @Override
    protected SimpleString addModel(Catalog model) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // For a copy, the new catalog and the goods of the original are added in one call. For
        // example, copying catalog 12 passes 12 as the source id, and the method returns null
        // instead of the add result.
        if (getAction() == ActionView.COPY) {
            ((CatalogsApiImpl) api).addWithCopyTmc(model, dataSource.getShopId(), dataSource.getClusterId(), getOriginal().getCatalogid());
            return null;
        }
        return api.add(model, dataSource.getShopId(), dataSource.getClusterId());
    }

    @Override
    public void clearCache() {
        tmcsConvertor.clearCache();
        super.clearCache();
    }

    protected void addFilterToGrid(Grid.Column column, AbstractGridFilter gridFilter) {
        // The filter header row is created only while the grid has just its default header, so
        // later calls reuse row 1.
        if (tmcCatalogGrid.getHeaderRowCount() == 1) {
            tmcCatalogGrid.addHeaderRowAt(1);
        }

        // A filter that already has a listener keeps it.
        if (gridFilter.getFilterChangeListener() == null) {
            gridFilter.setFilterChangeListener(filterChangeListener);
        }

        tmcCatalogGrid.getHeaderRow(1)
        .getCell(column)
        .setComponent(gridFilter);
    }

    /**
     * Переопределено для сброса фильтров.
     */
    @Override
    public void showView(Catalog obj, String parentId, BiConsumer<Catalog, ActionView> acceptConsumer, Consumer<Catalog> cancelConsumer,
            ActionView action) {

        // The filters are reset before the base showView, so each opening starts without name or
        // price filters left over from the last one.
        listGridFilters.forEach(GridFilter::resetFilter);
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
    }

}
