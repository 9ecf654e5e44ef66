/*
 * Turns reflective inspection of a view's @UiField fields into Permission objects that say whether
 * each component may change data. It combines two independent rules. One compares the server
 * hierarchy mode with a PermissionMode, taken from the field's own annotation or from the caller's
 * default. The other compares the session user's rights with a PermissionRole. fillPermissions
 * builds a whole map for a view, while getPermission answers for one component using only the mode
 * rule. applyActionRestrict then turns a denied Permission into a disabled or hidden component.
 */
package su.obvaza.controlcenter.permission;

import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;

/**
 * Класс содержит статические методы для управления разрешениями на изменение данных.
 * Метод fillPermissions выполняет наполнение разрешений для UI компонентов. Обрабатываются компоненты, которые аннотированы через @UiField.
 * Если к компоненту применена аннотация PermissionMode, то логика берется из нее.<br/>
 * Если к компоненту не применена аннотация PermissionMode и тип компонента содержится в списке COMPONENT_TYPES, то логика берется из defaultPermissionMode.
 * COMPONENT_TYPES содержит набор компонентов, к которым по умолчанию применяется логика defaultPermissionMode.<br/>
 * Метод getPermission возвращает разрешение для конкретного компонента.
 */
public final class PermissionUtils {
    private static final Logger log = LoggerFactory.getLogger(PermissionUtils.class);

    private PermissionUtils() {
    }

    /**
     * Matched against the declared field type by exact class, so a field declared as a subclass or
     * as Component gets the default mode rule only if it carries PermissionMode.
     */
    private static final Set<Class<?>> COMPONENT_TYPES = Stream.of(
            TextField.class,
            TextArea.class,
            ComboBox.class,
            ComboBoxMultiselect.class,
            CheckBox.class,
            Button.class
    ).collect(Collectors.toCollection(HashSet::new));

    /**
     * @param fillPermissions Список разрешений. Ключом Map являются UI компоненты. Значением Map является разрешение для компонента.
     * @param uiComponent     Компонент на котором размещены UI компоненты, аннотированные через @UiField
     * @param currentMode     Режим работы серверного приложения.
     */
    public static <T extends Component> void fillPermissions(Map<AbstractComponent, Permission> fillPermissions,
                                                             T uiComponent,
                                                             HierarchyMode currentMode,
                                                             PermissionMode defaultPermissionMode) {
        // defaultPermissionMode is not checked here, but it must be non-null whenever an
        // unannotated field of a listed type is reached, since isAllowed reads it.
        Assert.notNull(fillPermissions, "Parameter fillPermissions can't be null");
        Assert.notNull(uiComponent, "Parameter uiComponent can't be null");
        Assert.notNull(currentMode, "Parameter currentMode can't be null");
        log.trace("Fill permissions for UI component: {}, current mode: {}", uiComponent.getClass().getSimpleName(), currentMode);
        // Fields inherited from superclasses are included, so a view built on a base view is also
        // checked for the base view's fields.
        for (Field field : FieldUtils.getFieldsWithAnnotation(uiComponent.getClass(), UiField.class)) {
            PermissionMode permissionMode = field.getAnnotation(PermissionMode.class);

            if (permissionMode != null || COMPONENT_TYPES.contains(field.getType())) {
                log.trace("Find permission for UI component: {}, field component: {}", uiComponent.getClass().getSimpleName(), field.getName());
                try {
                    final AbstractComponent component = (AbstractComponent) FieldUtils.readField(field, uiComponent, true);
                    if (component != null) {
                        // Read-only fields get no mode entry and keep their state; a
                        // PermissionRole on the same field is still evaluated below.
                        boolean readOnly = false;
                        if (component instanceof AbstractField) {
                            AbstractField<?> abstractField = (AbstractField<?>) component;
                            if (abstractField.isReadOnly()) {
                                readOnly = true;
                            }
                        }
                        if (!readOnly) {
                            boolean allowed = isAllowed(
                                    permissionMode,
                                    defaultPermissionMode,
                                    currentMode
                            );

                            // putIfAbsent keeps an entry already in the map; when two fields hold
                            // the same component, the first field's result wins.
                            fillPermissions.putIfAbsent(component, new Permission(
                                    allowed,
                                    allowed ? null : "В текущем режиме сервера изменение данных запрещено")
                            );
                        }
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    log.error(e.getMessage(), e);
                    throw new IllegalStateException(e);
                }
            }

            // Runs for every @UiField field, whether or not the mode rule applied to it.
            final PermissionRole permissionRole = field.getAnnotation(PermissionRole.class);

            if (permissionRole != null) {
                try {
                    final AbstractComponent component = (AbstractComponent) FieldUtils.readField(field, uiComponent, true);
                    if (component != null) {
                        // When a mode entry exists, the stored value is the role Permission with
                        // allowed set to the AND of both results, so description and action come
                        // from the role side. For example, mode denied and roles held gives
                        // allowed false with the user-rights message.
                        fillPermissions.merge(component, getPermissionForCurrentUser(permissionRole), (oldValue, newValue) -> {
                            newValue.setAllowed(oldValue.isAllowed() && newValue.isAllowed());
                            return newValue;
                        });
                    }
                } catch (final IllegalArgumentException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Allowed only if a session user exists and, for each required role, its rights map has that
     * key with a value equal to Boolean.TRUE; a missing key or a null or false value denies. The
     * description is set even when allowed, and the action comes from the annotation.
     */
    public static Permission getPermissionForCurrentUser(@NotNull PermissionRole permissionRole) {
        return new Permission(
                SessionUser.get() != null
                && Arrays.asList(permissionRole.requiredRoles()).stream()
                .allMatch(role -> SessionUser.get().getUserRights().containsKey(role) && Boolean.TRUE.equals(
                        SessionUser.get().getUserRights().get(role).getValue())),
                "Пользователю запрещено редактирование данных",
                permissionRole.action()
        );
    }

    /**
     * Метод возвращает разрешение на изменение данных для конкретного UI компонента.
     */
    public static <T extends Component, F extends AbstractComponent> Permission getPermission(T uiComponent,
                                                                                        F fieldComponent,
                                                                                        HierarchyMode currentMode,
                                                                                        PermissionMode defaultPermissionMode) {
        Assert.notNull(uiComponent, "Parameter uiComponent can't be null");
        Assert.notNull(fieldComponent, "Parameter fieldComponent can't be null");
        Assert.notNull(currentMode, "Parameter currentMode can't be null");
        log.trace("Get permission for UI component: {}, field component: {}, current mode: {}",
                uiComponent.getClass().getSimpleName(),
                fieldComponent.getClass().getSimpleName(),
                currentMode
        );
        // Starts as allowed, so a component not held in any qualifying @UiField field is
        // permitted; PermissionRole and read-only state are not consulted here.
        boolean allowed = true;

        for (Field field : FieldUtils.getFieldsWithAnnotation(uiComponent.getClass(), UiField.class)) {
            try {
                final AbstractComponent component = (AbstractComponent) FieldUtils.readField(field, uiComponent, true);
                // A matching field that is neither annotated nor of a listed type does not stop
                // the search, since another field may hold the same component.
                if (fieldComponent.equals(component)) {
                    log.trace("Find permission for UI component: {}, field component: {}", uiComponent.getClass().getSimpleName(), field.getName());
                    PermissionMode permissionMode = field.getAnnotation(PermissionMode.class);

                    if (permissionMode != null || COMPONENT_TYPES.contains(field.getType())) {

                        allowed = isAllowed(
                                permissionMode,
                                defaultPermissionMode,
                                currentMode
                        );
                        break;
                    }
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                log.error(e.getMessage(), e);
                throw new IllegalStateException(e);
            }
        }
        return new Permission(
                allowed,
                allowed ? null : "В текущем режиме сервера изменение данных запрещено"
        );
    }

    /**
     * The field annotation fully replaces the default, with no merging of their lists, and exclude
     * is checked before include. For example, with the default include of CENTRAL and SINGLE, mode
     * MIDDLE gives false and CENTRAL gives true.
     */
    private static boolean isAllowed(PermissionMode permissionMode,
                                     PermissionMode defaultPermissionMode,
                                     HierarchyMode currentMode) {
        final PermissionMode currentPermissionMode = permissionMode == null
                ? defaultPermissionMode
                : permissionMode;

        if (ArrayUtils.contains(currentPermissionMode.exclude(), currentMode)) {
            return false;
        }

        return ArrayUtils.contains(currentPermissionMode.include(), currentMode);
    }

    /**
     * Returns one shared instance whose include lists CENTRAL, SINGLE and MIDDLE and whose exclude
     * is empty; a view can return it from getDefaultPermissionMode to allow editing in those three
     * modes.
     */
    public static PermissionMode getPermissionModeAllowedAll() {
        return PERMISSION_MODE_ALLOWED_ALL;
    }

    private static final PermissionMode PERMISSION_MODE_ALLOWED_ALL = new PermissionMode() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return PermissionMode.class;
        }

        @Override
        public HierarchyMode[] include() {
            // A new array on each call keeps callers from changing the shared instance's lists.
            return new HierarchyMode[]{HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE};
        }

        @Override
        public HierarchyMode[] exclude() {
            return new HierarchyMode[]{};
        }
    };

    private static final String PERMISSION_DESCRIPTION = "В текущем режиме сервера изменение данных запрещено";

    /**
     * Acts only when isAllowed is false: NOT_ENABLED disables and NOT_VISIBLE hides, while any
     * other action changes nothing; it never enables or shows a component again.
     */
    public static void applyActionRestrict(AbstractComponent component, Permission permission, boolean isAllowed) {
        if (permission.getActionRestrict() == Permission.ActionRestrict.NOT_ENABLED && !isAllowed) {
            component.setEnabled(false);
        } else if (permission.getActionRestrict() == Permission.ActionRestrict.NOT_VISIBLE && !isAllowed) {
            component.setVisible(false);
        }
    }
}
