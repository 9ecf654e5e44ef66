/*
 * Renders an integer bit mask as display-only HTML, with one caption for each set bit, taking bit
 * positions from list indexes.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.util.ObjectUtils;

public class BitMaskToStringConverter implements Converter<String, Integer> {

    private List<String> values;

    public BitMaskToStringConverter(List<String> values) {
        this.values = values;
    }

    @Override
    public Result<Integer> convertToModel(String value, ValueContext context) {
        // Every presentation value converts to a null model value.
        return Result.ok(null);
    }

    @Override
    public String convertToPresentation(Integer value, ValueContext context) {
        // null and 0 both show the placeholder paragraph.
        if (ObjectUtils.isEmpty(value) || value.equals(0)) {
            return "<p style=\"margin-left: 40px\">Не указано</p>";
        }
        // Example: with list [a, b, c], the value 6 has bits 1 and 2 set, so b and c appear
        // separated by <br>.
        return "<p style=\"margin-left: 40px\">" +
                values.stream().filter(element -> BooleanUtils.toBooleanObject(value & 1 << values.indexOf(element)))
                        .collect(Collectors.joining("<br>"))
                + "</p>";
    }
}
