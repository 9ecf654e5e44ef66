/*
 * Accepts null or an unsigned decimal string no greater than Integer.MAX_VALUE, matching
 * value.toString() against a regular expression instead of parsing it.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Валидатор для целочисленного числа с типом  Integer
 */
public class IntTypeValidator implements Validator<Object> {
	private static final long serialVersionUID = 1L;
	private static String messageValueOnlyNumbers = "Значение может состоять только из цифр (0-9), диапазон значений от 0 до 2147483647";

	private static final String REGEX_INT = "^(\\d|\\d{1,9}|0\\d{1,9}|1\\d{1,9}|20\\d{8}|21[0-3]\\d{7}|214[0-6]\\d{6}|2147[0-3]\\d{5}|21474[0-7]\\d{4}|214748[0-2]\\d{3}|2147483[0-5]\\d{2}|21474836[0-3]\\d|214748364[0-7])$";

    /** Проверка поля, в котором должен быть Integer-тип*/
	@Override
	public ValidationResult apply(Object value, ValueContext context) {

		if(value == null){
			return ValidationResult.ok();
		}

		// No sign or spaces pass; the alternatives bound each leading digit, so 2147483647 matches
		// while 2147483648 fails at its last digit, and leading zeros such as 0123 pass.
		if(!value.toString().matches(REGEX_INT)){
			return ValidationResult.error(StringUtils.defaultString(messageValueOnlyNumbers));
		}
		return ValidationResult.ok();
	}

}
