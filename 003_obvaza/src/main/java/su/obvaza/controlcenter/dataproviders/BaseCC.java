/*
 * Counts items for a Vaadin callback data provider: count asks a subclass for the total through
 * apiCount, passes that number to an optional IntConsumer and returns it. Subclasses build their
 * filter with getFilter, which merges entries from a preset FilteredRequest into the query's own
 * filter, and read the API reply with parseRequestResult. The consumer and the preset filter are
 * set by fluent setters that return this, so they can be chained after construction.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.CallbackDataProvider;
import com.vaadin.flow.data.provider.Query;

import java.util.Map;
import java.util.function.IntConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public abstract class BaseCC<T> implements CallbackDataProvider.CountCallback<T, RequestFilter> {
    private static final Logger log = LoggerFactory.getLogger(BaseCC.class);
    /**
     * Optional listener; when it is null, count only returns the number.
     */
    private IntConsumer consumer;
    private FilteredRequest predefinedFilter;

    public BaseCC<T> consumer(IntConsumer consumer) {
        this.consumer = consumer;
        return this;
    }

    public BaseCC<T> setPredefinedFilter(FilteredRequest predefinedFilter) {
        this.predefinedFilter = predefinedFilter;
        return this;
    }

    @Override
    public int count(Query<T, RequestFilter> query) {
        // The consumer receives the same value that is returned, so both always show the same
        // total.
        Integer currentCount = apiCount(query);
        if (consumer != null) {
            consumer.accept(currentCount);
        }
        return currentCount;
    }

    protected abstract Integer apiCount(Query<T, RequestFilter> query);

    /**
     * A null reply is logged and read as zero; any other object must be a SimpleLong, or the cast
     * throws ClassCastException.
     */
    protected static Long parseRequestResult(Object requestResult) {
        if (requestResult == null) {
            log.error("Bad request result");
            return 0L;
        } else {
            return ((SimpleLong) requestResult).getValue();
        }
    }

    protected Map<String, Object> getFilter(Query<T, RequestFilter> query) {
        // With no filter on the query, a new RequestFilter supplies an empty map; otherwise this
        // is the query filter's own map, so the entries put below are added to it.
        Map<String, Object> filter = query.getFilter().orElseGet(RequestFilter::new).getFilter();
        if (predefinedFilter != null && predefinedFilter.getFilter() != null) {
            predefinedFilter.getFilter().forEach((k, v) -> {
                // A key the query sets to a non-null value wins and is only logged; a missing key
                // or a null value takes the preset one. Example: query {a=1, b=null} with preset
                // {a=2, b=3, c=4} gives {a=1, b=3, c=4}.
                if (filter.containsKey(k) && filter.get(k) != null) {
                    log.warn("Can't enrich filter");
                } else {
                    filter.put(k, v);
                }
            });
        }
        return filter;
    }
}
