package su.obvaza.controlcenter.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Аннотация, заменяющая в сообщении ошибки указанное значение
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DisplayValue {
    /**
     * Код ошибки
     */
    String key() default "";

    /**
     * Has no default, so every use must supply the replacement text.
     */
    String value();
}
