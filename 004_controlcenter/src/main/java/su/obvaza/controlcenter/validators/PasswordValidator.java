/*
 * Checks a new password against a regex and a failure message, both read from properties on each
 * call. It can also reject a password equal to the session user's current one. An empty password
 * passes at once, before any check.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.services.v2.PropertiesSimpleApi;

public class PasswordValidator implements Validator<Object> {

    private PropertiesSimpleApi propertiesApi;
    private Boolean isMatchingAllowed;

    public PasswordValidator(PropertiesSimpleApi propertiesApi, boolean isMatchingAllowed) {
        this.propertiesApi = propertiesApi;
        this.isMatchingAllowed = isMatchingAllowed;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        String password = (String) value;
        if (StringUtils.isEmpty(password)) {
            return ValidationResult.ok();
        }
        String passwordRegex = propertiesApi.getStringProperty("PASSWORD_VALIDATION_REGEX");
        // With no regex configured the pattern check is skipped, and matches needs the whole
        // password to fit the pattern.
        if (StringUtils.isNotEmpty(passwordRegex) && !password.matches(passwordRegex)) {
            return ValidationResult.error(propertiesApi.getStringProperty("PASSWORD_VALIDATION_FAIL_MESSAGE"));
        }
        if (Boolean.FALSE.equals(isMatchingAllowed)) {
            // Without a session user the comparison is against an empty string, which a non-empty
            // password never equals, so this check passes.
            String oldUserPassword = SessionUser.get() != null ? SessionUser.get().getPassword() : "";
            if (oldUserPassword.equals(password)) {
                return ValidationResult.error("Новый пароль должен отличаться от старого!");
            }
        }

        return ValidationResult.ok();
    }
}
