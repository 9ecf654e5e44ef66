/*
 * Reports how configuration is being applied on a tree object, using the puppet report status
 * found by node id. The lookup must return exactly one record. Its status, versions and dates are
 * formatted, with text values escaped, and written into an HTML list. The reported status together
 * with a version comparison chooses the badge status.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.google.common.html.HtmlEscapers;
import com.vaadin.spring.annotation.VaadinSessionScope;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.v2.api.PuppetReportStatusInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatusInfo;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class ConfigBadge extends BaseBadge {

    @Autowired
    private PuppetReportStatusInfosApiImpl puppetReportStatusApi;

    public ConfigBadge() {
        super(ObvazaFontAwesome.SLIDERS_H, "Применение конфигураций");
    }


    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        BadgeStatus style = null;

        // Filters on nodeId equal to the tree object's id and uses ObjectConverterType.FULL. Zero
        // records, several records or a null list all count as missing data and give ERROR.
        final List<PuppetReportStatusInfo> listPuppetReportStatus = puppetReportStatusApi.find(new FilterBuilder()
                .add("nodeId", treeObject.getId(), true)
                .build(), ObjectConverterType.FULL);
        if (listPuppetReportStatus == null || listPuppetReportStatus.size() != 1) {
            tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
            style = BadgeStatus.ERROR;
        } else {
            final PuppetReportStatusInfo puppetReportStatus = listPuppetReportStatus.get(0);
            String statusConfig = null;
            if (puppetReportStatus.getStatus() != null) {
                // Dictionary label for the reported status. The version check below may replace
                // it.
                statusConfig = Dict.STATE_CONFIG.get(puppetReportStatus.getStatus());
            }
            String lastDateGoodChanged = null;
            if (puppetReportStatus.getLastDateGoodChanged() != null) {
                // Both dates use the shared dd-MM-yyyy HH:mm:ss pattern in the system zone and the
                // default locale.
                lastDateGoodChanged = puppetReportStatus.getLastDateGoodChanged().format(DateTimeFormatter
                        .ofPattern(BaseBadge.DATE_FORMAT)
                        .withZone(ZoneId.systemDefault())
                        .withLocale(Locale.getDefault()));
            }

            String lastDateConnect = null;
            if (puppetReportStatus.getDate() != null) {
                lastDateConnect = puppetReportStatus.getDate().format(DateTimeFormatter
                        .ofPattern(BaseBadge.DATE_FORMAT)
                        .withZone(ZoneId.systemDefault())
                        .withLocale(Locale.getDefault()));
            }
            String actualVersion = null;
            if (puppetReportStatus.getActualVersion() != null) {
                // Versions are HTML-escaped because they are inserted into the tooltip markup.
                actualVersion = HtmlEscapers.htmlEscaper().escape(puppetReportStatus.getActualVersion());
            }

            String lastGoodVersion = null;
            if (puppetReportStatus.getLastGoodVersion() != null) {
                lastGoodVersion = HtmlEscapers.htmlEscaper().escape(puppetReportStatus.getLastGoodVersion());
            }

            // A null status leaves the style null, and so does any status other than the four
            // handled cases.
            if (puppetReportStatus.getStatus() != null) {
                switch (puppetReportStatus.getStatus()) {
                    case FAILED:
                    case UNKNOWN:
                        style = BadgeStatus.ERROR;
                        break;
                    case UNCHANGED:
                    case CHANGED:
                        // Different defaults keep two missing versions from comparing equal. For
                        // example, actual 7 and last good 7 give OK, and actual 7 with last good 6
                        // gives WARNING. If both are absent, 0 is compared with 1 and the result
                        // is WARNING. The status text shown then follows this comparison, not the
                        // reported value.
                        String v = Optional.ofNullable(puppetReportStatus.getActualVersion()).orElse("0");
                        String v2 = Optional.ofNullable(puppetReportStatus.getLastGoodVersion()).orElse("1");

                        if (v.equals(v2)) {
                            style = BadgeStatus.OK;
                            statusConfig = Dict.STATE_CONFIG.get(PuppetReportStatus.CHANGED);
                        } else {
                            style = BadgeStatus.WARNING;
                            statusConfig = Dict.STATE_CONFIG.get(PuppetReportStatus.UNCHANGED);
                        }

                        break;
                }
            }

            // When every field is empty the record is treated as missing data. Otherwise a style
            // still null from the switch becomes WARNING, so a record that was found never
            // produces a hidden badge.
            if (statusConfig == null && lastDateGoodChanged == null && lastDateConnect == null && lastGoodVersion == null && actualVersion == null) {
                tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
                style = BadgeStatus.ERROR;
            } else {
                tooltip.append("<span class='widget-message-ok'>" + title + ":</span>" +
                        "<span> <ul>" +
                        "<li>Статус: " + statusConfig + "</li>" +
                        "<li>Актуальная версия: " + actualVersion + "</li>" +
                        "<li>Последняя примененная версия: " + lastGoodVersion + "</li> " +
                        "<li>Последний выход на связь: " + lastDateConnect + "</li> " +
                        "<li>Последнее удачное применение: " + lastDateGoodChanged + "</li> " +
                        "</ul></span>");

                if (style == null) {
                    style = BadgeStatus.WARNING;
                }
            }
        }
        return style;
    }

}
