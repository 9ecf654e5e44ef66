/*
 * Maps the INN_VALIDATION_RULE property to a new InnValidator each time createValidator is called,
 * so a changed property shows up in validators built later. Vaadin keeps one provider per session,
 * and it reads properties through the shared PropertiesApiImpl.
 */
package su.obvaza.controlcenter.validators.inn;

import com.vaadin.spring.annotation.VaadinSessionScope;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.domain.InnValidationRule;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;

/**
 * Определяет какой тип валидации нужно применить для поля ИНН
 *
 * @see InnValidator
 * @see DefaultInnValidator
 * @see LengthInnValidator
 * @see RussianInnValidator
 */
@Component
@VaadinSessionScope
public class InnValidatorProvider {
    private static final Logger log = LoggerFactory.getLogger(InnValidatorProvider.class);

    private final PropertiesApiImpl propertiesApi;

    public InnValidatorProvider(PropertiesApiImpl propertiesApi) {
        this.propertiesApi = propertiesApi;
    }

    /**
     * Строит валидатор
     *
     * @return валидатор
     */
    public InnValidator createValidator() {
        String propertyValue = propertiesApi.getStringProperty("INN_VALIDATION_RULE");

        try {
            // valueOf needs an exact, case-sensitive constant name. For example,
            // "length_validation" throws IllegalArgumentException, which the catch below logs.
            InnValidationRule innValidationRule = InnValidationRule.valueOf(propertyValue);

            switch (innValidationRule) {
                case LENGTH_VALIDATION:
                    return new LengthInnValidator();
                case RU_INN:
                    return new RussianInnValidator();
                // Any other rule constant gets the validator that accepts everything.
                default:
                    return new DefaultInnValidator();
            }

        } catch (IllegalArgumentException e) {
            log.error("Can't find INN validation rule {}. Rule will not be applied.", propertyValue);
        }

        // Reached only after the catch, because every switch branch returns.
        return new DefaultInnValidator();
    }
}
