/*
 * Shows a map as read-only text, each entry as "key - value", with entries joined by ";\n" in the
 * map's iteration order. A null or empty map gives "", and convertToModel always yields a new
 * empty map.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.base.Joiner;
import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class MapToStringConverter implements Converter<String, Map<String, Object>> {

	@Override
	public Result<Map<String, Object>> convertToModel(String value, ValueContext context) {
		return Result.ok(new HashMap<String, Object>());
	}

	@Override
	public String convertToPresentation(Map<String, Object> value, ValueContext context) {
		String result = "";
		if (MapUtils.isNotEmpty(value)) {
			// No useForNull is set, so a null key or value makes the Guava joiner throw
			// NullPointerException.
			Joiner.MapJoiner mapJoiner = Joiner.on(";\n").withKeyValueSeparator(" - ");
			result = mapJoiner.join(value);
		}
		return result;
	}

}
