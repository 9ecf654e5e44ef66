/*
 * Base count callback for Vaadin lazy data providers. count gets the row total from the subclass's
 * apiCount and hands it to an optional IntConsumer before returning it to Vaadin. Subclasses build
 * requests from getFilter, which merges a fixed predefined filter into the query's filter, and
 * read the API response with parseRequestResult.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.Query;

import java.util.Map;
import java.util.function.IntConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public abstract class BaseCC<T> implements CallbackDataProvider.CountCallback<T, RequestFilter> {

    private static final Logger log = LoggerFactory.getLogger(BaseCC.class);

    /**
     * When set, receives the result of count, e.g. for a row counter; the setters return this for
     * chaining.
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
        Integer currentCount = apiCount(query);

        if (consumer != null) {
            consumer.accept(currentCount);
        }

        return currentCount;
    }

    protected abstract Integer apiCount(Query<T, RequestFilter> query);

    /**
     * Logs and returns 0 for a null response. A non-null response is cast to SimpleLong, so any
     * other type throws ClassCastException.
     */
    protected static Long parseRequestResult(Object requestResult) {
        if (requestResult == null) {
            log.error("Bad request result");
            return 0L;
        }

        return ((SimpleLong) requestResult).getValue();
    }

    protected Map<String, Object> getFilter(Query<T, RequestFilter> query) {
        // Query values take precedence. A predefined key is added only when the query's map lacks
        // it or holds null there; otherwise a warning is logged and the query's value is kept.
        Map<String, Object> filter = query.getFilter().orElseGet(RequestFilter::new).getFilter();

        if (predefinedFilter != null && predefinedFilter.getFilter() != null) {
            predefinedFilter.getFilter().forEach((k, v) -> {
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
