package su.obvaza.controlcenter.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Заполнение выпадающего списка из модели ошибки
 * Ключ должен быть Integer
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DictionaryListToComboBox {
    /**
     * Empty by default, so the annotation can be placed without naming a method.
     */
    String idMethod() default "";
}
