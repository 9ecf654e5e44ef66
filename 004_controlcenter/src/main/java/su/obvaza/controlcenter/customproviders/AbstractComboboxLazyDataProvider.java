/*
 * Base lazy data provider for combo boxes. Vaadin's fetch and size calls are passed on to the
 * abstract find and count methods. The stored property name and sort order are what subclasses use
 * to build their backend request from the typed filter text.
 */
package su.obvaza.controlcenter.customproviders;

import com.vaadin.data.provider.AbstractBackEndDataProvider;
import com.vaadin.data.provider.Query;

import java.util.Optional;
import java.util.stream.Stream;

import su.obvaza.controlcenter.services.v2.models.Order;

public abstract class AbstractComboboxLazyDataProvider<T, I> extends AbstractBackEndDataProvider<T, I> {
    protected Order order;
    protected String property;

    public AbstractComboboxLazyDataProvider(String property, Order order) {
        this.order = order;
        this.property = property;
    }

    @Override
    protected Stream<T> fetchFromBackEnd(Query<T, I> query) {
        return find(query);
    }

    @Override
    protected int sizeInBackEnd(Query<T, I> query) {
        return count(query);
    }

    /**
     * Turns the query's filter into its toString text, or into an empty Optional when there is no
     * filter. Subclasses then replace a missing filter with an empty string.
     */
    protected Optional<String> convertFilter(Query<T, I> query) {
        Optional<I> filter = query.getFilter();
        if (filter.isPresent()) {
            return Optional.of(filter.get().toString());
        }
        return Optional.empty();
    }

    protected abstract Integer count(Query<T, I> query);

    protected abstract Stream<T> find(Query<T, I> query);
}
