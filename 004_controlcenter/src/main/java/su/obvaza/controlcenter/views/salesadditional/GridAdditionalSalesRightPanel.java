/*
 * Shows key/value rows describing a selected bean in a two-column grid, with a text filter in the
 * header of each column. updateRightPanel clears the panel, asks the add-info service to turn the
 * bean into rows, and refreshes the grid. When a header filter changes, the shared listener
 * records the search text and exclude flag per column in the filters map and calls doFilter.
 * doFilter rebuilds one predicate from that map and sets it on the data provider.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.ui.Grid;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.HeaderRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.data.util.Pair;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;

public class GridAdditionalSalesRightPanel extends VerticalLayout implements AdditionalSalesRightPanel {
    private static final String KEY_CAPTION = "key";
    private static final String VALUE_CAPTION = "value";

    private final ListDataProvider<AddInfo> addInfoDataProvider;
    private final Grid<AddInfo> addInfoGrid = new Grid<>();
    private final GridTextFilter keyFilter;
    private final GridTextFilter valueFilter;
    /**
     * Keyed by column caption ("key" or "value"). Each entry holds the search text and whether
     * matches are to be excluded rather than kept.
     */
    private final Map<String, Pair<String, Boolean>> filters = new HashMap<>();
    private GridFilter.FilterChangeListener filterChangeListener;

    private final AddInfoService addInfoService = AddInfoServiceFactory.getAddInfoService();

    public GridAdditionalSalesRightPanel (){

        Grid.Column<AddInfo, String> keyColumn = addInfoGrid.addColumn(AddInfo::getDescription).setCaption(KEY_CAPTION)
                .setSortable(false).setId("keyColumn").setMinimumWidthFromContent(false).setExpandRatio(1);

        Grid.Column<AddInfo, String> valueColumn = addInfoGrid.addColumn(AddInfo::getValue).setCaption(VALUE_CAPTION)
                .setSortable(false).setId("valueColumn").setMinimumWidthFromContent(false).setExpandRatio(1);

        // A mutable ArrayList backs the provider, because updateRightPanel and clear change its
        // contents in place through getItems().
        addInfoDataProvider = new ListDataProvider<>(new ArrayList<>());
        // Rows are sorted by description, not by raw key. That sort applies regardless of which
        // filters are active.
        addInfoDataProvider.setSortOrder(AddInfo::getDescription, SortDirection.ASCENDING);

        addInfoGrid.setDataProvider(addInfoDataProvider);
        addInfoGrid.addStyleName("sale-info-grid");

        keyFilter = new GridTextFilter(KEY_CAPTION, true, false, true);
        valueFilter = new GridTextFilter(VALUE_CAPTION);

        // The listener has to exist before it is handed to the two filters. If these steps were
        // reordered, both filters would receive null.
        initFilterChangeListener();
        keyFilter.setFilterChangeListener(filterChangeListener);
        valueFilter.setFilterChangeListener(filterChangeListener);

        HeaderRow row = addInfoGrid.getHeaderRow(0);
        row.getCell(keyColumn.getId()).setComponent(keyFilter);
        row.getCell(valueColumn.getId()).setComponent(valueFilter);

        addInfoGrid.setSizeFull();
        setSizeFull();
        addComponent(addInfoGrid);
    }

    @Override
    public void updateRightPanel(Object bean) {
        // Clearing first resets both header filters and the old rows, so rows from a previous bean
        // never mix with the new ones.
        clear();
        addInfoDataProvider.getItems().addAll(addInfoService.makeListByBean(bean));
        addInfoDataProvider.refreshAll();
    }

    @Override
    public void clear() {
        clearFilters();
        // This empties whatever list provider the grid currently holds. The next line empties the
        // panel's own provider, and clearFilters then drops the row predicate.
        if (ListDataProvider.class.isAssignableFrom(addInfoGrid.getDataProvider().getClass())) {
            ListDataProvider<AddInfo> data = (ListDataProvider<AddInfo>) addInfoGrid.getDataProvider();
            data.getItems().clear();
        }
        addInfoDataProvider.getItems().clear();
        addInfoDataProvider.clearFilters();
        addInfoGrid.getDataProvider().refreshAll();
        addInfoGrid.deselectAll();
    }

    private void clearFilters() {
        keyFilter.resetFilter();
        valueFilter.resetFilter();
    }

    protected void initFilterChangeListener() {
        filterChangeListener = new GridFilter.FilterChangeListener() {
            @Override
            public void filterClear(GridFilter filterObject, String identificator) {
                if (filters.containsKey(identificator)) {
                    filters.remove(identificator);
                }
                doFilter();
            }

            @Override
            public void filterChange(GridFilter filterObject, String identificator, BaseFilter filter, String displayValue) {
                // Only the first value of the StringFilter is kept. A second change for the same
                // column replaces the earlier entry.
                filters.put(identificator, Pair.of(((StringFilter) filter).getValues().get(0), ((StringFilter) filter).getExclude()));
                doFilter();
            }
        };
    }

    private void doFilter() {
        // The predicate starts as always-true, and a condition is ANDed onto it for each column
        // present in the map. With no entries, every row is shown.
        SerializablePredicate<AddInfo> predicate = (i -> true);
        if (filters.containsKey(KEY_CAPTION)) {
            // the key filter matches either the raw key or its description
            predicate = predicate.and(
                    (SerializablePredicate<AddInfo>) (i ->
                            (caseInsensitiveContains(i.getKey(), filters.get(KEY_CAPTION).getFirst(), filters.get(KEY_CAPTION).getSecond()) ||
                                    caseInsensitiveContains(i.getDescription(), filters.get(KEY_CAPTION).getFirst(), filters.get(KEY_CAPTION).getSecond()))));
        }
        if (filters.containsKey(VALUE_CAPTION)) {
            // The map is read when each row is tested, not when the predicate is built. doFilter
            // runs after every map change, so the two stay in step.
            predicate = predicate.and((SerializablePredicate<AddInfo>) i -> caseInsensitiveContains(i.getValue(), filters.get(VALUE_CAPTION).getFirst(), filters.get(VALUE_CAPTION).getSecond()));
        }

        // setFilter replaces any earlier predicate instead of adding to it. That is why the whole
        // predicate is rebuilt from the map each time.
        addInfoDataProvider.setFilter(predicate);
    }

    private static Boolean caseInsensitiveContains(String where, String what, Boolean exclude) {
        // A null field fails the test even when exclude is true. So rows with a missing value
        // disappear whenever that column has a filter.
        if (Objects.isNull(where)) return false;
        // Compares the lowercase forms, and the exclude flag inverts the match. Example: "Total"
        // with "TOT" and exclude true gives contains true, and true != true yields false, so the
        // row is hidden.
        return exclude != where.toLowerCase().contains(what.toLowerCase());
    }
}
