/*
 * Converts between a set of selected captions and an integer bit mask, where a caption's bit
 * position is its index in the list.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.util.ObjectUtils;

public class BitMaskToSetConverter implements Converter<Set, Integer> {

    private List<String> values;

    public BitMaskToSetConverter(List<String> values) {
        this.values = values;
    }

    @Override
    public Result<Integer> convertToModel(Set value, ValueContext context) {
        // Example: with list [a, b, c], the selection {a, c} gives 1 | 4 = 5, and an empty
        // selection gives 0.
        AtomicInteger result = new AtomicInteger(0);
        value.forEach(o -> {
            result.set(result.get() | 1 << values.indexOf(o));
        });

        return Result.ok(result.intValue());
    }

    @Override
    public Set convertToPresentation(Integer value, ValueContext context) {
        // null gives an empty set. Otherwise, each element whose index bit is set is kept, so 5
        // gives {a, c}. indexOf returns the first match, so equal captions share one bit.
        if (!ObjectUtils.isEmpty(value)) {
            return values.stream()
                    .filter(element -> BooleanUtils.toBooleanObject(value & 1 << values.indexOf(element)))
                    .collect(Collectors.toSet());
        }
        return new LinkedHashSet<>();
    }
}
