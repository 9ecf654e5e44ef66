/*
 * Accepts a non-empty INN only if it is exactly 10 or 12 digits, with no checksum test. Null or
 * empty input passes.
 */
package su.obvaza.controlcenter.validators.inn;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.ValueContext;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Валидатор длины ИНН
 *
 * @see InnValidator
 */
public final class LengthInnValidator implements InnValidator {
    /**
     * "1234567890" matches, while "12345678901" (11 digits) or "12345-67890" fails.
     */
    private static final Pattern INN_PATTERN = Pattern.compile("^(?:\\d{10}|\\d{12})$");

    public static final String PATTERN_ERROR_MESSAGE = "Некорректный ИНН: допустим ввод только цифр, длина ИНН должна составлять 10 или 12 символов";

    @Override
    public ValidationResult apply(Object value, ValueContext valueContext) {
        // Any non-String value throws ClassCastException here.
        String inn = (String) value;
        if (StringUtils.isEmpty(inn)) {
            return ValidationResult.ok();
        }

        return INN_PATTERN.matcher(inn).matches() ? ValidationResult.ok() : ValidationResult.error(PATTERN_ERROR_MESSAGE);
    }
}
