/*
 * Builds the middle-server state badge: it asks MiddleServersApiImpl for the node's server mode
 * and turns its state into a tooltip headline and a BadgeStatus. A failed call is treated the same
 * as missing data.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.spring.annotation.VaadinSessionScope;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class MiddleServerStateBadge extends BaseBadge {

    private static final Logger log = LoggerFactory.getLogger(MiddleServerStateBadge.class);

    /**
     * Shared opening tag for every non-active state and for the no-data message.
     */
    private static final String SPAN_OPEN_ERROR_TAG = "<span class='widget-message-error'>";

    @Autowired
    private MiddleServersApiImpl middleServersApi;

    public MiddleServerStateBadge() {
        super(ObvazaFontAwesome.CHECK_CIRCLE, "Состояние сервера");
    }

    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        // WARNING is the result for every listed state except ACTIVE; only ACTIVE sets OK and only
        // an unlisted state sets ERROR.
        BadgeStatus badgeStatus = BadgeStatus.WARNING;
        CashServerMode serverMode = null;
        // Any exception is logged only at debug level and leaves serverMode null, so an
        // unreachable server ends as UNAVAILABLE instead of propagating.
        try {
            serverMode = middleServersApi.getServerMode(treeObject.getId());
        } catch(Exception e) {
            log.debug("Can't get server mode. Check your connection");
        }
        if (serverMode != null && serverMode.getMiddleServerState() != null) {
            // For example NON_ACTIVATE appends the error-styled not-activated headline and returns
            // the preset WARNING.
            switch (serverMode.getMiddleServerState()) {
                case NONE: {
                    tooltip.append(SPAN_OPEN_ERROR_TAG + title + ": Неизвестно</span><ul>");
                    break;
                }
                case NON_ACTIVATE: {
                    tooltip.append(SPAN_OPEN_ERROR_TAG + title + ": Не активирован</span><ul>");
                    break;
                }
                case ACTIVATE_ON_PROCESS: {

                    tooltip.append(SPAN_OPEN_ERROR_TAG + title + ": В процессе активации</span><ul>");
                    break;
                }
                case ACTIVE_WITHOUT_INITED_TREE: {
                    tooltip.append(SPAN_OPEN_ERROR_TAG + title + ": Активирован. Дерево не прогружено</span><ul>");
                    break;
                }
                case ACTIVE: {
                    tooltip.append("<span class='widget-message-ok'>" + title + ": Активирован</span><ul>");
                    badgeStatus = BadgeStatus.OK;
                    break;
                }
                default:
                    tooltip.append(SPAN_OPEN_ERROR_TAG + title + ": Неизвестное состояние</span>");
                    badgeStatus = BadgeStatus.ERROR;
                    break;
            }
        } else {
            // Reached when the call failed, returned null or carried no state; UNAVAILABLE is set
            // only here.
            tooltip.append(SPAN_OPEN_ERROR_TAG + title + ": Данные не получены. Проверьте доступ к серверу</span>");
            badgeStatus = BadgeStatus.UNAVAILABLE;
        }
        return badgeStatus;
    }
}
