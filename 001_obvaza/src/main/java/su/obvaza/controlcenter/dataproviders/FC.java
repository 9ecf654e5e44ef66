/*
 * Generic fetch callback for a SimpleReadApi: turns each Vaadin page request into a
 * FilteredRequest holding the query's filter and sort orders. The request is passed to find with
 * offset, limit and the converter type chosen at construction, which is PLAIN by default.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.provider.Query;

import java.util.List;

import su.obvaza.controlcenter.services.v2.SimpleReadApi;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;

public class FC<T, I> extends BaseFC<T> {

    private SimpleReadApi<T, I> api;

    public FC(SimpleReadApi<T, I> api) {
        this(api, ObjectConverterType.PLAIN);
    }

    public FC(SimpleReadApi<T, I> api, ObjectConverterType converterType) {
        super(converterType);
        this.api = api;
    }

    @Override
    protected List<T> apiFetch(Query<T, RequestFilter> query) {
        FilteredRequest request = new FilteredRequest().filter(getFilter(query)).sort(getSorting2(query));

        return api.find(request, query.getOffset(), query.getLimit(), getConverterType());
    }
}
