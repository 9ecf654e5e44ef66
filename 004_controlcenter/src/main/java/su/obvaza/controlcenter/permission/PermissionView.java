package su.obvaza.controlcenter.permission;

import com.vaadin.server.VaadinSession;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.CustomComponent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

import su.obvaza.controlcenter.services.v2.api.SystemModeApiImpl;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

import sun.reflect.annotation.AnnotationParser;

/**
 * View компонент для управления разрешениями на изменение данных.<br/>
 * PermissionMode - приоритетный уровень. Используется переопределение метода getDefaultPermissionMode для задания приоритетного значения.
 * Данный метод можно переопределить в наследнике. По умолчанию разрешено изменение данных для любого уровней иерархии CENTRAL, SINGLE.
 * Правила для отдельных UI компонентов можно еще переопределить с помощью аннотации PermissionMode для каждого поля уровней иерархии.
 * В данном классе заполняется и хранится состояние разрешений Map(UI компонент, Разрешение). Для получения разрешений используется метод getPermission.
 * @see PermissionUtils
 */
public class PermissionView extends CustomComponent {
    private static final long serialVersionUID = 1L;

    /**
     * Все компоненты для которых на данный момент установлены разрешения на изменение данных.
     */
    private final Map<AbstractComponent, Permission> permissions = new HashMap<>();

    /**
     * Описания UI компонентов до их блокировки. Необходимо для разблокировки.
     */
    private final Map<AbstractComponent, String> sourceDescriptions = new HashMap<>();
    @Autowired
    private SystemModeApiImpl systemModeApi;
    private CashServerMode cashServerMode;


    private static final PermissionMode DEFAULT_PERMISSION_MODE;

    static {
        Map<String, Object> values = new HashMap<>();
        for (Method method : PermissionMode.class.getDeclaredMethods()) {
            values.put(
                    method.getName(),
                    method.getDefaultValue()
            );
        }

        // Builds a PermissionMode carrying the annotation's own defaults: include CENTRAL and
        // SINGLE, exclude none.
        DEFAULT_PERMISSION_MODE = (PermissionMode) AnnotationParser.annotationForMap(PermissionMode.class, values);
    }

    /**
     * Получение установленного режима работы сервера. В сессию сохраняем самый последний режим и тип сервера
     */
    private CashServerMode getActualCashServerMode() {
        CashServerMode systemMode = systemModeApi.find();
        if (VaadinSession.getCurrent() != null && systemMode != null) {
            // Stored under two keys so the mode and the hierarchy type can be read from the
            // session separately. Skipped when there is no session or no mode.
            VaadinSession.getCurrent().setAttribute(CashServerMode.class, systemMode);
            VaadinSession.getCurrent().setAttribute(HierarchyMode.class, systemMode.getHierarchyMode());
        }
        return systemMode;
    }

    /**
     * Текущий установленный режим сервера
     */
    public CashServerMode getCashServerMode() {
        // Looked up in order: this instance, the session, then the API. A null result is not
        // cached, so the API is asked again next time.
        if (cashServerMode == null) {
            if (VaadinSession.getCurrent() != null) {
                cashServerMode = VaadinSession.getCurrent().getAttribute(CashServerMode.class);
            }
            if (cashServerMode == null) {
                cashServerMode = getActualCashServerMode();
            }
        }
        return cashServerMode;
    }

    /**
     * Текущий тип сервера
     */
    protected HierarchyMode getHierarchyMode() {
        if (getCashServerMode() != null) {
            return getCashServerMode().getHierarchyMode();
        }
        // With no known mode the server is treated as SINGLE.
        return HierarchyMode.SINGLE;
    }

    /**
     * Текущий id элемента в дереве
     */
    protected String getUnloadableId(TreeObject treeObj) {
        // On a MIDDLE server its own node maps to the fixed id "All".
        if (HierarchyMode.MIDDLE == getHierarchyMode() && treeObj.getTreeObjectType() == TreeObjectType.MIDDLESERVER) {
            return "All";
        } else {
            return treeObj.getId();
        }
    }

    /**
     * @param component UI компонент
     * @return Разрешение на изменение данных для компонента
     */
    protected Permission getPermission(AbstractComponent component) {
        Assert.notNull(component, "Parameter component can't be null");
        // Entries from applyPermissions include role checks. Entries computed below use only the
        // server mode and are cached that way.
        if (permissions.containsKey(component)) {
            return permissions.get(component);
        } else {
            Permission permission = PermissionUtils.getPermission(
                    this,
                    component,
                    getHierarchyMode(),
                    getDefaultPermissionMode()
            );
            permissions.put(component, permission);
            return permission;
        }
    }

    /**
     * @param permission Устанавливает разрешение на изменение данных для компонента
     */
    protected void setPermission(@NotNull AbstractComponent component, Permission permission) {
        permissions.put(component, permission);
    }

    /**
     * Заполняет состояние разрешений на изменение данных для UI компонентов
     */
    protected void applyPermissions() {
        // Clearing drops anything set through setPermission or cached by getPermission.
        // sourceDescriptions is kept so the original descriptions survive.
        permissions.clear();
        PermissionUtils.fillPermissions(
                permissions,
                this,
                getHierarchyMode(),
                getDefaultPermissionMode()
        );

        permissions.forEach((component, permission) -> {
            if (!permission.isAllowed()) {
                // Only the first description is saved, so a repeated applyPermissions does not
                // overwrite it with the disabled message.
                if (!sourceDescriptions.containsKey(component)) {
                    sourceDescriptions.put(component, component.getDescription());
                }

                // Only denied components are touched; components allowed now are not re-enabled or
                // re-shown here.
                PermissionUtils.applyActionRestrict(component, permission, false);

                component.setDescription(getDescriptionForDisabled(component, permission));
            }
        });

    }

    /**
     * @return Возвращает уровень иерархии разрешение, который используется по умолчанию. DEFAULT_PERMISSION_MODE.
     * Можно переопределять метод в наследнике для получения другого значения.
     * @see PermissionMode
     */
    protected PermissionMode getDefaultPermissionMode() {
        return DEFAULT_PERMISSION_MODE;
    }

    /**
     * @param component Выполняет блокировку или снятие блокировки на UI компонент в зависимости от наличия разрешения
     */
    protected void enableComponent(AbstractComponent component) {
        enableComponent(component, true);
    }

    /**
     * Выполняет блокировку или снятие блокировки на UI компонент в зависимости от наличия прав
     *
     * @param component UI компонент
     * @param enabled   разрешить редактирование если true и при наличии прав
     */
    protected void enableComponent(AbstractComponent component, boolean enabled) {
        if (component != null) {
            Permission permission = getPermission(component);
            // Enabled only when both the permission and the caller allow it; the description
            // follows the permission alone.
            boolean isAllowed = permission.isAllowed() && enabled;
            component.setEnabled(isAllowed);
            if (permission.isAllowed()) {
                // Restores the saved original description; a component that was never disabled
                // keeps its current one.
                component.setDescription(sourceDescriptions.getOrDefault(
                        component,
                        component.getDescription()
                ));
            } else {
                component.setDescription(getDescriptionForDisabled(component, permission));
            }
        }
    }

    /**
     * @param component Выполняет блокировку UI компонента, причем без помещения состояния в Map разрешений.
     */
    protected static void disableComponent(AbstractComponent component) {
        if (component != null) {
            // The permission map is untouched, so a later enableComponent can enable the component
            // again.
            component.setEnabled(false);
        }
    }

    private static String getDescriptionForDisabled(AbstractComponent component, Permission permission) {
        // An empty permission message leaves the component's current description.
        if (StringUtils.isEmpty(permission.getDescription())) {
            return component.getDescription();
        }
        return permission.getDescription();
    }
}
