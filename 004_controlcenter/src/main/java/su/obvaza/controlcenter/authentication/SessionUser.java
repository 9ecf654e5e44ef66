/*
 * Static helpers that keep the signed-in User as a VaadinSession attribute keyed by the User
 * class; set and clear write that attribute in the current session, and the two get methods read
 * it from the current session or from a given UI's session.
 */
package su.obvaza.controlcenter.authentication;

import com.vaadin.server.VaadinSession;
import com.vaadin.ui.UI;

import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.User;

public final class SessionUser {

    private SessionUser() {
        throw new IllegalStateException("Utility class");
    }

    public static User get() {
        // When the MANAGE_USERS right is true, the stored user's ADMIN_CONTROL_CENTER right, if
        // present, is set to true in place, so it holds for later reads too; get(UI) skips this
        // step. The rights map must not be null.
        User user = VaadinSession.getCurrent().getAttribute(User.class);
        if (user != null) {
            Map<String, PropertiesUserRight> sessionUserRight = user.getUserRights();
            if (sessionUserRight.get("MANAGE_USERS") != null && sessionUserRight.get("MANAGE_USERS").getValue()) {
                if (sessionUserRight.get("ADMIN_CONTROL_CENTER") != null) {
                    sessionUserRight.get("ADMIN_CONTROL_CENTER").setValue(true);
                }
            }
        }
        return user;
    }

    public static User get(UI ui) {
        return ui.getSession().getAttribute(User.class);
    }

    public static void set(User currentUser) {
        VaadinSession.getCurrent().setAttribute(User.class, currentUser);
    }

    public static void clear() {
        VaadinSession.getCurrent().setAttribute(User.class, null);
    }
}
