package su.obvaza.controlcenter.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import su.obvaza.controlcenter.services.v2.models.HierarchyMode;

/**
 * Аннотация, с помощью которой можно указать для каких типов сервера доступно UI компонент.
 * Имеет приоритет над PermissionMode компонента View.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PermissionMode {
    /**
     * Типы сервера для которых доступно UI компонент. По умолчанию CENTRAL, SINGLE.
     */
    HierarchyMode[] include() default {HierarchyMode.CENTRAL, HierarchyMode.SINGLE};

    /**
     * Типы сервера для которых недоступно UI компонент.
     */
    HierarchyMode[] exclude() default {};
}
