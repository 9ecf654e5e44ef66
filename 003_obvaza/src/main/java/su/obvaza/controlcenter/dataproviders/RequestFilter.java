/*
 * Holds the two filter maps a query carries: field filters, and fact filters read by the
 * ExtendedFact providers. Both start as empty HashMaps, and the getters return the live maps.
 */
package su.obvaza.controlcenter.dataproviders;

import java.util.HashMap;
import java.util.Map;

public class RequestFilter {

    private Map<String, Object> filter = new HashMap<>();
    private Map<String, Object> factFilter = new HashMap<>();

    public Map<String, Object> getFilter() {
        return filter;
    }

    public Map<String, Object> getFactFilter() {
        return factFilter;
    }

    public void setFilter(final Map<String, Object> filter) {
        this.filter = filter;
    }

    public void setFactFilter(final Map<String, Object> factFilter) {
        this.factFilter = factFilter;
    }
}
