/*
 * Counts items through an ExtendedReadApi with two filters at once: the fact filter taken as is
 * from the query's RequestFilter, and the field filter from BaseCC.getFilter, which also merges in
 * preset FilteredRequest entries.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.Query;

import java.util.Map;

import su.obvaza.controlcenter.services.v2.ExtendedReadApi;
import su.obvaza.controlcenter.services.v2.models.ConfigurableEndpoint;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;

public class ExtendedFactCC<T extends ConfigurableEndpoint> extends BaseCC<T> {

    private ExtendedReadApi<T> api;

    public ExtendedFactCC(ExtendedReadApi<T> api) {
        this.api = api;
    }

    /**
     * An absent query filter yields the empty map of a new RequestFilter.
     */
    private Map<String, Object> getFactFilter(Query<T, RequestFilter> query) {
        return query.getFilter().orElseGet(RequestFilter::new).getFactFilter();
    }

    @Override
    protected Integer apiCount(Query<T, RequestFilter> query) {
        ExtendedFilteredRequest request = new ExtendedFilteredRequest().factFilter(getFactFilter(query));
        request.filter(getFilter(query));
        return parseRequestResult(api.extendedCount(request)).intValue();
    }
}
