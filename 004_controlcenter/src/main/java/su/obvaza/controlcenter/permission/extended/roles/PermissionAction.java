/*
 * Runtime-retained annotation carrying an action name and an action key for reflective lookup.
 */
package su.obvaza.controlcenter.permission.extended.roles;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionAction {
    String actionName();
    String actionKey();
}
