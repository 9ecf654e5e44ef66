/*
 * Looks up a reason's full name by ID in a dictionary that the caller supplies through setDict. It
 * shows "-" when the ID is null or empty, has no entry, or maps to an empty name. The reverse
 * direction always yields an empty string.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Конвертер названий причин по ID
 * <p>
 * Converter for reason names by ID
 */
public class ReasonIdToNameConverter implements Converter<String, String> {


    /**
     * Словарь пар "ID" - "FullName"
     * <p>
     * Dictionary pairs "ID" - "FullName"
     */
    private Map<String, String> dict = new HashMap<>();

    @Override
    public Result<String> convertToModel(String value, ValueContext context) {
        return Result.ok("");
    }

    @Override
    public String convertToPresentation(String value, ValueContext context) {
        // The "-" default covers three cases: an empty or null ID, a missing key, and an empty or
        // null name.
        String result = "-";
        if (StringUtils.isNotEmpty(value)) {
            String name = dict.get(value);
            if (StringUtils.isNotEmpty(name)) {
                result = name;
            }
        }
        return result;
    }

    public Map<String, String> getDict() {
        return dict;
    }

    /**
     * Replaces the map by reference, so later changes the caller makes to it show up here; it must
     * not be null when non-empty IDs are converted.
     */
    public void setDict(Map<String, String> dict) {
        this.dict = dict;
    }
}
