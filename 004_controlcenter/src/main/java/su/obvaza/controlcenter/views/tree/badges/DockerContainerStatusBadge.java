/*
 * Builds the Docker-container badge for a node: it reads the virtual cash state by node id, maps
 * its status enum to a BadgeStatus, and appends a status span plus, when present, a RAM usage line
 * to the tooltip.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.VirtualCashState;
import su.obvaza.controlcenter.services.v2.models.VirtualCashStateStatus;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class DockerContainerStatusBadge extends BaseBadge {

    @Autowired
    private VirtualCashesApiImpl virtualCashesApi;

    public DockerContainerStatusBadge() {
        super(ObvazaFontAwesome.CUBE, "Статус докер контейнера");
    }

    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        // ERROR is the starting value, so a null state, a null status or any status not listed
        // below ends as ERROR; a null state also leaves the tooltip untouched.
        BadgeStatus result = BadgeStatus.ERROR;
        VirtualCashState virtualCashState = virtualCashesApi.getVirtualCashStateById(treeObject.getId());
        if(virtualCashState != null) {
            VirtualCashStateStatus status = virtualCashState.getStatus();
            // ACTIVE gives OK with ok styling; PAUSED and RESTARTING give WARNING; any other
            // status keeps ERROR, each showing the dictionary text for the status.
            if (status != null) switch (status) {
                case ACTIVE:
                    result = BadgeStatus.OK;
                    tooltip.append("<span class='widget-message-ok'> Статус: ").append(Dict.VIRTUAL_CASH_STATE_STATUSES.get(status)).append(" </span>");
                    break;
                case PAUSED:
                case RESTARTING:
                    result = BadgeStatus.WARNING;
                    tooltip.append("<span class='widget-message-error'> Статус: ").append(Dict.VIRTUAL_CASH_STATE_STATUSES.get(status)).append(" </span>");
                    break;
                default:
                    tooltip.append("<span class='widget-message-error'> Статус: ").append(Dict.VIRTUAL_CASH_STATE_STATUSES.get(status)).append(" </span>");
            }
            // The RAM line is appended independently of the status, so it appears even when the
            // status is null.
            BigDecimal ramUsage = virtualCashState.getRamUsage();
            if(ramUsage != null) {
                tooltip.append("<li><span> ОЗУ используется: ").append(ramUsage).append(" </span></li>");
            }
        }

        return result;
    }
}
