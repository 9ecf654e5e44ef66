/*
 * Turns a tree object's state into a badge status and an HTML tooltip line, so the badge is shown
 * only while the object is not ready. The state's label comes from a shared converter map. The
 * status chosen from the state is replaced by ERROR whenever no label is found for it.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectState;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class TreeObjectStateBadge extends BaseBadge {
    public TreeObjectStateBadge() {
        super(ObvazaFontAwesome.SPINNER, "Инициализация объекта");
    }

    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        // Stays null for a null state, but the missing-label branch below then forces ERROR, so
        // the method never returns null.
        BadgeStatus style = null;
        TreeObjectState state = treeObject.getState();
        String treeObjectState = null;
        if (state != null) {
            treeObjectState = ((Map<TreeObjectState, String>) ConverterType.TREE_OBJECT_STATE.getData()).get(state);
            // NEW and PREPARE share WARNING by falling through. READY alone is OK, and
            // CREATION_ERROR and every other state give ERROR.
            switch (state) {
                case NEW:
                case PREPARE:
                    style = BadgeStatus.WARNING;
                    break;
                case READY:
                    style = BadgeStatus.OK;
                    break;
                case CREATION_ERROR:
                    style = BadgeStatus.ERROR;
                    break;
                default:
                    style = BadgeStatus.ERROR;
                    break;
            }
        }
        if (treeObjectState == null) {
            tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
            style = BadgeStatus.ERROR;
        } else {
            tooltip.append("<span class='widget-message-ok'>" + title + ":</span>" +
                    "<span> <ul>" +
                    "<li>Состояние: " + treeObjectState + "</li>" +
                    "</ul></span>");
        }
        return style;
    }

    @Override
    protected boolean isVisible(BadgeStatus badgeStatus) {
        // The badge is hidden only for OK, which only READY with a known label can produce.
        return badgeStatus != BadgeStatus.OK;
    }
}
