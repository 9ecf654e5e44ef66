/*
 * Binds a shop selection to a shop ID string: a Shop becomes its ID, and an ID is found again by
 * linear search in the list supplied through setShops.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Shop;

/**
 * Конвертер между магазином и его id
 */
public class ShopToIdConverter implements Converter<Shop, String> {

    private List<Shop> shops;

    @Override
    public Result<String> convertToModel(Shop value, ValueContext context) {
        // A null shop gives a null ID.
        return Result.ok(value == null ? null : value.getId());
    }

    @Override
    public Shop convertToPresentation(String value, ValueContext context) {
        if (StringUtils.isNotEmpty(value)) {
            // shops must be set before a non-empty ID is converted, and each listed Shop needs a
            // non-null ID; the first match wins, and an unknown ID gives null.
            Optional<Shop> searchElement = shops.stream().filter(o -> o.getId().equals(value)).findFirst();
            if (searchElement.isPresent()) {
                return searchElement.get();
            }
            return null;
        }
        return null;
    }

    public List<Shop> getShops() {
        return shops;
    }

    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }
}
