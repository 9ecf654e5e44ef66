/*
 * Combo box data provider that matches the typed text against one property through CRUDApi,
 * without shop or cluster scoping. count and find use the same property filter, and find also adds
 * the optional sort order and the query's paging bounds.
 */
package su.obvaza.controlcenter.customproviders;

import com.vaadin.data.provider.Query;

import java.util.stream.Stream;

import org.springframework.util.ObjectUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Order;

public class ObjectComboboxLazyDataProvider<T, I> extends AbstractComboboxLazyDataProvider<T, I> {

    private CRUDApi<T, I> api;

    public ObjectComboboxLazyDataProvider(String property, Order order, CRUDApi api) {
        super(property, order);
        this.api = api;
    }

    @Override
    protected Integer count(Query<T, I> query) {
        // Builds the same filter as find but leaves out the sort item, since sorting does not
        // change the count.
        return api.count(new FilterBuilder().add(property, convertFilter(query).orElse(""), true).build())
                .getValue().intValue();
    }

    @Override
    protected Stream<T> find(Query<T, I> query) {
        FilteredRequest filteredRequest =  new FilterBuilder().add(property, convertFilter(query).orElse(""), true).build();
        // Spring's ObjectUtils.isEmpty is true for a null Order, so the sort item is added only
        // when one was given.
        filteredRequest = ObjectUtils.isEmpty(order)
                ? filteredRequest
                : filteredRequest.addSortItem(order);
        // Offset and limit come straight from the combo box query, so only the requested page is
        // loaded.
        return api.find(filteredRequest,
                query.getOffset(),
                query.getLimit(),
                ObjectConverterType.SHORT).stream();
    }
}
