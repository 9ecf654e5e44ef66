package su.obvaza.controlcenter.permission;

/**
 * Role names used as keys of the session user's rights map when PermissionRole checks run.
 */
public final class Roles {
    private Roles() {}

    public static final String MANAGE_CASHES = "MANAGE_CASHES";
    public static final String ADMIN_PUPPET_OBJECT = "ADMIN_PUPPET_OBJECT";
    public static final String CLOSE_AND_DELETE_WORKSHIFT = "CLOSE_AND_DELETE_WORKSHIFT";
    public static final String CREATE_AND_EDIT_CASH_USERS_DICT = "CREATE_AND_EDIT_CASH_USERS_DICT";
}
