/*
 * Counts items through a DictionaryReadApi, sending the merged query filter together with the shop
 * id and cluster id of the current DataSource.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.Query;

import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryReadApi;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;

public class DictionaryCC<T, I> extends BaseCC<T> {
    private DictionaryReadApi<T, I> api;

    public DictionaryCC(DictionaryReadApi<T, I> api) {
        this.api = api;
    }

    @Override
    protected Integer apiCount(Query<T, RequestFilter> query) {
        FilteredRequest request = new FilteredRequest();
        request.filter(getFilter(query));
        // The data source is looked up on every count, so the ids sent are those of whichever
        // source DictionaryRoutingDataSource returns at call time.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return parseRequestResult(api.count(request, dataSource.getShopId(), dataSource.getClusterId())).intValue();
    }
}
