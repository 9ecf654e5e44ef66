/*
 * Renders an integer bit mask as display-only HTML, with one caption for each set bit, taking bit
 * positions from the BiMap keys.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.collect.BiMap;
import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.util.ObjectUtils;

public class BitMaskMapToStringConverter implements Converter<String, Integer> {

    private BiMap<Integer, String> values;

    public BitMaskMapToStringConverter(BiMap<Integer, String> values) {
        this.values = values;
    }

    @Override
    public Result<Integer> convertToModel(String value, ValueContext context) {
        // Every presentation value converts to a null model value.
        return Result.ok(null);
    }

    @Override
    public String convertToPresentation(Integer value, ValueContext context) {
        // Spring's isEmpty is true here only for null, so null and 0 both show the placeholder
        // paragraph.
        if (ObjectUtils.isEmpty(value) || value.equals(0)) {
            return "<p style=\"margin-left: 40px\">Не указано</p>";
        }
        // Captions of set bits are joined with <br> inside an indented paragraph. Example: 5, with
        // captions at positions 0 and 2, shows those two captions on separate lines.
        return "<p style=\"margin-left: 40px\">" +
                values.entrySet().stream().filter(i -> BooleanUtils.toBooleanObject(value & 1 << i.getKey()))
                        .map(Map.Entry::getValue).collect(Collectors.joining("<br>"))
                + "</p>";
    }
}
