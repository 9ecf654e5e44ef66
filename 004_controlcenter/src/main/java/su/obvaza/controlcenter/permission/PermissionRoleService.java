/*
 * Ties UI behaviour to the session user's roles, so listeners, component visibility and plain
 * actions work only when every required role is held. wrapListener returns a dynamic proxy whose
 * handler decides permission once, when the proxy is built. After that it blocks only the
 * item-click method that FireEventMethod maps to the listener's interface. getPermissionRole
 * builds PermissionRole instances in code, so the check used for annotated fields can run from a
 * role name. The overloads without a role use MANAGE_CASHES.
 */
package su.obvaza.controlcenter.permission;

import com.vaadin.server.ClientConnector;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Tree;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.util.ReflectTools;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

public class PermissionRoleService {

    private PermissionRoleService() {
    }

    /**
     * Maps each supported click-listener interface to its itemClick method, so the handler knows
     * which call to gate.
     */
    private enum FireEventMethod {

        ITEM_CLICK_TREE(
                Tree.ItemClickListener.class,
                ReflectTools.findMethod(Tree.ItemClickListener.class, "itemClick", Tree.ItemClick.class)),
        ITEM_CLICK_GRID(
                ItemClickListener.class,
                ReflectTools.findMethod(ItemClickListener.class, "itemClick", Grid.ItemClick.class));

        private Class classListener;
        private Method methodEvent;
        private static final Map<Class, Method> mapMethods;

        static {
            // Enum constants are created before this block runs, so values() already holds both
            // entries here.
            mapMethods = new HashMap<>();

            for (FireEventMethod fireEventMethod : FireEventMethod.values()) {
                mapMethods.put(fireEventMethod.getClassListener(), fireEventMethod.getMethodEvent());
            }
        }

        FireEventMethod(Class classListener, Method methodEvent) {
            this.classListener = classListener;
            this.methodEvent = methodEvent;
        }

        /**
         * Checks only the interfaces declared directly on the given class, not on its
         * superclasses; with no match it returns null, and the handler then forwards every call.
         */
        public static Method getMethod(Class classListener) {
            for (Class listenerInterface : classListener.getInterfaces()) {
                if (mapMethods.containsKey(listenerInterface)) {
                    return mapMethods.get(listenerInterface);
                }
            }

            return null;
        }

        public Class getClassListener() {return classListener;}

        public Method getMethodEvent() {return methodEvent;}
    }

    /**
     * The proxy uses the listener's class loader and implements only the interfaces declared
     * directly on its class, so T should be one of them.
     */
    public static <T extends EventListener> T wrapListener(PermissionRole permissionRole, T event) {
        return (T) Proxy.newProxyInstance(event.getClass().getClassLoader(),
                event.getClass().getInterfaces(),
                new ListenerInvocationHandler<>(permissionRole, event));
    }

    public static <T extends EventListener> T wrapListener(T event) {
        return wrapListener(PermissionRoleService.getPermissionRole("MANAGE_CASHES"), event);
    }

    public static <T extends EventListener> T wrapListener(T event, String role) {
        return wrapListener(PermissionRoleService.getPermissionRole(role), event);
    }

    private static final class ListenerInvocationHandler<T> implements InvocationHandler {
        private T listener;
        private Method methodEvent;
        private boolean isAllowed;

        /**
         * Permission is evaluated once, here, for the user in session at wrap time; later changes
         * to that user's rights do not reach an existing proxy.
         */
        public ListenerInvocationHandler(PermissionRole permissionRole, T listener) {
            if (permissionRole == null || listener == null) {
                throw new IllegalArgumentException(
                        "Constructor's arguments of ListenerInvocationHandler can't be null");
            }

            this.listener = listener;
            this.methodEvent = FireEventMethod.getMethod(listener.getClass());
            this.isAllowed = PermissionUtils.getPermissionForCurrentUser(permissionRole).isAllowed();
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.equals(methodEvent)) {
                // A denied click returns null, which fits the void itemClick; the wrapped listener
                // is not called.
                return this.isAllowed ? methodEvent.invoke(listener, args) : null;
            } else {
                return method.invoke(listener, args);
            }
        }
    }

    /**
     * requiredRoles returns the caller's varargs array as is, and action is fixed to NOT_VISIBLE.
     * With no roles, allMatch over nothing is true, so any logged-in user passes.
     */
    public static PermissionRole getPermissionRole(String... requiredRoles) {
        return new PermissionRole() {
            @Override
            public Class<? extends Annotation> annotationType() {
                return PermissionRole.class;
            }

            @Override
            public String[] requiredRoles() {
                return requiredRoles;
            }

            @Override
            public Permission.ActionRestrict action() {
                return Permission.ActionRestrict.NOT_VISIBLE;
            }
        };
    }

    public static void wrapAttachComponent(PermissionRole permissionRole, AbstractComponent... components) {
        for (AbstractComponent component : components) {
            // Visibility is recomputed on every attach, with the rights of the user in session at
            // that moment; the intersection cast makes the lambda serializable.
            component.addAttachListener((ClientConnector.AttachListener & Serializable)
                    e -> component.setVisible(PermissionUtils.getPermissionForCurrentUser(permissionRole).isAllowed()));
        }
    }

    public static void wrapAttachComponent(AbstractComponent... components) {
        wrapAttachComponent(PermissionRoleService.getPermissionRole("MANAGE_CASHES"), components);
    }

    @FunctionalInterface
    public interface Action {
        void execute();
    }

    public static void wrapAction(Action action) {
        // Without MANAGE_CASHES the action is skipped silently, with no message.
        boolean isAllowed = PermissionRoleService.isCurrentUserHavePermissionRoles("MANAGE_CASHES");

        if (isAllowed) {
            action.execute();
        }
    }

    public static boolean isCurrentUserHavePermissionRoles(String... requiredRoles) {
        return PermissionUtils.getPermissionForCurrentUser(
                PermissionRoleService.getPermissionRole(requiredRoles)
        ).isAllowed();
    }
}
