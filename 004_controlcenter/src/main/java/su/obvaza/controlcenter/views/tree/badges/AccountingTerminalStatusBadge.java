/*
 * Builds the tooltip and status for a badge that shows whether each accounting terminal of a tree
 * object may reach its accounting server. It fetches one status set by the object's id and renders
 * one list item per terminal. The status it returns is what the base class turns into the badge
 * style and visibility.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.google.common.html.HtmlEscapers;
import com.vaadin.spring.annotation.VaadinSessionScope;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.services.v2.api.StatusAccountingTerminalSetsApiImpl;
import su.obvaza.controlcenter.services.v2.models.StatusAccountingTerminalSet;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Session scope gives one instance per Vaadin session, and that instance is the one the badge
 * provider hands out.
 */
@Component
@VaadinSessionScope
public class AccountingTerminalStatusBadge extends BaseBadge {
    @Autowired
    private StatusAccountingTerminalSetsApiImpl statusAccountingTerminalSetsApi;

    public AccountingTerminalStatusBadge() {
        super(ObvazaFontAwesome.SERVER, "Доступ кассы к серверам счетов");
    }


    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        BadgeStatus style = null;
        // A null reply means no data and yields ERROR. A set with no terminals leaves the status
        // null, and the base class then hides the badge.
        StatusAccountingTerminalSet info = statusAccountingTerminalSetsApi.get(treeObject.getId());
        if (info != null) {
            // The lambda below cannot reassign a local, so a holder object carries the flag. It
            // turns false once any terminal is not allowed. For example, three terminals with one
            // denied give WARNING, and all three allowed give OK.
            AtomicBoolean allOk = new AtomicBoolean(true);
            if (!info.getTerminals().isEmpty()) {
                // Maps server type codes to display names. An unknown code falls back to the
                // generic server label.
                Map<String, String> map = (Map<String, String>) ConverterType.ACCOUNTING_SERVER_TYPE.getData();
                tooltip.append("<span class='widget-message-error'>" + title + ":</span>" + "<ul>");
                info.getTerminals().forEach((id, terminalInfo) -> {
                            if (!terminalInfo.getAllowed()) {
                                allOk.set(false);
                            }
                            // The terminal name and server id are HTML-escaped because they go
                            // into the tooltip markup.
                            tooltip.append(
                                    String.format("<li>" +
                                            "<span>" +
                                            "%s: %s (%s): %s" +
                                            "</span>" +
                                            "</li>", map.getOrDefault(terminalInfo.getServerType(), "Сервер"),
                                            HtmlEscapers.htmlEscaper().escape(String.valueOf(terminalInfo.getName())),
                                            HtmlEscapers.htmlEscaper().escape(String.valueOf(terminalInfo.getServerId())),
                                            terminalInfo.getAllowed() ? "есть" : "нет"));
                        }
                );


                tooltip.append("</ul>");
                style = allOk.get() ? BadgeStatus.OK : BadgeStatus.WARNING;
            }
        } else {
            tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
            style = BadgeStatus.ERROR;
        }
        return style;
    }

}
