package su.obvaza.controlcenter.customproviders;

import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.server.SerializableSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * In-memory list provider whose items come from a supplier: they are loaded on the first fetch
 * after creation or after refreshAll, then filtered and sorted in memory like ListDataProvider.
 */
public class LazyListDataProvider<T> extends ListDataProvider<T> {

    private final SerializableSupplier<List<T>> supplier;
    private boolean loaded;

    public LazyListDataProvider(SerializableSupplier<List<T>> supplier) {
        super(new ArrayList<>());
        this.supplier = supplier;
    }

    @Override
    public int size(Query<T, SerializablePredicate<T>> query) {
        load();
        return super.size(query);
    }

    @Override
    public Stream<T> fetch(Query<T, SerializablePredicate<T>> query) {
        load();
        return super.fetch(query);
    }

    @Override
    public void refreshAll() {
        loaded = false;
        super.refreshAll();
    }

    private void load() {
        if (!loaded) {
            loaded = true;
            getItems().clear();
            getItems().addAll(supplier.get());
        }
    }
}
