/*
 * Validates a value, through its toString text, as an int. A disabled component passes when
 * alwaysValidOnDisable is set, isNumberModule rejects any "-" or "+", and then the text is parsed
 * and compared to the optional bounds. Empty or null input passes or fails by emptyAllowed, and
 * the first failing check returns its message.
 */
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
 * Валидатор для целочисленного числа
 */
public class IntValidator implements Validator<Object> {

    private final boolean emptyAllowed;
    private final boolean alwaysValidOnDisable;

    /**
     * A null bound skips that check; the shorter constructors pass Integer.MIN_VALUE and
     * Integer.MAX_VALUE.
     */
    private Integer min;
    private Integer max;
    // запрещает символы "-" и "+" в значении
    private boolean isNumberModule;

    /**
     * @param emptyAllowed Пустое значение допустимо
     */
    public IntValidator(final boolean emptyAllowed){
        // Chains through the two- and three-argument constructors, giving alwaysValidOnDisable
        // true, isNumberModule false and the full int bounds.
        this(emptyAllowed,true);
    }

    public IntValidator(final boolean emptyAllowed, final boolean alwaysValidOnDisable, Integer min, Integer max,boolean isNumberModule){
        this.emptyAllowed = emptyAllowed;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
        this.min = min;
        this.max = max;
        this.isNumberModule = isNumberModule;
    }

    /**
     * @param emptyAllowed Пустое значение допустимо
     * @param alwaysValidOnDisable Если поле контекста заблокировано - всегда валидно
     */
    public IntValidator(final boolean emptyAllowed, final boolean alwaysValidOnDisable){
        this(emptyAllowed, alwaysValidOnDisable, false);
    }

    /**
     * @param emptyAllowed Пустое значение допустимо
     * @param alwaysValidOnDisable Если поле контекста заблокировано - всегда валидно
     * @param isNumberModule Запрет ввода "-" и "+"
     */
    public IntValidator(final boolean emptyAllowed, final boolean alwaysValidOnDisable, boolean isNumberModule){

        this(emptyAllowed, alwaysValidOnDisable, Integer.MIN_VALUE, Integer.MAX_VALUE,isNumberModule);
    }


    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        Optional<Component> contextValidator = context.getComponent();
        // Значения поля не нуждаются в проверке, если это поле заблокировано
        if(contextValidator.isPresent() && this.alwaysValidOnDisable && !contextValidator.get().isEnabled()){
            return ValidationResult.ok();
        }
        // String.valueOf(null) is "null", so a null value also enters here but holds no sign and
        // falls through; "-5", for example, fails on the minus before any parsing.
        if (StringUtils.isNotEmpty(String.valueOf(value)) && isNumberModule ) {

            String verifyString = String.valueOf(value);
            List<String> unallowableCharacterList = Arrays.asList("-","+");
            for (String s: unallowableCharacterList){
                if (verifyString.contains(s)) {
                    return ValidationResult.error("Символ \"" + s + "\" не должен содержаться в данном поле");
                }
            }
        }

        if(value != null && !StringUtils.isEmpty(String.valueOf(value))) {
            try {
                // Integer.valueOf rejects decimals, spaces and text beyond int range, so
                // "2147483648" gets the digits message below rather than the max message.
                Integer intvalue = Integer.valueOf(value.toString());

                if (max != null && intvalue.compareTo(max) > 0) {
                    return ValidationResult.error("Значение не должно быть больше " + max);
                }
                if (min != null && intvalue.compareTo(min) < 0) {
                    return ValidationResult.error("Значение не должно быть меньше " + min);
                }
            }catch(NumberFormatException e){
                // A null bound prints as "null" in this message.
                return ValidationResult.error(
                        "Значение может состоять только из цифр (0-9), диапазон значений " +
                                " от " + min + " до " + max);
            }

            return ValidationResult.ok();
        }
        // Пустые значения поля зависят от дополнительной настройки
        return emptyAllowed ? ValidationResult.ok() : ValidationResult.error("Поле не должно быть пустым");
    }

}
