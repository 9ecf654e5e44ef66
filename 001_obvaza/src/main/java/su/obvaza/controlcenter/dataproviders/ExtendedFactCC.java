/*
 * Count callback for endpoints that also filter on facts. The request carries the query's fact
 * filter together with the ordinary filter merged with any predefined one, and is sent to
 * extendedCount.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.provider.Query;

import java.util.Map;

import su.obvaza.controlcenter.services.v2.ExtendedReadApi;
import su.obvaza.controlcenter.services.v2.models.ConfigurableEndpoint;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;

public class ExtendedFactCC<T extends ConfigurableEndpoint> extends BaseCC<T> {

    private ExtendedReadApi<T> api;

    public ExtendedFactCC(ExtendedReadApi<T> api) {
        this.api = api;
    }

    private Map<String, Object> getFactFilter(Query<T, RequestFilter> query) {
        // A query without a filter falls back to the fact filter of a new RequestFilter.
        return query.getFilter().orElseGet(RequestFilter::new).getFactFilter();
    }

    @Override
    protected Integer apiCount(Query<T, RequestFilter> query) {
        ExtendedFilteredRequest request = new ExtendedFilteredRequest().factFilter(getFactFilter(query));

        request.filter(getFilter(query));

        return parseRequestResult(api.extendedCount(request)).intValue();
    }
}
