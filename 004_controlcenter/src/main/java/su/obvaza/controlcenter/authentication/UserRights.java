package su.obvaza.controlcenter.authentication;

/**
 * User rights that open parts of the Control Center. The value is the key of the right in the
 * user's rights map; it equals the constant name. ANONYMOUS stands for any other key.
 */
public enum UserRights {
    ADMIN_CONTROL_CENTER("ADMIN_CONTROL_CENTER"),
    ADMIN_PUPPET_CLASS("ADMIN_PUPPET_CLASS"),
    ADMIN_PUPPET_OBJECT("ADMIN_PUPPET_OBJECT"),
    CREATE_AND_EDIT_CASH_USERS_DICT("CREATE_AND_EDIT_CASH_USERS_DICT"),
    MANAGE_CASHES("MANAGE_CASHES"),
    ANONYMOUS("ANONYMOUS");

    private final String value;

    UserRights(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The right with the given key, or null if there is none.
     */
    public static UserRights fromValue(String value) {
        for (UserRights right : values()) {
            if (right.value.equals(value)) {
                return right;
            }
        }
        return null;
    }
}
