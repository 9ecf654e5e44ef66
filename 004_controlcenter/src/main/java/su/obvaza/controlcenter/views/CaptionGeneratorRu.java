/*
 * Captions each item from the given map, using the item's toString when the map has no entry.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.ItemCaptionGenerator;

import java.util.Map;

class CaptionGeneratorRu<T> implements ItemCaptionGenerator<T> {
    private final Map<T, String> map;

    public CaptionGeneratorRu(Map<T, String> map) {
        this.map = map;
    }

    @Override
    public String apply(T item) {
        String name = null;
        name = map.get(item);
        // A null item without a mapping fails on toString.
        if (name == null) {
            name = item.toString();
        }
        return name;
    }
}
