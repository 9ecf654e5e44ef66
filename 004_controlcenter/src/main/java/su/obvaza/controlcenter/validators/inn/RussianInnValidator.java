package su.obvaza.controlcenter.validators.inn;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.ValueContext;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Валидатор ИНН для РФ. Проверка контрольной суммы и длины ИНН
 *
 * @see InnValidator
 */
public final class RussianInnValidator implements InnValidator {
    private static final Pattern INN_PATTERN = Pattern.compile("^(?:\\d{10}|\\d{12})$");

    private static final int[] CHECKSUM_PERSON_FIRST_FACTORS = {7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
    private static final int[] CHECKSUM_PERSON_SECOND_FACTORS = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
    private static final int[] CHECKSUM_ORGANIZATION_FACTORS = {2, 4, 10, 3, 5, 9, 4, 6, 8};

    public static final String PATTERN_ERROR_MESSAGE = "Некорректный ИНН: допустим ввод только цифр, длина ИНН должна составлять 10 или 12 символов";
    public static final String CHECKSUM_ERROR_MESSAGE = "Некорректный ИНН: не совпадает контрольная сумма";

    @Override
    public ValidationResult apply(Object value, ValueContext valueContext) {
        String inn = (String) value;
        if (StringUtils.isEmpty(inn)) {
            return ValidationResult.ok();
        }

        if (!INN_PATTERN.matcher(inn).matches()) {
            return ValidationResult.error(PATTERN_ERROR_MESSAGE);
        }

        // The pattern check above allows only 12 or 10 digits, so anything other than 12 here is
        // 10.
        boolean isValid = inn.length() == 12 ? isPersonValid(inn) : isOrganizationValid(inn);

        return isValid ? ValidationResult.ok() : ValidationResult.error(CHECKSUM_ERROR_MESSAGE);
    }

    private static boolean isPersonValid(String inn) {
        // Both check digits must match; the second is computed only if the first passes.
        return isFirstDigitCorrect(inn) && isSecondDigitCorrect(inn);
    }

    private static boolean isOrganizationValid(String inn) {
        // Checksum related to the 10-th digit of the inn
        int checksum = 0;
        // Nine weights cover digits 0-8; digit 9 is the check digit.
        for (int i = 0; i < CHECKSUM_ORGANIZATION_FACTORS.length; i++) {
            // The pattern allows only ASCII digits, so getNumericValue returns 0-9 here.
            checksum += Character.getNumericValue(inn.charAt(i)) * CHECKSUM_ORGANIZATION_FACTORS[i];
        }

        // A remainder of 10 maps to 0: a sum of 120 gives 120 % 11 = 10, and 10 % 10 = 0.
        return Character.getNumericValue(inn.charAt(9)) == checksum % 11 % 10;
    }

    /**
     * Check the first checksum digit for 12-digit inn.
     *
     * @param inn inn for validation
     * @return true if the first digit is correct
     */
    private static boolean isFirstDigitCorrect(String inn) {
        int checksum = 0;
        for (int i = 0; i < CHECKSUM_PERSON_FIRST_FACTORS.length; i++) {
            checksum += Character.getNumericValue(inn.charAt(i)) * CHECKSUM_PERSON_FIRST_FACTORS[i];
        }

        return Character.getNumericValue(inn.charAt(10)) == checksum % 11 % 10;
    }

    /**
     * Check the second checksum digit for 12-digit inn.
     *
     * @param inn inn for validation
     * @return true if the second digit is correct
     */
    private static boolean isSecondDigitCorrect(String inn) {
        int checksum = 0;
        // The eleven weights reach index 10, so the first check digit is part of the second sum.
        for (int i = 0; i < CHECKSUM_PERSON_SECOND_FACTORS.length; i++) {
            checksum += Character.getNumericValue(inn.charAt(i)) * CHECKSUM_PERSON_SECOND_FACTORS[i];
        }

        return Character.getNumericValue(inn.charAt(11)) == checksum % 11 % 10;
    }
}
