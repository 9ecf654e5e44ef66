/*
 * Renders a SimpleMap as text, while the reverse direction always yields a new empty SimpleMap.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.base.Joiner;
import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.collections.MapUtils;

import su.obvaza.controlcenter.services.v2.models.SimpleMap;

public class SimpleMapToStringConverter implements Converter<String, SimpleMap> {

    @Override
    public Result<SimpleMap> convertToModel(String value, ValueContext context) {
        return Result.ok(new SimpleMap());
    }

    @Override
    public String convertToPresentation(SimpleMap value, ValueContext context) {
        String result = "";
        if (value != null) {
            if (MapUtils.isNotEmpty(value.getValue())) {
                // Each entry becomes key + ",значение:" + value, with entries joined by ";\n"; for
                // example, {a=1, b=2} gives "a,значение:1;\nb,значение:2". Guava's Joiner throws
                // on a null key or value. A null or empty map gives "".
                result = Joiner.on(";\n")
                        .withKeyValueSeparator(",значение:")
                        .join(value.getValue());
            }
        }
        return result;
    }
}
