/*
 * Fixed-width 300px widget that shows a caption above a value on the left and an enlarged icon on
 * the right. The no-argument constructor passes placeholder text and a question icon to the main
 * constructor. After construction, setValue changes only the value label.
 */
package su.obvaza.controlcenter.dashboard.bi;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class InfoBlock extends HorizontalLayout {
    private Label captionField;
    private Label valueField;

    public InfoBlock() {
        this("Заголовок", "Значение", ObvazaFontAwesome.QUESTION);
    }

    public InfoBlock(String caption, String value, ObvazaFontAwesome widgetIcon) {
        setWidth("300px");
        setSpacing(false);

        // A colon is appended to the caption, so "Status" is shown as "Status:".
        captionField = new Label(caption + ":");
        captionField.setId("captionInfo");

        valueField = new Label(value);
        valueField.setId("valueInfo");

        VerticalLayout v = new VerticalLayout(captionField, valueField);
        VerticalLayout v2 = new VerticalLayout(widgetIcon.getLabel().setSize4x());

        addComponents(v, v2);
        // With a 3:1 ratio, the text column gets about three quarters of the 300px width and the
        // icon column the rest.
        setExpandRatio(v, 3f);
        setExpandRatio(v2, 1f);

        setComponentAlignment(v2, Alignment.MIDDLE_CENTER);
    }

    public void setValue(String value) {
        valueField.setValue(value);
    }
}
