/*
 * Shows a shop ID as "name(код: code)" using a dictionary of shops keyed by ID, which is supplied
 * through setDict. Unknown IDs are shown unchanged, and null or empty values pass through as they
 * are. The reverse direction yields an empty string.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Shop;

/**
 * Конвертер для получения имени магазина из справочника доступных магазинов.
 */
public class ShopIdToNameConverter implements Converter<String, String> {

    private Map<String, Shop> dict = new HashMap<>();

    @Override
    public Result<String> convertToModel(String value, ValueContext context) {
        return Result.ok("");
    }

    @Override
    public String convertToPresentation(String value, ValueContext context) {
        // Starting from value means null stays null and "" stays "".
        String result = value;
        if (StringUtils.isNotEmpty(value)) {
            Shop shop = dict.get(value);
            if (shop == null) {
                result = value;
            } else {
                String code = shop.getCode();
                String name = shop.getName();
                // Example: a shop with name "Central" and code "042" gives "Central(код: 042)",
                // with no space before the parenthesis; a null name or code prints as "null".
                result = name + "(код: " + code + ")";
            }
        }
        return result;
    }


    public Map<String, Shop> getDict() {
        return dict;
    }

    /**
     * Replaces the map by reference; it must not be null when non-empty IDs are converted.
     */
    public void setDict(Map<String, Shop> dict) {
        this.dict = dict;
    }
}
