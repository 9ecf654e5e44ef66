/*
 * Combo box data provider that matches the typed text against one property through the dictionary
 * API. Every request is scoped to the shop and cluster of the current routing data source. count
 * and find build the same filter from the typed text, and find also adds the optional sort order
 * and the paging bounds.
 */
package su.obvaza.controlcenter.customproviders;

import com.vaadin.data.provider.Query;

import java.util.stream.Stream;

import org.springframework.util.ObjectUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Order;

public class DictionaryObjectComboboxLazyDataProvider<T, I> extends AbstractComboboxLazyDataProvider<T, I> {

    private DictionaryCRUDApi<T, I> api;

    public DictionaryObjectComboboxLazyDataProvider(String property, Order order, DictionaryCRUDApi api) {
        super(property, order);
        this.api = api;
    }

    @Override
    protected Integer count(Query<T, I> query) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // With no typed text, the filter value is an empty string. No sort item is added here
        // because sorting does not change the count.
        return api.count(new FilterBuilder().add(property, convertFilter(query).orElse(""), true).build(),
                dataSource.getShopId(), dataSource.getClusterId()).getValue().intValue();
    }

    @Override
    protected Stream<T> find(Query<T, I> query) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        FilteredRequest filteredRequest =  new FilterBuilder().add(property, convertFilter(query).orElse(""), true).build();
        // Spring's ObjectUtils.isEmpty is true for a null Order, so the sort item is added only
        // when an order was given.
        filteredRequest = ObjectUtils.isEmpty(order)
                ? filteredRequest
                : filteredRequest.addSortItem(order);
        // Offset and limit come straight from the combo box query, so only the requested page is
        // loaded.
        return api.find(filteredRequest, dataSource.getShopId(), dataSource.getClusterId(),
                query.getOffset(), query.getLimit(), ObjectConverterType.SHORT).stream();
    }
}
