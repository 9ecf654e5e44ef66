/*
 * Builds the sales-loading badge: it reads the node's sales record from TreeObjectsApiImpl,
 * derives a BadgeStatus from the record's status and renders the status text plus two formatted
 * timestamps into the tooltip. A null record, or one with no displayable values, produces the
 * no-data message and ERROR.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.StatusLoadingSales;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class SaleStatusBadge extends BaseBadge {

    @Autowired
    private TreeObjectsApiImpl treeObjectsApi;

    public SaleStatusBadge() {
        super(ObvazaFontAwesome.RECEIPT, "Загрузка продаж");
    }

    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        // Starts null but every path below assigns it, so the method never returns null.
        BadgeStatus style = null;
        StatusLoadingSales statusLoadingSales = treeObjectsApi.getSalesInfo(treeObject.getId());
        if (statusLoadingSales != null) {
            String statusSales = null;
            if (statusLoadingSales.getStatus() != null) {
                statusSales = Dict.EXCHANGE_STATUS.get(statusLoadingSales.getStatus());
            }

            String lastLoadSales = null;
            if (statusLoadingSales.getLastLoadingSale() != null) {
                // Timestamps are formatted as day-month-year with 24-hour time, with the system
                // default zone and locale applied to the formatter.
                lastLoadSales = statusLoadingSales.getLastLoadingSale().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
                        .withZone(ZoneId.systemDefault())
                        .withLocale(Locale.getDefault()));
            }

            String lastSales = null;
            if (statusLoadingSales.getLastSales() != null) {
                lastSales = statusLoadingSales.getLastSales().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
                        .withZone(ZoneId.systemDefault())
                        .withLocale(Locale.getDefault()));
            }

            if (statusLoadingSales.getStatus() != null) {
                // DOWNLOAD, WAIT_DOWNLOAD, READY and APPLY all give OK; UNREACHABLE and APPLY_FAIL
                // give ERROR; SIGNAL gives WARNING; any other value, like a null status, gives
                // ERROR.
                switch (statusLoadingSales.getStatus()) {
                    case DOWNLOAD:
                    case WAIT_DOWNLOAD:
                        style = BadgeStatus.OK;
                        break;
                    case READY:
                    case APPLY:
                        style = BadgeStatus.OK;
                        break;
                    case UNREACHABLE:
                    case APPLY_FAIL:
                        style = BadgeStatus.ERROR;
                        break;
                    case SIGNAL:
                        style = BadgeStatus.WARNING;
                        break;
                    default:
                        style = BadgeStatus.ERROR;
                        break;
                }
            } else {
                style = BadgeStatus.ERROR;
            }

            // This check runs after the switch and overrides it: a record whose status text and
            // both timestamps are null is reported as no data with ERROR, whatever its status.
            if (statusSales == null && lastLoadSales == null && lastSales == null) {
                tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
                style = BadgeStatus.ERROR;
            } else {
                // Missing timestamps are shown as a fallback word, so a record with only a status
                // text still produces the full three-line list.
                tooltip.append("<span class='widget-message-ok'>" + title + ":</span>" +
                        "<span> <ul>" +
                        "<li>Статус: " + statusSales + "</li>" +
                        "<li>Последняя загрузка продаж: " + (lastLoadSales != null ? lastLoadSales : "неизвестно") + "</li> " +
                        "<li>Последняя продажа: " + (lastSales != null ? lastSales : "неизвестно") + "</li> " +
                        "</ul></span>");
            }
        } else {
            // A null record skips all formatting and goes straight to the no-data message.
            tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
            style = BadgeStatus.ERROR;
        }
        return style;
    }
}
