/*
 * Holds the shared lifecycle of a status badge drawn in a Vaadin layout. create resets the layout,
 * shows the icon with a placeholder error tooltip, and starts an asynchronous load. A click on the
 * layout repeats that load. Each load asks the subclass to fill an HTML tooltip and pick a status,
 * appends the check time, then applies style, tooltip and visibility inside UI.access; a null
 * status hides the badge.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.event.LayoutEvents;
import com.vaadin.shared.Registration;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.JavaScript;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

import org.apache.commons.lang3.mutable.MutableObject;

import su.obvaza.controlcenter.clara.LazyLoadProvider;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseBadge {
    /**
     * The Z letter gives a numeric offset such as +0300, producing a machine-readable datetime
     * attribute for the browser-side call_timeago function to render as relative time.
     */
    private static final String DATE_FORMAT_FOR_TIMEAGO = "yyyy-MM-dd'T'HH:mm:ssZ";
    protected static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    private final ObvazaFontAwesome widgetIcon;
    protected final String title;

    /**
     * Holds the listener registered by the last create call. The next create removes it, so
     * repeated calls on the same badge instance do not stack click listeners.
     */
    private Registration registration;

    public BaseBadge(ObvazaFontAwesome widgetIcon, String title) {
        this.widgetIcon = widgetIcon;
        this.title = title;
    }

    protected void baseInitWidget(VerticalLayout widgetLayout) {
        widgetLayout.setVisible(true);
        widgetLayout.setStyleName(BadgeStatus.UNAVAILABLE.getStyle());
        widgetLayout.removeAllComponents();
        Optional.ofNullable(registration).ifPresent(Registration::remove);
    }

    public void create(UI currentUI, VerticalLayout widgetLayout, MutableObject<? extends TreeObject> object) {
        baseInitWidget(widgetLayout);
        widgetLayout.addComponent(widgetIcon.getLabel().setSize2x().enableBorder());
        widgetLayout.setDescription("<span class='widget-message-error'>" + title + ": данные не получены</span>", ContentMode.HTML);
        lazyLoad(currentUI, widgetLayout, object);
        registration = widgetLayout.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) e ->
                lazyLoad(currentUI, widgetLayout, object));
        // Restarts one page-wide timer that calls call_timeago every 1000 ms. Clearing it first
        // keeps a single interval however many badges are created.
        JavaScript.getCurrent().execute("clearInterval(window.badgeTimeagoTimer);window.badgeTimeagoTimer=setInterval(call_timeago,1000)");
    }

    private void lazyLoad(UI currentUI, VerticalLayout widgetLayout, MutableObject<? extends TreeObject> object) {
        LazyLoadProvider.lazyLoad(currentUI, widgetLayout, ui -> {
            // When the object holder is empty nothing is updated, so the layout keeps the
            // placeholder tooltip and the unavailable style set by create.
            if (object.getValue() != null) {
                StringBuilder tooltip = new StringBuilder();
                BadgeStatus badgeStatus = fillTooltipAndGetStatus(tooltip, object.getValue());
                String datestr;
                datestr = OffsetDateTime.now().format(DateTimeFormatter.ofPattern(DATE_FORMAT_FOR_TIMEAGO).withZone(ZoneId.systemDefault()));
                tooltip.append("<li>Время проверки: <time class=\"timeago\" datetime=\"" + datestr + "\"></time></li>");
                updateWidget(widgetLayout, ui, tooltip.toString(), badgeStatus);
            }
        }, true, TypeLoadingBlinder.SPINNER);
    }

    protected abstract BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject);


    private void updateWidget(VerticalLayout widgetLayout, UI ui, String tooltip, BadgeStatus badgeStatus) {
        // UI.access applies the changes under the session lock, which is needed when the load
        // callback runs outside a request. A null UI skips the update entirely.
        Optional.ofNullable(ui).ifPresent(uiInstance ->
                uiInstance.access(() -> {
                    if (badgeStatus == null) {
                        widgetLayout.setVisible(false);
                    } else {
                        widgetLayout.setStyleName(badgeStatus.getStyle());
                        widgetLayout.removeAllComponents();
                        widgetLayout.addComponent(widgetIcon.getLabel().setSize2x().enableBorder());
                        widgetLayout.setDescription(tooltip, ContentMode.HTML);
                        widgetLayout.setVisible(isVisible(badgeStatus));
                    }
                })
        );
    }

    /**
     * Subclasses may override this to keep a computed status hidden. The default shows every
     * non-null status.
     */
    protected boolean isVisible(BadgeStatus badgeStatus) {
        return true;
    }

    public enum BadgeStatus {
        ERROR("widget-error"), OK("widget-ok"), WARNING("widget-warning"), UNAVAILABLE("widget-unavailable");

        private String style;

        BadgeStatus(String style) {
            this.style = style;
        }

        public String getStyle() {
            return style;
        }
    }
}
