package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Валидатор для целочисленного числа в определенном диапазоне
 *
 */
public class IntRangeValidator implements Validator<Object> {

    private static final String TEXT_MESSAGE_ERROR = "Допустимо число от ";

    private int min;
    private int max;

    private String errorMessage;
    private boolean emptyAllowed;
    private final boolean alwaysValidOnDisable;

    /**
     * @param min Нижняя граница
     * @param max Верхняя граница
     * @param emptyAllowed Пустое значение допустимо
     */
    public IntRangeValidator(int min, int max, boolean emptyAllowed){
        this.min = min;
        this.max = max;
        this.emptyAllowed = emptyAllowed;
        // Both setters rebuild this message. For example, min 1, max 10 gives "Допустимо число от
        // 1 до 10".
        this.errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
        this.alwaysValidOnDisable = true;
    }

    /**
     * @param min Нижняя граница
     * @param max Верхняя граница
     * @param emptyAllowed Пустое значение допустимо
     * @param alwaysValidOnDisable Если поле контекста заблокировано - всегда валидно
     */
    public IntRangeValidator(int min, int max, boolean emptyAllowed, boolean alwaysValidOnDisable) {
        this.min = min;
        this.max = max;
        this.emptyAllowed = emptyAllowed;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        // The disabled check comes first, so a disabled field passes even when it is empty and
        // emptyAllowed is false.
        Optional<Component> contextValidator = context.getComponent();
        // Значения поля не нуждаются в проверке, если это поле заблокировано
        if(contextValidator.isPresent() && this.alwaysValidOnDisable &&
                !contextValidator.get().isEnabled()) {
            return ValidationResult.ok();
        }
        // The value is checked through its text form, so an Integer 7 and the String "7" behave
        // the same. null and "" count as empty.
        if(value != null && !StringUtils.isEmpty(String.valueOf(value))) {
            try {
                // Text with a fraction or outside the int range, such as "3000000000", fails here.
                // It gets the parse message, not errorMessage.
                Integer i = Integer.valueOf(value.toString());

                // Проверка числа на диапазон
                if (i < this.min || i > this.max) {
                    // Both bounds are inclusive.
                    return ValidationResult.error(errorMessage);
                }
            }catch(NumberFormatException e){
                return ValidationResult.error("Невалидное значение. Ожидалось целое число от "+min+" до " + max);
            }

            return ValidationResult.ok();
        }
        // Пустые значения поля зависят от дополнительной настройки
        return emptyAllowed ? ValidationResult.ok() : ValidationResult.error("Поле не должно быть пустым");
    }

    /** задаем новую нижнюю границу
     * @param min Нижняя граница
     * */
    public void setMin(int min) {
        this.min = min;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
    }

    /** задаем новую верхнюю границу
     * @param max Верхняя граница
     * */
    public void setMax(int max) {
        this.max = max;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
    }

    /** Устанавливаем возможность пустого значения
     * @param emptyAllowed Возможность пустого значения
     * */
    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }
}
