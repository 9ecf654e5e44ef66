/*
 * Base fetch callback for Vaadin lazy data providers. fetch delegates to the subclass's apiFetch
 * and streams a copy of the returned list. Subclasses build their requests from getFilter and
 * getSorting2 and pass on getConverterType, which is PLAIN when the no-argument constructor is
 * used.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.data.provider.QuerySortOrder;
import com.vaadin.shared.data.sort.SortDirection;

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
        List<T> items = new ArrayList<>();

        List<T> apiFetch = apiFetch(query);
        items.addAll(apiFetch);

        return items.stream();
    }

    protected abstract List<T> apiFetch(Query<T, RequestFilter> query);

    protected Map<String, Object> getFilter(Query<T, RequestFilter> query) {
        // Unlike BaseCC, no predefined filter is merged here. A query without a filter yields the
        // map of a new RequestFilter.
        return query.getFilter().orElseGet(RequestFilter::new).getFilter();
    }

    /**
     * Turns each Vaadin sort order into an API Order keyed by the sorted property name. With no
     * sort orders, an empty immutable list is returned.
     */
    protected List<Order> getSorting2(Query<T, RequestFilter> query) {
        if (query.getSortOrders().isEmpty()) {
            return Collections.emptyList();
        }

        return query.getSortOrders().stream()
                .map(so -> new Order().property(so.getSorted()).direction(getDirection(so)))
                .collect(Collectors.toList());
    }

    protected final ObjectConverterType getConverterType() {
        return converterType;
    }

    /**
     * Any direction other than ascending maps to DESC.
     */
    private static Order.DirectionEnum getDirection(QuerySortOrder so) {
        if (SortDirection.ASCENDING == so.getDirection()) {
            return Order.DirectionEnum.ASC;
        }
        return Order.DirectionEnum.DESC;
    }
}
