package su.obvaza.controlcenter.views.gridfilters;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;

/**
 * Owns the filter map sent to the grid's data provider through requestFilter. Widgets added here
 * report into it through one shared listener.
 */
public class GridFiltersService {

    private final Grid grid;
    private GridFilter.FilterChangeListener filterChangeListener;
    /**
     * Keyed by identificator or custom key. Holds BaseFilter objects from widgets and arbitrary
     * objects from addCustomFilter.
     */
    private final Map<String, Object> filters;
    private final RequestFilter requestFilter;
    private final List<AbstractGridFilter> gridFilters;
    /**
     * Keyed by the event instance; only changeFilterEvent is ever registered, and the same event
     * object is reused on every fire.
     */
    private final Map<Component.Event, Set<Component.Listener>> listeners = new HashMap<>();
    private ChangeFilterEvent changeFilterEvent;

    /**
     * Конструктор
     *
     * @param grid - grid, который применяет фильтры
     */
    public GridFiltersService(Grid grid) {
        this.grid = grid;

        changeFilterEvent = new ChangeFilterEvent(this.grid);

        filters = new HashMap<>();
        gridFilters = new ArrayList<>();
        requestFilter = new RequestFilter();
        requestFilter.setFilter(filters);

        filterChangeListener = new GridFilter.FilterChangeListener() {
            @Override
            public void filterClear(GridFilter filter, String identificator) {
                // Removing an absent key does nothing: no reapply, no deselect, no event. This
                // keeps resetFiltersState from refiring for filters that were never set.
                if (filters.remove(identificator) == null) {
                    return;
                }
                changeFilter();
            }

            @Override
            public void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue) {
                // Always reapplies and fires, even when the same filter is put again.
                filters.put(identificator, filterObject);

                changeFilter();

            }

            // The provider gets the new filter first, then the selection is cleared, then
            // listeners are notified, so they observe the updated data.
            private void changeFilter() {
                applyFilters();
                grid.deselectAll();
                fireEvent(changeFilterEvent);
            }

        };

    }

    /**
     * Добавление фильтра для поля с датой
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridDateFilterToGrid(Grid.Column column) {
        addFilterToGrid(column, new GridDateFilter(column.getId()));
    }

    /**
     * Добавление фильтра вида три кнопки, значение ввода для поля справочного
     * типа
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridTextFilterToGridForDict(Grid.Column column) {
        addGridTextFilterToGrid(column, false);
    }

    /**
     * Добавление фильтра вида три кнопки, значение ввода
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     * @param checkRegexp - стоит ли проваливать поле ввода под RegExp
     */
    public void addGridTextFilterToGrid(Grid.Column column, Boolean checkRegexp) {
        addFilterToGrid(column, new GridTextFilter(column.getId(), checkRegexp));
    }

    /**
     * Добавление фильтра для поля с числом Long
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridLongFilterToGrid(Grid.Column column) {
        addFilterToGrid(column, new GridLongFilter(column.getId()));
    }

    /**
     * Добавление фильтра для поля с числом Double
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridDoubleFilterToGrid(Grid.Column column) {
        addFilterToGrid(column, new GridDoubleFilter(column.getId()));
    }

    /**
     * Добавление фильтра для поля с выпадающим списком Integer
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridComboBoxIntFilterToGrid(Grid.Column column, Map<Integer, String> values) {
        // A null value map silently adds no filter.
        if (values != null) {
            addFilterToGrid(column, new GridComboBoxIntFilter(column.getId(), values));
        }
    }

    /**
     * Добавление фильтра для поля с выпадающим списком String
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridComboBoxStringFilterToGrid(Grid.Column column, Map<String, String> values) {
        if (values != null) {
            addFilterToGrid(column, new GridComboBoxStringFilter(column.getId(), values));
        }
    }

    /**
     * Добавление фильтра для поля с выпадающим списком Boolean, хранимым как
     * число
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridComboBoxBooleanAsIntFilterToGrid(Grid.Column column) {
        addFilterToGrid(column, new GridComboBoxBooleanAsIntFilter(column.getId()));
    }

    /**
     * Добавление фильтра для поля с выпадающим списком Boolean
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     */
    public void addGridComboBoxBooleanFilterToGrid(Grid.Column column) {
        addFilterToGrid(column, new GridComboBoxBooleanFilter(column.getId(), ImmutableMap.of(Boolean.TRUE, "да", Boolean.FALSE, "нет")));
    }

    @SuppressWarnings("rawtypes")
    /**
     * Добавление фильтра для поля с выпадающим списком Enum
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     * @param map - map with Enum value as a key and different represenation as
     * a value & Enum type
     */
    public void addGridEnumFilterToGrid(Grid.Column column, Map<? extends Enum, String> map) {
        addFilterToGrid(column, new GridEnumFilter(column.getId(), map));
    }

    /**
     * Добавление фильтра в grid. Если в Grid только одна строка заголовка,
     * будет добавлена строка фильтров с номером 1
     *
     * @param column - {@link com.vaadin.ui.Grid.Column} который будет отображен
     * фильтр
     * @param gridFilter - {@link AbstractGridFilter} который будет отображен в
     * ячейки {@code column}
     */
    public void addFilterToGrid(Grid.Column column, AbstractGridFilter gridFilter) {
        // Filters always go into header row 1. That row is inserted only when the grid has exactly
        // one header row; otherwise the existing row 1 is reused.
        if (grid.getHeaderRowCount() == 1) {
            grid.addHeaderRowAt(1);
        }
        // A listener already set on the filter is kept; such a filter bypasses this service's map.
        if (gridFilter.getFilterChangeListener() == null) {
            gridFilter.setFilterChangeListener(filterChangeListener);
        }
        grid.getHeaderRow(1).getCell(column).setComponent(gridFilter);
        // Registered filters are the ones reached by resetFiltersState and setEnableFilter.
        gridFilters.add(gridFilter);
    }

    /**
     * Выброс событий
     *
     * @param event - {@link Component.Event} событие
     */
    private void fireEvent(Component.Event event) {
        // No registered listeners means nothing is fired.
        if (listeners.get(event) != null) {
            listeners.get(event).forEach(listener -> listener.componentEvent(event));
        }
    }

    /**
     * Добавление слушателей
     *
     * @param event - {@link Component.Event} событие
     * @param listener - {@link Component.Listener} слушатель
     */
    private void addListener(Component.Event event, Component.Listener listener) {
        listeners.computeIfAbsent(event, k -> new HashSet<>()).add(listener);
    }

    /**
     * Добавление слушателя изменения состояния фильтра
     *
     * @param listener - {@link Component.Listener} слушатель
     */
    public void addChangeFilterListener(Component.Listener listener) {
        addListener(changeFilterEvent, listener);
    }

    /**
     * Сброс состояния фильтра для всех филтров на форме
     */
    public void resetFiltersState() {
        // Each filter clears itself and, through the shared listener, removes its key. Keys
        // already absent trigger no reapply.
        gridFilters.forEach(GridFilter::resetFilter);
    }

    /**
     * Признак отсутствия фильтров
     * @return
     */
    public boolean isEmptyFilters() {
        return filters.isEmpty();
    }

    public int getFiltersSize() {
        return filters.size();
    }

    /**
     * Добавление фильтра для данных. Если фильтр с таким ключом уже есть
     * заменит его. После добавления фильтра, будет применена фильтраци и
     * вызвано сбытие об изменении состояния фильтров
     *
     * @param key
     * @param filter
     */
    public void addCustomFilter(String key, Object filter) {
        // Unlike widget changes, custom filters do not clear the grid selection.
        filters.put(key, filter);

        applyFilters();
        fireEvent(changeFilterEvent);
    }

    /**
     * Удаление фильтра для данных по заданному ключу. После удаления фильтра,
     * будет применена фильтраци и вызвано сбытие об изменении состояния
     * фильтров
     *
     * @param key
     */
    public void removeCustomFilter(String key) {
        filters.remove(key);

        applyFilters();
        fireEvent(changeFilterEvent);
    }

    /**
     * Применение фильтра к дата провайдеру
     */
    public void applyFilters() {
        // A ConfigurableFilterDataProvider receives requestFilter directly, and a
        // CallbackDataProvider is wrapped with withConfigurableFilter() and the wrapper is set on
        // the grid. A null or any other
        // provider type throws IllegalArgumentException.
        if (grid.getDataProvider() != null && ConfigurableFilterDataProvider.class.isAssignableFrom(grid.getDataProvider().getClass())) {
            ((ConfigurableFilterDataProvider) grid.getDataProvider()).setFilter(requestFilter);
        } else if (grid.getDataProvider() != null && CallbackDataProvider.class.isAssignableFrom(grid.getDataProvider().getClass())) {
            ConfigurableFilterDataProvider wrapper = ((CallbackDataProvider) grid.getDataProvider()).withConfigurableFilter();
            wrapper.setFilter(requestFilter);
            grid.setDataProvider(wrapper);
        } else if (grid.getDataProvider() == null) {
            throw new IllegalArgumentException("Filed configure filters. Data provider is null");
        } else {
            throw new IllegalArgumentException(String.format("Filed configure filters data provider. Unknown type data provider %s", grid.getDataProvider().getClass().getSimpleName()));
        }
    }

    /**
     * Задание возможности ввода данных в фильтр
     *
     * @param gridFilterId
     * @param enable
     */
    public void setEnableFilter(String gridFilterId, boolean enable) {
        for (AbstractGridFilter gridFilter : gridFilters) {
            // Every registered filter with a matching identificator is affected, not just the
            // first.
            if (StringUtils.equals(gridFilter.getIdentificator(), gridFilterId)) {
                gridFilter.setEnabled(enable);
            }
        }
    }

    /**
     * Returns the live map. Changes made through it take effect only on the next applyFilters.
     */
    public Map<String, Object> getFilters() {
        return filters;
    }

    public RequestFilter getRequestFilter() {
        return requestFilter;
    }

    /**
     * Событие -- Изменение состояния фильтров
     */
    public static class ChangeFilterEvent extends Component.Event {

        public ChangeFilterEvent(Component source) {
            super(source);
        }
    }

}
