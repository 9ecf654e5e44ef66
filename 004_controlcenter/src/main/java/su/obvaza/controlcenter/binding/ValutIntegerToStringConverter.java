/*
 * Shows an integer code as "Да" when it equals 2 and "Нет" otherwise, null included. Converting
 * text back always yields 0, whatever the input.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

public class ValutIntegerToStringConverter implements Converter<String, Integer> {
	private static final long serialVersionUID = 1L;

	@Override
	public Result<Integer> convertToModel(String value, ValueContext context) {
		return Result.ok(0);
	}

	@Override
	public String convertToPresentation(Integer value, ValueContext context) {
		return value != null && value == 2 ? "Да" : "Нет";
	}

}
