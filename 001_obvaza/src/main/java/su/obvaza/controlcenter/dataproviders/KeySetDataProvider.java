/*
 * Vaadin data provider that pages by key rather than offset, holding one page in memory. It asks a
 * callback for rows after the current last row's id, or before the first row's id when going back.
 * size and fetch ignore the query's offset and limit and expose only the current page, loading the
 * first one on demand. Callers move with next and preview and check hasNext and hasPreview;
 * setFilter stores a FilteredRequest and reloads from the first page.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.AbstractDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.server.SerializablePredicate;

import java.util.List;
import java.util.stream.Stream;

import org.springframework.util.CollectionUtils;

import su.obvaza.controlcenter.services.v2.models.FilteredRequest;

public class KeySetDataProvider<T, C> extends AbstractDataProvider<T, SerializablePredicate<T>>
        implements ConfigurableFilterDataProvider<T, SerializablePredicate<T>, FilteredRequest> {

    /**
     * Extracts the key sent as the last id; when it is null, getId falls back to the inherited
     * default.
     */
    private final ValueProvider<T, C> getter;
    private final FetchCallback<T, C> nextFetcher;
    private final FetchCallback<T, C> previewFetcher;

    private final Integer limit;
    private List<T> data;
    private FilteredRequest filter;
    private boolean hasNext;

    /**
     * Page number: 1 after reset, raised by next and lowered by preview.
     */
    private int page = 0;

    public KeySetDataProvider(ValueProvider<T, C> getter, FetchCallback<T, C> nextFetcher, FetchCallback<T, C> previewFetcher, Integer limit) {
        this.getter = getter;
        this.nextFetcher = nextFetcher;
        this.previewFetcher = previewFetcher;
        this.limit = limit;
    }

    @Override
    public boolean isInMemory() {
        return false;
    }

    @Override
    public int size(Query<T, SerializablePredicate<T>> query) {
        if (data == null) next();
        return data.size();
    }

    @Override
    public Stream<T> fetch(Query<T, SerializablePredicate<T>> query) {
        if (data == null) next();
        return data.stream();
    }

    @Override
    public void setFilter(FilteredRequest filter) {
        this.filter = filter;
        reset();
    }

    public boolean hasNext() {
        // With a non-empty filter map, both hasNext and hasPreview return false.
        return (filter == null || filter.getFilter() == null || filter.getFilter().isEmpty()) && hasNext;
    }

    public void next() {
        // An empty or unloaded page sends null as the last id. One extra row is requested to
        // detect a further page: with limit 20, getting 21 rows sets hasNext and drops the 21st,
        // while 20 or fewer mark the last page.
        List<T> newData =
                nextFetcher.fetch(
                        filter == null ? new FilteredRequest() : filter,
                        CollectionUtils.isEmpty(data) ? null : (C) getId(data.get(data.size() - 1)),
                        limit + 1
                );
        if (newData.size() == limit + 1) {
            hasNext = true;
            // intValue selects List.remove(int index); passing the Integer itself would call
            // remove(Object) instead.
            newData.remove(limit.intValue());
        } else {
            hasNext = false;
        }
        this.data = newData;

        page++;
    }

    public boolean hasPreview() {
        return (filter == null || filter.getFilter() == null || filter.getFilter().isEmpty()) && page > 1;
    }

    public void preview() {
        // Needs a loaded, non-empty page, since the first row's id is the key. Exactly limit rows
        // are requested, and hasNext is set because the page just left lies ahead.
        data = previewFetcher.fetch(filter == null ? new FilteredRequest() : filter, (C) getId(data.get(0)), limit);
        this.hasNext = true;
        page--;
    }

    public void reset() {
        data = null;
        page = 0;
        next();

        refreshAll();
    }

    @Override
    public Object getId(T item) {
        if (getter != null) {
            return getter.apply(item);
        }
        return super.getId(item);
    }

    public Integer getLimit() {
        return limit;
    }

    public List<T> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    @FunctionalInterface
    public interface FetchCallback<T, C> {
        List<T> fetch(FilteredRequest filter, C lastId, Integer limit);
    }
}
