/*
 * Fetches a page of items through a DictionarySimpleReadApi: apiFetch builds a FilteredRequest
 * from the query's filter and sort orders, then sends it with the current data source's shop id
 * and cluster id, the query's offset and limit, and the converter type given at construction.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.Query;

import java.util.List;

import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionarySimpleReadApi;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;

public class DictionaryFC<T, I> extends BaseFC<T> {
    private DictionarySimpleReadApi<T, I> api;

    public DictionaryFC(DictionarySimpleReadApi<T, I> api) {
        this(api, ObjectConverterType.PLAIN);
    }

    public DictionaryFC(DictionarySimpleReadApi<T, I> api, ObjectConverterType converterType) {
        super(converterType);
        this.api = api;
    }

    @Override
    protected List<T> apiFetch(Query<T, RequestFilter> query) {
        // Read on every fetch, so each page uses the data source that is current at that moment.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        FilteredRequest request = new FilteredRequest()
                .filter(getFilter(query))
                .sort(getSorting2(query));
        return api.find(request, dataSource.getShopId(), dataSource.getClusterId(), query.getOffset(), query.getLimit(), getConverterType());
    }
}
