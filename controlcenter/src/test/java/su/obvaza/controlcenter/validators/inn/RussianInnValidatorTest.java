/*
 * Calls RussianInnValidator.apply directly, with a null context, and checks which 10- and 12-digit
 * INNs pass and which error-message constant each failure gives.
 */
package su.obvaza.controlcenter.validators.inn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vaadin.data.ValidationResult;

import org.junit.jupiter.api.Test;

/** The INN rule an organization's edit form rests on: length, digits and both checksums. */
class RussianInnValidatorTest {

    private final RussianInnValidator validator = new RussianInnValidator();

    private ValidationResult check(String inn) {
        return validator.apply(inn, null);
    }

    @Test
    void acceptsValidOrganizationAndPersonNumbersAndEmpty() {
        assertFalse(check("7707083893").isError());
        assertFalse(check("500100732259").isError());
        // An empty value passes, so this rule alone doesn't make the field required.
        assertFalse(check("").isError());
    }

    @Test
    void rejectsWrongLengthOrLetters() {
        // Eight digits, and ten characters with a letter, both get the pattern message rather than
        // the checksum one. The format check comes before any checksum.
        assertEquals(RussianInnValidator.PATTERN_ERROR_MESSAGE, check("77070838").getErrorMessage());
        assertEquals(RussianInnValidator.PATTERN_ERROR_MESSAGE, check("770708389a").getErrorMessage());
    }

    @Test
    void rejectsWrongCheckDigits() {
        // Only the last digit differs from the valid 7707083893, and that yields the checksum
        // message.
        assertEquals(RussianInnValidator.CHECKSUM_ERROR_MESSAGE, check("7707083894").getErrorMessage());
        // first check digit right, second wrong
        assertTrue(check("500100732258").isError());
        // first check digit wrong
        assertTrue(check("500100732269").isError());
    }
}
