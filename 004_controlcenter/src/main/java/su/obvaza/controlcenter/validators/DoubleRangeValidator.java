package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Валидатор для числа с плавающей точкой в определенном диапазоне
 *
 */
public class DoubleRangeValidator implements Validator<Object> {
    private static final String TEXT_MESSAGE_ERROR = "Допустимо число от ";

    private double min;
    private double max;

    private String errorMessage;
    private boolean emptyAllowed;

    private final boolean alwaysValidOnDisable;

    /** @param min Нижняя граница
     * @param max Верхняя граница
     * @param emptyAllowed Пустое значение допустимо
     */
    public DoubleRangeValidator(double min, double max, boolean emptyAllowed){
        this.min = min;
        this.max = max;
        this.emptyAllowed = emptyAllowed;
        this.alwaysValidOnDisable = true;
        // The message is built here and again in each setter, so it always shows the current
        // bounds. For example, min 0, max 100 gives "Допустимо число от 0.0 до 100.0".
        this.errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
    }

    /**
     * @param min Нижняя граница
     * @param max Верхняя граница
     * @param emptyAllowed Пустое значение допустимо
     * @param alwaysValidOnDisable Если поле контекста заблокировано - всегда валидно
     */
    public DoubleRangeValidator(double min, double max, boolean emptyAllowed, boolean alwaysValidOnDisable) {
        this.min = min;
        this.max = max;
        this.emptyAllowed = emptyAllowed;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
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
        // The value is checked through its text form, so a Double 12.5 and the String "12.5"
        // behave the same. An empty string counts as empty.
        if(value != null && !StringUtils.isEmpty(String.valueOf(value))) {
            try {
                // Double.valueOf also accepts forms like "1e3" or "2d", and these are
                // range-checked like any other number.
                Double d = Double.valueOf(value.toString());

                // Проверка числа на диапазон
                if (d.isNaN() || d < this.min || d > this.max) {
                    // Both bounds are inclusive: min and max themselves pass.
                    return ValidationResult.error(errorMessage);
                }
            }catch(NumberFormatException e){
                return ValidationResult.error("Невалидное значение. Ожидалось дробное");
            }

            return ValidationResult.ok();
        }
        // Пустые значения поля зависят от дополнительной настройки
        return emptyAllowed
                ? ValidationResult.ok()
                : ValidationResult.error("Поле не должно быть пустым");
    }

    /** задаем новую нижнюю границу
     * @param min Нижняя граница
     * */
    public void setMin(Double min) {
        // min is unboxed, so a null argument throws NullPointerException.
        this.min = min;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
    }

    /** задаем новую верхнюю границу
     * @param max Верхняя граница
     * */
    public void setMax(Double max) {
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
