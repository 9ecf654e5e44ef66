/*
 * Fetches a page of items through an ExtendedReadApi, sending the query's fact filter, its field
 * filter and its sort orders in one ExtendedFilteredRequest, together with the query's offset and
 * limit and the converter type given at construction, PLAIN unless another is passed.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.Query;

import java.util.List;
import java.util.Map;

import su.obvaza.controlcenter.services.v2.ExtendedReadApi;
import su.obvaza.controlcenter.services.v2.models.ConfigurableEndpoint;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;

public class ExtendedFactFC<T extends ConfigurableEndpoint> extends BaseFC<T> {

    private ExtendedReadApi<T> api;

    public ExtendedFactFC(ExtendedReadApi<T> api) {
        this(api, ObjectConverterType.PLAIN);
    }

    public ExtendedFactFC(ExtendedReadApi<T> api, ObjectConverterType converterType) {
        super(converterType);
        this.api = api;
    }

    @Override
    protected List<T> apiFetch(Query<T, RequestFilter> query) {
        // Both maps come straight from the query's RequestFilter; BaseFC.getFilter merges in no
        // preset entries.
        ExtendedFilteredRequest request = new ExtendedFilteredRequest().factFilter(getFactFilter(query));
        request.setFilter(getFilter(query));
        request.setSort(getSorting2(query));
        return api.extendedFind(request, query.getOffset(), query.getLimit(), getConverterType());
    }

    /**
     * An absent query filter yields the empty map of a new RequestFilter.
     */
    protected Map<String, Object> getFactFilter(Query<T, RequestFilter> query) {
        return query.getFilter().orElseGet(RequestFilter::new).getFactFilter();
    }
}
