/*
 * Fetches one page of items for a Vaadin callback data provider: fetch calls the subclass's
 * apiFetch, copies the returned list and streams it back. Subclasses read the query's field filter
 * with getFilter, which adds no preset entries, turn the grid's sort orders into API Order objects
 * with getSorting2, and pass on the converter type fixed at construction, PLAIN by default,
 * through getConverterType.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.CallbackDataProvider;
import com.vaadin.flow.data.provider.Query;
import com.vaadin.flow.data.provider.QuerySortOrder;
import com.vaadin.flow.data.provider.SortDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Order;

public abstract class BaseFC<T> implements CallbackDataProvider.FetchCallback<T, RequestFilter> {
    private ObjectConverterType converterType;

    public BaseFC() {
        this(ObjectConverterType.PLAIN);
    }

    public BaseFC(ObjectConverterType converterType) {
        this.converterType = converterType;
    }

    @Override
    public Stream<T> fetch(Query<T, RequestFilter> query) {
        // The items are copied into a new list before streaming, so the returned stream works on
        // its own copy rather than on the API's list.
        List<T> items = new ArrayList<>();
        List<T> apiFetch = apiFetch(query);
        items.addAll(apiFetch);
        return items.stream();
    }

    protected abstract List<T> apiFetch(Query<T, RequestFilter> query);

    protected Map<String, Object> getFilter(Query<T, RequestFilter> query) {
        return query.getFilter().orElseGet(RequestFilter::new).getFilter();
    }

    protected List<Order> getSorting2(Query<T, RequestFilter> query) {
        // No sort orders give an empty immutable list rather than null.
        if (query.getSortOrders().isEmpty()) {
            return Collections.emptyList();
        }
        return query.getSortOrders().stream()
                .map(so -> new Order()
                        .property(so.getSorted())
                        .direction(getDirection(so))
                ).collect(Collectors.toList());
    }

    /**
     * Only ASCENDING maps to ASC; any other direction becomes DESC.
     */
    private static Order.DirectionEnum getDirection(QuerySortOrder so) {
        if (SortDirection.ASCENDING == so.getDirection()) {
            return Order.DirectionEnum.ASC;
        } else {
            return Order.DirectionEnum.DESC;
        }
    }

    protected final ObjectConverterType getConverterType() {
        return converterType;
    }
}
