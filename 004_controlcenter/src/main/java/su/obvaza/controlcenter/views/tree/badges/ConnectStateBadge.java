/*
 * Shows whether a tree object can be reached. It asks the connection service using the object's id
 * and type, and reports the measured time in milliseconds when the object answers.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.spring.annotation.VaadinSessionScope;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.ConnectionStatusApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConnectionStatus;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class ConnectStateBadge extends BaseBadge {

    @Autowired
    private ConnectionStatusApiImpl connectionStatusApi;

    public ConnectStateBadge() {
        super(ObvazaFontAwesome.WIFI, "Связь с объектом");
    }


    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        final ConnectionStatus status = connectionStatusApi.get(treeObject.getId(), treeObject.getTreeObjectType());
        BadgeStatus style = null;
        // Only a non-null status equal to StatusEnum.OK counts as connected. A null reply or any
        // other enum value gives ERROR with the no-connection message, so this badge is never
        // hidden.
        if(status != null && status.getStatus() == ConnectionStatus.StatusEnum.OK) {
            tooltip.append("<span class='widget-message-ok'>" + title + ":</span>" + "<ul>");
            // The timeout is printed with %d, so its value has to be an integral type for the
            // format call to succeed.
            tooltip.append(
                    String.format("<li>" +
                                    "<span>" +
                                    "Время связи: %d ms" +
                                    "</span>" +
                                    "</li>",
                            status.getTimeout()));


            style = BadgeStatus.OK;
        } else {
            tooltip.append("<span class='widget-message-error'>" + title + ": нет связи</span>");
            style = BadgeStatus.ERROR;

        }
            return style;
    }
}
