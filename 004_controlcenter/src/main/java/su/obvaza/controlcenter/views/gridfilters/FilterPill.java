/*
 * Shows one active filter as a pill: a close button followed by a label holding the filter's
 * display text. Clicking the button calls resetFilter on the GridFilter passed to the constructor,
 * which in the shown filters empties their inputs and sends a single filterClear.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import java.io.Serializable;

public class FilterPill extends HorizontalLayout {

    private Label  label;
    private Button removeBtn;

    public FilterPill(String value, GridFilter filter) {
        setMargin(false);
        setSpacing(false);
        removeBtn = new Button(VaadinIcons.CLOSE_BIG);
        // The button disables itself on its first click, so one pill triggers resetFilter only
        // once; nothing in this class enables it again.
        removeBtn.setDisableOnClick(true);
        addComponent(removeBtn);
        setComponentAlignment(removeBtn, Alignment.MIDDLE_LEFT);
        label = new Label();
        label.setValue(value);
        label.setWidth("100%");
        // The label takes the space left after the button, while setWidthUndefined below lets the
        // whole pill size to its content.
        addComponentsAndExpand(label);
        setComponentAlignment(label, Alignment.MIDDLE_LEFT);
        addStyleName("filter-pill");
        setHeight("27px");
        setWidthUndefined();
        removeBtn.addClickListener(
            (Button.ClickListener & Serializable) (e) -> filter.resetFilter()
        );
    }

    public void setVisibleButtonClose(boolean visible) {
        removeBtn.setVisible(visible);
    }

    public void setValue(String value) {
        label.setValue(value);
    }

    public String getValue() {
        return label.getValue();
    }
}
