/*
 * Turns the fields of a record, held as key/value AddInfo items, into display text. Each
 * subclass's postInit runs from this constructor and fills two maps: generalMap, which holds a
 * code table per field, and descriptionMap, which holds field descriptions read from a model
 * class's ApiModelProperty annotations. initDescription and initValue then look items up in these
 * maps.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.views.salesadditional.AddInfo;

public abstract class AbstractDict implements Serializable {

    private static final long serialVersionUID = 1L;

    protected static final String DISABLE_SHOW = "Зарезервировано для будущего использования";

    /**
     * Codes are strings because initValue looks up the item's string value, so "0" matches but an
     * integer 0 would not.
     */
    protected static final Map<String, String> SEX_MAP = ImmutableMap.<String, String>builder()
            .put("0", "мужской")
            .put("1", "женский")
            .build();

    protected Map<String, Map<?, String>> generalMap;
    protected Map<String, String> descriptionMap;

    public AbstractDict() {
        // Runs before subclass instance initializers, so overrides can rely only on static tables
        // such as SEX_MAP.
        postInit();
    }

    public void initDescription(AddInfo item) {
        // A key with no description gets an empty string, whereas getDescription returns null for
        // it.
        item.setDescription(descriptionMap.getOrDefault(item.getKey(), ""));
    }

    public String getDescription(String key) {
        return descriptionMap.get(key);
    }

    public void postInit() {}

    // Collects ApiModelProperty descriptions of the class and all its superclasses
    protected Map<String, String> initDescriptionMap(Class clazz) {
        Map<String, String> map = new HashMap<>();
        List<Field> fields = new ArrayList<>();
        while (clazz != null) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }

        for (Field field: fields) {
            ApiModelProperty modelProperty = field.getDeclaredAnnotation(ApiModelProperty.class);
            // Superclass fields are listed after subclass fields, so when both declare the same
            // field name, the superclass text is the one kept.
            if (modelProperty != null && StringUtils.isNotEmpty(modelProperty.value())) {
                map.put(field.getName(), modelProperty.value());
            }
        }

        return map;
    }

    // Keys with a value dictionary get the mapped text, other keys keep their raw value
    public void initValue(AddInfo item) {
        Map valueMap = generalMap.getOrDefault(item.getKey(), descriptionMap);
        boolean isNotGeneralMap = generalMap.containsKey(item.getKey());
        // For example, cardMode "1" becomes "бонусная", while a code missing from its table yields
        // null.
        String value = isNotGeneralMap ? (String) valueMap.get(item.getValue()) : item.getValue();
        item.setValue(value);
    }

    public String customValue(Object model) {
        return null;
    }

    public void customItem(Object object, AddInfo value) {}

}
