package su.obvaza.controlcenter.accessors;

import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Key-value row of an editable map grid: a mutable Map.Entry with a no-argument constructor, so
 * the grid can create blank rows and bind the "key" and "value" columns.
 */
@Getter
@Setter
@NoArgsConstructor
public class SimpleEntry<K, V> implements Map.Entry<K, V> {
    private K key;
    private V value;

    public SimpleEntry(Map.Entry<K, V> entry) {
        this.key = entry.getKey();
        this.value = entry.getValue();
    }

    @Override
    public V setValue(V value) {
        V old = this.value;
        this.value = value;
        return old;
    }
}
