/*
 * Grid filter kinds, each tied to a string name that toString returns and fromValue maps back.
 */
package su.obvaza.controlcenter.views.search;

public enum TypeGridFilter {
    GRID_TEXT_FILTER("GridTextFilter"),
    GRID_LONG_FILTER("GridLongFilter"),
    GRID_DATE_FILTER("GridDateFilter"),
    GRID_MULTI_COMBOBOX_FILTER("GridMultiComboBoxFilter"),
    GRID_COMBOBOX_BOOLEAN_FILTER("GridComboBoxBooleanFilter"),
    GRID_24_TIME_FILTER("Grid24TimeFilter");

    private String value;

    TypeGridFilter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static TypeGridFilter fromValue(String text) {
        for (TypeGridFilter b : TypeGridFilter.values()) {
            // Exact, case-sensitive match; an unknown or null text yields null rather than an
            // exception.
            if (b.value.equals(text)) {
                return b;
            }
        }
        return null;
    }
}
