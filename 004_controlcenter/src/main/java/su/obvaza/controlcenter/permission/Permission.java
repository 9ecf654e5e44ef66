package su.obvaza.controlcenter.permission;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Whether a UI component may change data, the message shown when it may not, and how a denied
 * component is restricted (disabled unless told otherwise).
 */
@Data
@AllArgsConstructor
public class Permission {
    private boolean allowed;
    private String description;
    private ActionRestrict actionRestrict;

    public Permission(boolean allowed, String description) {
        this(allowed, description, ActionRestrict.NOT_ENABLED);
    }

    public enum ActionRestrict {
        NOT_ENABLED,
        NOT_VISIBLE
    }
}
