/*
 * Fetch callback for endpoints filtered by both ordinary fields and facts. Each page request holds
 * the fact filter, the plain filter and the sort orders taken from the Vaadin query. It goes to
 * extendedFind together with offset, limit and the converter type.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.provider.Query;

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
        ExtendedFilteredRequest request = new ExtendedFilteredRequest().factFilter(getFactFilter(query));
        // BaseFC's getFilter is used here, which merges no predefined filter, unlike the count
        // side in ExtendedFactCC.
        request.setFilter(getFilter(query));
        request.setSort(getSorting2(query));
        return api.extendedFind(request, query.getOffset(), query.getLimit(), getConverterType());
    }

    /**
     * Protected and overridable; a query without a filter yields the fact filter of a new
     * RequestFilter.
     */
    protected Map<String, Object> getFactFilter(Query<T, RequestFilter> query) {
        return query.getFilter().orElseGet(RequestFilter::new).getFactFilter();
    }
}
