/*
 * Carries two maps from field name to filter object; ListDataProvider builds its item predicates
 * only from the filter map and reads factFilter nowhere.
 */
package su.obvaza.controlcenter.dataproviders;

import java.util.Map;

public class RequestFilter {

    private Map<String, Object> filter;
    private Map<String, Object> factFilter;

    public Map<String, Object> getFilter() {
        return filter;
    }

    public Map<String, Object> getFactFilter() {
        return factFilter;
    }

    public void setFilter(Map<String, Object> filter) {
        this.filter = filter;
    }

    public void setFactFilter(Map<String, Object> factFilter) {
        this.factFilter = factFilter;
    }
}
