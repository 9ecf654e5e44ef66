/*
 * Fetch callback for dictionary data: builds a FilteredRequest with the query's filter and sort
 * orders. It calls find with the currently routed shop and cluster ids, Vaadin's offset and limit,
 * and the converter type chosen at construction.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.provider.Query;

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
        // Read on each fetch rather than stored, so rows come from whichever data source is
        // current when Vaadin requests a page.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        FilteredRequest request = new FilteredRequest().filter(getFilter(query)).sort(getSorting2(query));
        return api.find(request, dataSource.getShopId(), dataSource.getClusterId(), query.getOffset(), query.getLimit(), getConverterType());
    }
}
