/*
 * Turns a model value of any type into display text; convertToModel always yields a fresh Object.
 * The case is chosen by runtime type: lists are joined with ",", either as they are or mapped
 * through the method named by property. Boolean and Integer use toString, and a LinkedHashMap with
 * a displayValue entry shows that entry. Any other object shows the String result of the method
 * named by property, found by reflection.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.TransformerUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Класс реализует конвертацию из объекта неопределеного типа в строку.
 */
public class ObjectToStringConverter implements Converter<String, Object> {

	private static final Logger log = LoggerFactory.getLogger(ObjectToStringConverter.class);

	/**
	 * Name of a no-argument method; when it is null, list items are joined by their toString and
	 * other objects show "".
	 */
	private String property;

	public ObjectToStringConverter() {
	}

	/**
	 * @param property название метода по которому мы будем получать требуемое поле, помните что в данном случае
	 *                 ожидается, что данный метод не содержит параметров
	 */
	public ObjectToStringConverter(String property) {
		this.property = property;
	}

	@Override
	public Result<Object> convertToModel(String value, ValueContext context) {
        return Result.ok(new Object());
    }

	/**
	 * Метод преобразует значение в строку для представления
	 *
	 * @param value   данные
	 */
	@Override
	public String convertToPresentation(Object value, ValueContext context) {
		String result = StringUtils.EMPTY;
		// With a single argument this is a plain null check, so null gives "".
		if (!ObjectUtils.allNotNull(value)) {
			return result;
		}
        if (value instanceof List) {
            if (CollectionUtils.isNotEmpty((Collection<?>) value)) {
                if (property == null) {
                    result = StringUtils.join((Collection<?>) value, ",");
                } else {
                    // Each item is mapped through the no-argument method named by property before
                    // joining.
                    result = StringUtils.join(CollectionUtils.collect((Collection<?>) value, TransformerUtils.invokerTransformer(property)), ",");
                }
            }
        } else if (value instanceof Boolean || Integer.class.equals(value.getClass())) {
			result = value.toString();
		} else if (LinkedHashMap.class.equals(value.getClass()) && ((Map<?, ?>) value).get("displayValue") != null) {
            return ((Map<?, ?>) value).get("displayValue").toString();
        } else {
			if (property != null) {
				// Поиск метода в зависимости от переданного property
				for (Method m : value.getClass().getMethods()) {
					if (m.getName().equals(property)) {
						try {
							return (String) m.invoke(value);
						} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
							log.error("Can't get value by method {}", property, e);
						}
					}
				}
				// Reached when no method matched or every call failed: the value itself is cast to
				// String, which throws ClassCastException for a non-String.
				result = (String) value;
			}
		}
		return result;
	}
}
