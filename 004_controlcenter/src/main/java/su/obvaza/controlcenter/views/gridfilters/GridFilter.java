package su.obvaza.controlcenter.views.gridfilters;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;

/**
 * Contract for a filter widget placed in a grid header cell. It reports its state to a
 * FilterChangeListener rather than filtering data itself.
 */
public interface GridFilter {

    /**
     * Clears the widget's inputs and reports the removal to the listener.
     */
    void resetFilter();

    /**
     * Return filterChangeListener
     *
     * @return FilterChangeListener
     */
    FilterChangeListener getFilterChangeListener();

    /**
     * Set filterChangeListener
     *
     * @param listener FilterChangeListener
     */
    void setFilterChangeListener(FilterChangeListener listener);

    /**
     * Управлять возможностью редактирования фильтра
     *
     * @param isEditable
     */
    void setEditable(boolean isEditable);

    /**
     * Возвращает true если фильтр доступен для редактирования
     *
     * @return
     */
    boolean isEditable();

    /**
     * One widget may report under several identificators (see GridExchangeStateFilter).
     * filterChange with an existing identificator replaces the earlier filter.
     */
    interface FilterChangeListener {

        /**
         * Удаляет фильтр по значению identificator
         *
         * @param filter
         * @param identificator
         */
        void filterClear(GridFilter filter, String identificator);

        /**
         * Добавляет новый фильтр
         *
         * @param filter
         * @param identificator
         * @param filterObject
         * @param displayValue
         */
        void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue);
    }

}
