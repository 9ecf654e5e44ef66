package su.obvaza.controlcenter.authentication;

import java.util.List;

import lombok.Data;

/**
 * Возвращаемый, в частности, от AccessControlUtils.getRight()
 */
@Data
public class AccessRight {
    /**
     * Допустимые для просмотра вью
     */
    private List<String> allowedView;

    /**
     * Разрешения компонентов
     */
    private List<AccessObject> accessObject;

    /**
     * Both lists are stored as passed; for the static permissions they are unmodifiable and
     * shared.
     */
    public AccessRight(List<String> allowedView, List<AccessObject> accessObject) {
        this.allowedView = allowedView;
        this.accessObject = accessObject;
    }
}
