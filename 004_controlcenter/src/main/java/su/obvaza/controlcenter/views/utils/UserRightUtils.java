/*
 * Checks the rights map of the user stored in the session. Each check returns false when no user
 * is logged in. A right counts only when its entry exists and its value is true, so a missing
 * entry, a null value or a false value all mean the right is absent. Rights are looked up by the
 * name of their enum constant.
 */
package su.obvaza.controlcenter.views.utils;

import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.User;

public final class UserRightUtils {

    public static boolean hasFullUnloadRole() {
        final User user = SessionUser.get();
        if (user == null) return false;

        final PropertiesUserRight fullUnloadRight = user.getUserRights().get(UserRightName.FULL_UNLOAD.name());
        return fullUnloadRight != null && BooleanUtils.isTrue(fullUnloadRight.getValue());
    }

    public static boolean hasEditCashUsersRight() {
        final User user = SessionUser.get();
        if (user == null) return false;

        final Map<String, PropertiesUserRight> sessionUserRights = user.getUserRights();
        final PropertiesUserRight editCashUsersRight = sessionUserRights.get(UserRightName.CREATE_AND_EDIT_CASH_USERS_DICT.name());

        return editCashUsersRight != null && BooleanUtils.isTrue(editCashUsersRight.getValue());
    }

    /**
     * Returns true only when the edit-cash-users right is granted and the manage-cashes right is
     * not. For example, if both rights are true the result is false, and if only the edit right is
     * true the result is true.
     */
    public static boolean hasEditCashUsersRightWithoutManageCashesRight() {
        final User user = SessionUser.get();
        if (user == null) return false;

        final Map<String, PropertiesUserRight> sessionUserRights = user.getUserRights();
        final PropertiesUserRight editCashUsersRight = sessionUserRights.get(UserRightName.CREATE_AND_EDIT_CASH_USERS_DICT.name());
        final PropertiesUserRight manageCashesRight = sessionUserRights.get(UserRightName.MANAGE_CASHES.name());

        final boolean hasEditCashUsersRight = editCashUsersRight != null && BooleanUtils.isTrue(editCashUsersRight.getValue());
        final boolean hasManageCashesRight = manageCashesRight != null && BooleanUtils.isTrue(manageCashesRight.getValue());

        return hasEditCashUsersRight && !hasManageCashesRight;
    }

    private UserRightUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
