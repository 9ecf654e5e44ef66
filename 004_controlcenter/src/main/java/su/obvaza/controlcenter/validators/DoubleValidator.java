package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Валидатор для числа с плавающей точкой
 *
 */
public class DoubleValidator implements Validator<Object> {

    private final boolean emptyAllowed;
    private final boolean alwaysValidOnDisable;
    /**
     * When false, the letters D, d, F and f are rejected. Double.valueOf would otherwise accept
     * suffixed text such as "1.5d".
     */
    private boolean inputCharacter;


    /**@param emptyAllowed Пустое значение допустимо*/
    public DoubleValidator(final boolean emptyAllowed){
        // alwaysValidOnDisable defaults to true, and the next constructor sets inputCharacter to
        // true.
        this(emptyAllowed,true); 
    }

    /**
     * @param emptyAllowed Пустое значение допустимо
     * @param alwaysValidOnDisable Если поле контекста заблокировано - всегда валидно
     */
    public DoubleValidator(final boolean emptyAllowed, final boolean alwaysValidOnDisable){
        this(emptyAllowed, alwaysValidOnDisable, true);
    }

    /**
     * @param emptyAllowed Пустое значение допустимо
     * @param inputCharacter Вводить "D" "d" "F" "f"
     */
    public DoubleValidator(final boolean emptyAllowed, final boolean alwaysValidOnDisable, final boolean inputCharacter){
        this.emptyAllowed = emptyAllowed;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
        this.inputCharacter = inputCharacter;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        // The disabled check comes first, so a disabled field skips the letter, empty and number
        // checks.
        Optional<Component> contextValidator = context.getComponent();
        // Значения поля не нуждаются в проверке, если это поле заблокировано
        if(contextValidator.isPresent() && this.alwaysValidOnDisable && !contextValidator.get().isEnabled()){
            return ValidationResult.ok();
        }

        // The letter check runs before parsing, so "1.5d" reports the letter instead of a parse
        // error.
        if (StringUtils.isNotEmpty(String.valueOf(value)) &&  !inputCharacter ) {

            String verifyString = String.valueOf(value);
            List<String> unallowableCharacterList = Arrays.asList("D","d","F","f");
            for (String s: unallowableCharacterList){
                if (verifyString.contains(s)) {
                return ValidationResult.error("Символ \"" + s + "\" не должен содержаться в данном поле");
                }
            }
        }

        // Пустые значения поля зависят от дополнительной настройки
        if (value == null || StringUtils.isEmpty(String.valueOf(value))) {
            return emptyAllowed ? ValidationResult.ok() : ValidationResult.error("Поле не должно быть пустым");
        }
        // Only parseability is checked; there is no range limit.
        try {
            Double.valueOf(value.toString());
        }catch(NumberFormatException e){
            return ValidationResult.error("Ожидалось дробное значение");
        }
        return ValidationResult.ok();
    }



}
