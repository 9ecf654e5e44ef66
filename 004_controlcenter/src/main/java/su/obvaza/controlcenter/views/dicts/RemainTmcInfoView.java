/*
 * Shows, in a slide panel, the stock remaining for one product across shops, found by barcode or
 * by product code and narrowed by region, locality and per-column header filters. Every filter
 * change goes into one FilterBuilder, whose built request becomes the filter of a callback data
 * provider. The count callback loads the whole matching list from the remains API and caches it.
 * The fetch callback then only sorts and pages that cached list. The grid gets the provider only
 * on the first successful apply, so nothing is loaded before the user, or showView in read-only
 * mode, applies a code.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.data.provider.QuerySortOrder;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.event.selection.SingleSelectionEvent;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.StringTimeToLongConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RemaintmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.RemaintmcResult;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.embededviews.HorizontalLocationView;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.Grid24TimeFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDoubleFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;

/**
 * Request-scoped view: the constructor wires the combo box, buttons and grid columns; init builds
 * the location picker and the data provider; showView opens the panel and close tears it down.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RemainTmcInfoView extends BaseViewBuilder implements ISlideViewBuilder {

    @UiField
    protected VerticalLayout rootLayout;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    protected Button cancelBtn;

    @Autowired
    protected SlidePanelService slidePanelService;

    @UiField
    private TextField currentBarcode;

    @UiField
    private VerticalLayout searchArea;

    @UiField
    private Button applyFilterBtn;

    @UiField
    private ComboBox<RemainTmcInfoView.TmcSearchTypes> searchType;

    @UiField
    private Grid<RemaintmcResult> shopsGrid;

    /**
     * Built in init, so it is null while the constructor runs; the grid filter listener must not
     * fire before then.
     */
    private ConfigurableFilterDataProvider<RemaintmcResult, ?, FilteredRequest> shopsDataProvider;

    private GridFilter.FilterChangeListener filterChangeListener;

    private HorizontalLocationView locationsView;

    private List<Region> selectedRegions;
    private List<Locality> selectedLocalities;

    @Autowired
    private RegionsApiImpl regionsApiImpl;

    @Autowired
    private LocalitiesApiImpl localitiesApiImpl;

    @Autowired
    private RemaintmcsApiImpl remainTmcsApiImpl;

    @Autowired
    private BarcodessApiImpl barcodessApi;

    @Autowired
    private TmcsApiImpl tmcsApi;

    /**
     * Holds every active filter by key: the search type key ("barcode" or "code"), "regionIds",
     * "localityIds" and the grid column ids. build() produces the FilteredRequest handed to the
     * provider.
     */
    private FilterBuilder filters;

    /**
     * Full result of the most recent count call, which fetch pages through; it is replaced on
     * every count.
     */
    private List<RemaintmcResult> cashResults;

    /**
     * Defaults to SECOND_90 and is read each time getSlideViewOperations is called, so
     * setLocationSlide must run before the panel opens.
     */
    private SlidePanelService.Location locationSlide;

    /**
     * Every header filter, kept so clearAllFilters can reset them all at once.
     */
    private Set<AbstractGridFilter> listGridFilters ;

    /**
     * Supplied by showView and called with null after the panel closes.
     */
    private Consumer<?> closeCosumer;

    /**
     * Value stored under the search type key while no code is entered, so that key is always
     * present in the built request.
     */
    private static final String EMPTY_CODE = "";


    /**
     * Index 0 is the barcode type; the constructor and showView both pick it as the default by
     * position.
     */
    private List<RemainTmcInfoView.TmcSearchTypes> tmcSearchTypes = new ArrayList<>();

    public RemainTmcInfoView() {
        locationSlide = SlidePanelService.Location.SECOND_90;
        tmcSearchTypes.add(new RemainTmcInfoView.TmcSearchTypes("barcode", "По штрих-коду", "Штрих-код:"));
        tmcSearchTypes.add(new RemainTmcInfoView.TmcSearchTypes("code", "По коду товара", "Код товара:"));
        // Items are set before the listener is added, so this first setValue does not clear the
        // code field.
        searchType.setItems(tmcSearchTypes);
        searchType.setValue(tmcSearchTypes.get(0));
        searchType.setItemCaptionGenerator(RemainTmcInfoView.TmcSearchTypes::getCaption);
        searchType.setEmptySelectionAllowed(false);
        searchType.addSelectionListener((SingleSelectionListener<RemainTmcInfoView.TmcSearchTypes>) this::searchTypeListener);

        listGridFilters = new HashSet<>();

        cancelBtn.addClickListener(event -> close());

        cashResults = new ArrayList<>();

        createColumnsToShopGrid();

        applyFilterBtn.addClickListener(e -> applyAllFilters());

        // Seeds the filter with the default type key and an empty code; init builds the provider's
        // first filter from this.
        filters = new FilterBuilder().add(searchType.getValue().getType(), EMPTY_CODE);
    }

    /**
     * Registers Esc on the root layout to close the panel; the handle is kept so close can remove
     * it.
     */
    protected void addShortcutListener() {
        registrationCloseShortcutListener = rootLayout.addShortcutListener(new ShortcutListener("Esc", ShortcutAction.KeyCode.ESCAPE, null) {
            @Override
            public void handleAction(Object sender, Object target) {
                close();
            }
        });
    }

    protected void removeShortcutListener() {
        if (registrationCloseShortcutListener != null) {
            registrationCloseShortcutListener.remove();
        }
    }

    /**
     * Order matters: the shortcut is dropped and the filters are cleared while the view is still
     * in place, and only then is the panel closed and the caller notified.
     */
    protected void close() {
        removeShortcutListener();
        clearAllFilters();
        slidePanelService.close(this);
        if (closeCosumer != null) {
            closeCosumer.accept(null);
        }

    }

    /**
     * Returns every filter to its empty state, so the next showView starts from scratch. Resetting
     * each header filter may call filterClear on the listener and remove its key before the final
     * build.
     */
    protected void clearAllFilters() {
        currentBarcode.clear();
        resetFilterBarcode();
        locationsView.clear();
        listGridFilters.forEach(GridFilter::resetFilter);
        shopsDataProvider.setFilter(filters.build());
        shopsDataProvider.refreshAll();
    }

    /**
     * Removes the current type's key and puts it back with the empty code, which drops any code
     * that was applied.
     */
    private void resetFilterBarcode() {
        filters.remove(searchType.getValue().getType());
        filters.add(searchType.getValue().getType(), EMPTY_CODE);
    }

    /**
     * Creates the location picker only once and appends it to the search area. It uses the region
     * and locality lists from init, so it depends on init having run first.
     */
    public void initLocationsView() {
        if (locationsView == null) {
            locationsView = new HorizontalLocationView(selectedRegions, selectedLocalities, regionsApiImpl, localitiesApiImpl);
            searchArea.addComponent(locationsView);
        }
    }

    /**
     * Entry point for callers. When the type can be changed, the panel opens with the barcode type
     * and the given value but no search runs until the user presses apply. When the type is
     * read-only, the search runs at once with the type chosen through setRestrictions.
     */
    public void showView(String barcode, Consumer<?> consumer) {
        currentBarcode.setValue(barcode);
        closeCosumer = consumer;
        slidePanelService.open(this);
        addShortcutListener();
        if (!searchType.isReadOnly()) {
            // Vaadin fires the selection listener only when the value actually changes. If it
            // changes here, searchTypeListener clears the code field, so the passed barcode is set
            // again afterwards.
            searchType.setValue(tmcSearchTypes.get(0));
            currentBarcode.setValue(barcode);
            // Leaves the filter holding an empty code, so the passed barcode is not applied until
            // applyAllFilters runs.
            resetFilterBarcode();
        }else {
            // Read-only type: no selection change can clear the field, so the passed code is
            // applied directly.
            applyAllFilters();
        }

    }

    /**
     * Left empty: all setup happens in the constructor and in init.
     */
    @Override
    public void load(UI ui) throws Exception {

    }

    /**
     * Runs after injection, when the API beans are available, which the location view needs.
     */
    @PostConstruct
    protected void init() {
        selectedRegions = new ArrayList<>();
        selectedLocalities = new ArrayList<>();
        initLocationsView();
        // The provider is created here but not yet attached to the grid; applyAllFilters attaches
        // it.
        shopsDataProvider = getBackEndDataProvider();
        shopsDataProvider.setFilter(filters.build());
    }

    /**
     * A new operations object is built on every call, so a later setLocationSlide takes effect
     * from the next call.
     */
    @Override
    public final SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, locationSlide);
    }


    /**
     * Pairs the fetch and count callbacks, which share cashResults, and wraps them so the filter
     * is set from outside as a FilteredRequest.
     */
    private ConfigurableFilterDataProvider getBackEndDataProvider() {
        return new CallbackDataProvider<>(
                new FetchCallbackRemaintmcResult(),
                new CountCallbackRemaintmcResult()
        ).withConfigurableFilter();
    }


    /**
     * Adds the seven columns and puts a filter into a second header row under six of them; the
     * product name column gets no filter. Column ids double as filter keys and as sort keys in
     * sortRemaintmcResult.
     */
    private void createColumnsToShopGrid() {

        filterChangeListener = new GridFilter.FilterChangeListener() {
            @Override
            public void filterClear(GridFilter grid, String identificator) {
                // Only updates the provider when a value was actually removed, so clearing an
                // unused filter causes no reload.
                if (filters.remove(identificator) != null) {
                    shopsDataProvider.setFilter(filters.build());
                }
            }

            @Override
            public void filterChange(GridFilter grid, String identificator, BaseFilter filterObject, String displayValue) {
                // Replaces any earlier value under the same column id.
                filters.add(identificator, filterObject);
                shopsDataProvider.setFilter(filters.build());
            }
        };

        Grid.Column<RemaintmcResult, String> code = shopsGrid.addColumn(item -> item.getShopCode())
                .setId("shopCode")
                .setCaption("Код магазина")
                .setWidth(150);
        Grid.Column<RemaintmcResult, String> name = shopsGrid.addColumn(item -> item.getTitleShop())
                .setId("titleShop")
                .setCaption("Наименование");
        Grid.Column<RemaintmcResult, String> address = shopsGrid.addColumn(item -> item.getAddressShop())
                .setId("addressShop")
                .setCaption("Адрес");
        shopsGrid.addColumn(item -> item.getNameTmc())
                .setId("nameTmc")
                .setCaption("Наименование товара");
        Grid.Column<RemaintmcResult, Double> cquant = shopsGrid.addColumn(item -> item.getCquant())
                .setId("cquant")
                .setCaption("Остаток")
                .setWidth(150);
        // A missing time is shown as "-". Sorting uses the raw getOpeningTime value, not this
        // text.
        Grid.Column<RemaintmcResult, String> openingTime = shopsGrid.addColumn(item -> {

                    if (item.getOpeningTime() == null) {
                        return "-";
                    } else {
                        return StringTimeToLongConverter.getString(item.getOpeningTime());
                    }
                })
                .setId("openingTime")
                .setCaption("Открытие")
                .setWidth(120);

        Grid.Column<RemaintmcResult, String> closingTime = shopsGrid.addColumn(item -> {
                    if (item.getClosingTime() == null) {
                        return "-";
                    } else {
                        return StringTimeToLongConverter.getString(item.getClosingTime());
                    }
                })
                .setId("closingTime")
                .setCaption("Закрытие")
                .setWidth(120);

        // Each filter is built with its column's id, so its changes reach the listener under that
        // key.
        GridTextFilter filterCode = new GridTextFilter(code.getId(), filterChangeListener);
        GridTextFilter filterName = new GridTextFilter(name.getId(), filterChangeListener);
        GridTextFilter filterAddress = new GridTextFilter(address.getId(), filterChangeListener);
        GridDoubleFilter filterCquant = new GridDoubleFilter(cquant.getId(), filterChangeListener);
        Grid24TimeFilter filterOpeningTime = new Grid24TimeFilter(openingTime.getId(), filterChangeListener);
        Grid24TimeFilter filterClosingTime = new Grid24TimeFilter(closingTime.getId(), filterChangeListener);

        filterOpeningTime.setRatioBoxs("60%","40%");
        filterClosingTime.setRatioBoxs("60%","40%");

        listGridFilters.add(filterCode);
        listGridFilters.add(filterName);
        listGridFilters.add(filterAddress);
        listGridFilters.add(filterCquant);
        listGridFilters.add(filterOpeningTime);
        listGridFilters.add(filterClosingTime);
        addFilterToGrid(shopsGrid, code, filterCode);
        addFilterToGrid(shopsGrid, name, filterName);
        addFilterToGrid(shopsGrid, address, filterAddress);
        addFilterToGrid(shopsGrid, cquant, filterCquant);
        addFilterToGrid(shopsGrid, openingTime, filterOpeningTime);
        addFilterToGrid(shopsGrid, closingTime, filterClosingTime);
    }

    /**
     * Row 0 holds the column captions. The first call adds row 1 for filters, and later calls find
     * two rows and reuse it.
     */
    @SuppressWarnings("unchecked")
    private static void addFilterToGrid(Grid gride, Grid.Column column, AbstractGridFilter searchField) {
        if (gride.getHeaderRowCount() == 1) {
            gride.addHeaderRowAt(1);
        }
        gride.getHeaderRow(1).getCell(column).setComponent(searchField);
    }

    /**
     * Must be called before the panel opens; see locationSlide.
     */
    public void setLocationSlide(SlidePanelService.Location locationSlide) {
        this.locationSlide = locationSlide;
    }

    /**
     * Picks the type first, then locks the combo box, so a locked view can still start on the
     * given type.
     */
    public void setRestrictions(String typeOfSearch,boolean typeIsReadOnly){
        setTypeOfSearch(typeOfSearch);
        searchType.setReadOnly(typeIsReadOnly);
    }

    /**
     * Matches on the combo caption, such as "По коду товара", not on the type key. With no match
     * the value stays as it is; a match that changes the value fires searchTypeListener.
     */
    private void setTypeOfSearch(String typeOfSearch){
        for (RemainTmcInfoView.TmcSearchTypes type: tmcSearchTypes) {
            if(type.getCaption().equals(typeOfSearch)){
                searchType.setValue(type);
            }
        }
    }


    /**
     * Pages and sorts the list cached by the count callback, so it depends on count having run for
     * the current filter.
     */
    private class FetchCallbackRemaintmcResult implements CallbackDataProvider.FetchCallback<RemaintmcResult, FilteredRequest> {

        @Override
        public Stream<RemaintmcResult> fetch(Query<RemaintmcResult, FilteredRequest> query) {

            // Returns the requested page of the cached list from the last count, reordered. The
            // query filter is not applied again here.
            return sortRemaintmcResult(cashResults.stream(), query.getSortOrders())
                    .skip(query.getOffset())
                    .limit(query.getLimit());
        }

        /**
         * Builds one comparator per sort order and chains them in order. For example, "cquant"
         * descending then "shopCode" ascending gives the highest stock first, with ties ordered by
         * shop code. Nulls sort first in ascending order and last in descending order, because
         * reversed() also flips nullsFirst.
         */
        private Stream<RemaintmcResult> sortRemaintmcResult(Stream<RemaintmcResult> remainStream, List<QuerySortOrder> sortOrders) {
            if (sortOrders.isEmpty()) {
                return remainStream;
            }
            List<Comparator<RemaintmcResult>> comparators = sortOrders.stream()
                    .map(sortOrder -> {
                        Comparator<RemaintmcResult> comparator = null;
                        // Ids with no case here give a null comparator and are filtered out below,
                        // so they are ignored.
                        switch (sortOrder.getSorted()) {
                            case "shopCode":
                                comparator = Comparator.comparing(RemaintmcResult::getShopCode, Comparator.nullsFirst(Comparator.naturalOrder()));
                                break;
                            case "titleShop":
                                comparator = Comparator.comparing(RemaintmcResult::getTitleShop, Comparator.nullsFirst(Comparator.naturalOrder()));
                                break;
                            case "addressShop":
                                comparator = Comparator.comparing(RemaintmcResult::getAddressShop, Comparator.nullsFirst(Comparator.naturalOrder()));
                                break;
                            case "cquant":
                                comparator = Comparator.comparing(RemaintmcResult::getCquant, Comparator.nullsFirst(Comparator.naturalOrder()));
                                break;
                            case "openingTime":
                                comparator = Comparator.comparing(RemaintmcResult::getOpeningTime, Comparator.nullsFirst(Comparator.naturalOrder()));
                                break;
                            case "closingTime":
                                comparator = Comparator.comparing(RemaintmcResult::getClosingTime, Comparator.nullsFirst(Comparator.naturalOrder()));
                                break;
                            case "nameTmc":
                                comparator = Comparator.comparing(RemaintmcResult::getNameTmc, Comparator.nullsFirst(Comparator.naturalOrder()));
                                break;
                        }
                        if (comparator != null && (sortOrder.getDirection() == SortDirection.DESCENDING)) {
                            comparator = comparator.reversed();
                        }

                        return comparator;
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            // Every requested column may be unknown, which leaves nothing to sort by.
            if (comparators.isEmpty()) {
                return remainStream;
            }
            // The first comparator is the base for reduce, so the chain keeps the grid's sort
            // order.
            Comparator<RemaintmcResult> first = comparators.remove(0);
            Comparator<RemaintmcResult> combinedComparators = comparators.stream().reduce(first, Comparator::thenComparing);

            return remainStream.sorted(combinedComparators);
        }
    }

    /**
     * Performs the single backend call for each refresh: it loads the full result for the filter
     * and reports its size.
     */
    private class CountCallbackRemaintmcResult implements CallbackDataProvider.CountCallback<RemaintmcResult,FilteredRequest> {

        @Override
        public int count(Query<RemaintmcResult, FilteredRequest> query) {
            // An absent filter becomes an empty request rather than null.
            Optional<FilteredRequest> optionalFilter = query.getFilter();
            FilteredRequest filteredRequest = null;
            if(optionalFilter.isPresent()){
                filteredRequest = optionalFilter.get();
            }else{
                filteredRequest = new FilteredRequest();
            }

            // The whole result is loaded here; fetch only sorts and pages this cached list
            cashResults = remainTmcsApiImpl.findRemaintmcResult(filteredRequest,null, DictionaryRoutingDataSource.getDataSource().getClusterId());
            return cashResults.size();
        }
    }

    /**
     * Drops the old type's key from the filter and empties the code field, so a code typed for one
     * type is never sent under the other. The new key is added only by applyAllFilters or
     * resetFilterBarcode.
     */
    private void searchTypeListener(SingleSelectionEvent<RemainTmcInfoView.TmcSearchTypes> e){
        filters.remove(e.getOldValue().getType());
        currentBarcode.clear();
        currentBarcode.setCaption(e.getValue().getCaptionTextField());
    }

    /**
     * Applies the code, the regions and the localities in one step. An empty code sends no request
     * and prompts the user instead.
     */
    private void applyAllFilters(){
        if (!StringUtils.isEmpty(currentBarcode.getValue())){
            filters.add(searchType.getValue().getType(),currentBarcode.getValue());

            // Key holds the selected regions and value the selected localities. A null or empty
            // list removes the key, so an earlier selection does not stick.
            Pair<List<Region>, List<Locality>> locations = locationsView.getSelectedLocations();

            if (locations.getKey() == null || locations.getKey().isEmpty()) {
                filters.remove("regionIds");
            } else {
                filters.add("regionIds", locations.getKey().stream().map(
                        Region::getId).collect(Collectors.toList()));
            }

            if (locations.getValue() == null || locations.getValue().isEmpty()) {
                filters.remove("localityIds");
            } else {
                filters.add("localityIds", locations.getValue().stream().map(
                        Locality::getId).collect(Collectors.toList()));
            }

            // The first call here is what first gives the grid its data. After that, each call
            // sets the same provider again along with the newly built filter.
            shopsGrid.setDataProvider(shopsDataProvider);
            shopsDataProvider.setFilter(filters.build());

        }else{
            // Derives the prompt from the field caption: "Код товара:" becomes "код товара", so
            // the message names whichever field is showing.
            Notification.show("Введите "+ currentBarcode.getCaption().toLowerCase().replace(":",""));
            currentBarcode.focus();
        }
    }


    /**
     * One search mode. type is the filter key, caption is the text shown in the combo box and
     * matched by setTypeOfSearch, and captionTextField is the label of the code field, also used
     * in the empty-input prompt.
     */
    public static class TmcSearchTypes{
        private String type;
        private String caption;
        private String captionTextField;



        public TmcSearchTypes(String type, String caption, String captionTextField) {
            this.type = type;
            this.caption = caption;
            this.captionTextField = captionTextField;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getCaptionTextField() {
            return captionTextField;
        }

        public void setCaptionTextField(String captionTextField) {
            this.captionTextField = captionTextField;
        }
    }



}
