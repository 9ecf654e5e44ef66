/*
 * Counts items through a SimpleReadApi: apiCount wraps the merged query filter in a
 * FilteredRequest, sends it to api.count and narrows the returned long to an int.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.Query;

import su.obvaza.controlcenter.services.v2.SimpleReadApi;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;

public class CC<T, I> extends BaseCC<T> {
    private SimpleReadApi<T, I> api;

    public CC(SimpleReadApi<T, I> api) {
        this.api = api;
    }

    @Override
    protected Integer apiCount(Query<T, RequestFilter> query) {
        FilteredRequest request = new FilteredRequest();
        request.filter(getFilter(query));
        return parseRequestResult(api.count(request)).intValue();
    }
}
