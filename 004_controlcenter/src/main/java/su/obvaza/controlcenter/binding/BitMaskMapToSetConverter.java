/*
 * Converts between a set of selected captions and an integer bit mask, where the BiMap gives each
 * caption's bit position.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.collect.BiMap;
import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.util.ObjectUtils;

public class BitMaskMapToSetConverter implements Converter<Set, Integer> {

    private BiMap<Integer, String> values;

    public BitMaskMapToSetConverter(BiMap<Integer, String> values) {
        this.values = values;
    }

    @Override
    public Result<Integer> convertToModel(Set value, ValueContext context) {
        // Each caption's bit position is found through the inverse map and ORed into the mask.
        // Example: positions 0 and 2 give 1 | 4 = 5, and an empty set gives 0.
        AtomicInteger result = new AtomicInteger(0);
        value.forEach(o -> {
            result.set(result.get() | 1 << values.inverse().get(o));
        });

        return Result.ok(result.intValue());
    }

    @Override
    public Set convertToPresentation(Integer value, ValueContext context) {
        // null gives an empty set. Otherwise, the entries whose bit is set in value are kept, so 5
        // yields the captions at positions 0 and 2.
        return ObjectUtils.isEmpty(value)? new LinkedHashSet<>():
                values.entrySet().stream().filter(i -> BooleanUtils.toBooleanObject(value & 1 << i.getKey()))
                        .map(Map.Entry::getValue).collect(Collectors.toSet());
    }
}
