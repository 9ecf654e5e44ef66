package su.obvaza.controlcenter.authentication;

import lombok.Data;

/**
 * Отображение комнонентов
 */

@Data
public class AccessObject {
    /**
     * Имя вью в котором мы работаем
     */
    private String viewName;
    /**
     * Поле. В частности - для отображения и скрывания комнонентов
     */
    private String fieldName;
    /**
     * Разрешение или запрет просмотра компонента
     */
    private Boolean isAccess;

    /**
     * isAccess true shows the field named fieldName in view viewName, and false hides it. viewName
     * is compared with the view's simple class name.
     */
    public AccessObject(String viewName, String fieldName, Boolean isAccess) {
        this.viewName = viewName;
        this.fieldName = fieldName;
        this.isAccess = isAccess;
    }
}
