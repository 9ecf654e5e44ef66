/*
 * Shows object counts as a horizontal row of HTML labels, one per map entry, in the map's own
 * iteration order. Each label carries the icon for its object type and the count as its text. A
 * Russian tooltip names the type and repeats the count. Only the CATEGORY count is changed before
 * display.
 */
package su.obvaza.controlcenter.customcomponents.countobjects;

import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.views.utils.IconUtils;

public class CountObjectsLayout extends HorizontalLayout {

    private static final Logger log = LoggerFactory.getLogger(CountObjectsLayout.class);

    public CountObjectsLayout(Map<TreeObjectType, Integer> numberObjects) {
        numberObjects.forEach((key, value) -> {
            // The count is turned into text once and reused for both the label text and most
            // tooltips.
            String stringValue = String.valueOf(value);
            Label label = new Label();
            label.setStyleName("countObjects");
            label.setContentMode(ContentMode.HTML);
            label.setIcon(IconUtils.getResourceByType(key));
            label.setValue(stringValue);
            switch (key) {
                case SHOP:
                    label.setDescription("Магазины: ".concat(stringValue));
                    break;
                case CATEGORY:
                    // The CATEGORY count is shown one lower in both the text and the tooltip, so a
                    // value of 5 displays as 4.
                    label.setValue(String.valueOf(value - 1));
                    label.setDescription("Категории: ".concat(String.valueOf(value - 1)));
                    break;
                case VIRTUALCASH:
                    label.setDescription("Виртуальные кассы: ".concat(stringValue));
                    break;
                case CASH:
                    label.setDescription("Кассы: ".concat(stringValue));
                    break;
                case CASH_SST:
                    label.setDescription("КСО: ".concat(stringValue));
                    break;
                case CASH_HYBRID:
                    label.setDescription("Гибридные кассы: ".concat(stringValue));
                    break;
                case SCALE:
                    label.setDescription("Весы: ".concat(stringValue));
                    break;
                case PRICEPRINTER:
                    label.setDescription("Прайспринтеры: ".concat(stringValue));
                    break;
                case PRICECHECKER:
                    label.setDescription("Прайсчекеры: ".concat(stringValue));
                    break;
                case MIDDLESERVER:
                    label.setDescription("МКС: ".concat(stringValue));
                    break;
                // A type with no case keeps its icon and unmodified count but gets no tooltip; the
                // error is logged and the label is still added below.
                default:
                    log.error("Unknown object type!");
                    break;
            }
            // The label is added for every entry, including unknown types.
            addComponent(label);
        });
    }
}
