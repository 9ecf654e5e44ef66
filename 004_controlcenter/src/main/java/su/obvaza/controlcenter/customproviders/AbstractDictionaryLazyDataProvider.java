package su.obvaza.controlcenter.customproviders;

import com.vaadin.data.provider.AbstractBackEndDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.data.provider.QuerySortOrder;
import com.vaadin.shared.data.sort.SortDirection;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Order;

/**
 * @param <T> Тип отображаемых значений
 * @param <I> Тип фильтра
 */
public class AbstractDictionaryLazyDataProvider<T, I>
        extends AbstractBackEndDataProvider<T, I>
        implements ConfigurableFilterDataProvider<T, I, RequestFilter> {

    /**
     * Can be replaced through setApi, and later fetch and size calls then go to the new api.
     */
    private DictionaryCRUDApi<T, I> api;
    /**
     * Stays null until setFilter is called. getFilter then replaces a null value with an empty
     * RequestFilter.
     */
    private RequestFilter requestFilter;

    public AbstractDictionaryLazyDataProvider(DictionaryCRUDApi<T, I> api) {
        this.api = api;
    }

    @Override
    protected Stream<T> fetchFromBackEnd(Query<T, I> query) {
        // The data source is read on every call rather than stored, so shop and cluster follow
        // whichever routing data source is current.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return api.find(
                getFilter(query),
                dataSource.getShopId(),
                dataSource.getClusterId(),
                query.getOffset(),
                query.getLimit(), ObjectConverterType.SHORT).stream();
    }

    @Override
    protected int sizeInBackEnd(Query<T, I> query) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Uses the same filter as fetchFromBackEnd, so the reported size matches the rows that
        // will be fetched.
        return api.count(getFilter(query), dataSource.getShopId(), dataSource.getClusterId()).getValue().intValue();
    }

    @Override
    public boolean isInMemory() {
        return false;
    }

    @Override
    public void setFilter(RequestFilter filter) {
        // Only stores the filter. The new filter takes effect on the next fetch or size call.
        this.requestFilter = filter;
    }

    private FilteredRequest getFilter(Query<T, I> query) {
        if (requestFilter == null) {
            requestFilter = new RequestFilter();
        }
        return new FilteredRequest()
                .filter(requestFilter.getFilter())
                .sort(getSorting(query));
    }

    /**
     * Each Vaadin sort order becomes one Order. For example, a query sorted by "name" descending
     * turns into a single Order with property "name" and direction DESC.
     */
    protected List<Order> getSorting(Query<T, I> query) {
        if (query.getSortOrders().isEmpty()) {
            return Collections.emptyList();
        }
        return query.getSortOrders().stream()
                .map(so -> new Order()
                        .property(so.getSorted())
                        .direction(getDirection(so)))
                .collect(Collectors.toList());
    }

    /**
     * Any direction other than ASCENDING becomes DESC.
     */
    private static Order.DirectionEnum getDirection(QuerySortOrder so) {
        if (SortDirection.ASCENDING == so.getDirection()) {
            return Order.DirectionEnum.ASC;
        }
        return Order.DirectionEnum.DESC;
    }

    public void setApi(DictionaryCRUDApi<T, I> api) {
        this.api = api;
    }
}
