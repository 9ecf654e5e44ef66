/*
 * Builds the Puppet certificate badge: the node's certificate status from TreeObjectsApiImpl
 * decides both the BadgeStatus and a one-line tooltip headline.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.spring.annotation.VaadinSessionScope;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetCertificateStatus;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class PuppetCertificateStatusBadge extends BaseBadge {

    @Autowired
    private TreeObjectsApiImpl treeObjectsApi;

    public PuppetCertificateStatusBadge() {
        super(ObvazaFontAwesome.KEY, "Статус puppet сертификата");
    }

    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        // ERROR is preset, so a null status returns ERROR without appending anything to the
        // tooltip.
        BadgeStatus style = BadgeStatus.ERROR;
        // Only the node id is sent; the parent id is not used.
        PuppetCertificateStatus status = treeObjectsApi.getCertificateById(treeObject.getId());
        if (status != null) {
            // SIGNED gives OK, REQUESTED gives WARNING with error styling, and any other status
            // gives ERROR with the no-data message.
            switch (status) {
                case SIGNED:
                    style = BadgeStatus.OK;
                    tooltip.append("<span class='widget-message-ok'>" + title + ": подписан</span>");
                    break;
                case REQUESTED:
                    style = BadgeStatus.WARNING;
                    tooltip.append("<span class='widget-message-error'>" + title + ": в ожидании подписания</span>");
                    break;
                default:
                    style = BadgeStatus.ERROR;
                    tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
            }
        }
        return style;
    }
}
