/*
 * Custom field showing a read-only text value next to a calculator button whose click listener
 * comes from the caller. The value is kept in a field so it can be set before initContent creates
 * the inner components. doSetValue and addLoadListener update the inner components if they already
 * exist, and initContent picks up whatever was stored earlier.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.data.HasValue;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomField;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class CalculatedTextField extends CustomField<String> {
    private String value;

    private Button loadDataBtn;
    private TextField valueField;
    private Button.ClickListener clickListener;

    @Override
    protected Component initContent() {

        HorizontalLayout layout = new HorizontalLayout();
        layout.setWidth("100%");
        layout.setSpacing(false);

        loadDataBtn = new Button();
        loadDataBtn.setIcon(ObvazaFontAwesome.CALCULATOR);
        loadDataBtn.setDescription("Рассчитать");
        loadDataBtn.addStyleName("text-field-embedded-control-1-right-button");

        valueField = new TextField();
        valueField.setWidth("100%");
        valueField.setReadOnly(true);
        valueField.addStyleName("tiny");
        // A null value is shown as an empty string, while getValue still returns null.
        valueField.setValue(StringUtils.defaultString(value));

        layout.addComponents(valueField, loadDataBtn);
        layout.setExpandRatio(valueField, 1);
        initListeners();
        return layout;
    }

    private void initListeners() {
        // A listener given before initContent is attached here; one given later is attached
        // directly by addLoadListener.
        if(clickListener != null) {
            loadDataBtn.addClickListener(clickListener);
        }

        // This keeps value in step with the inner field, so after initContent a null set through
        // doSetValue may read back as an empty string.
        valueField.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> {
            value = e.getValue();
        });
    }

    @Override
    protected void doSetValue(String value) {
        this.value = value;
        if(valueField != null) {
            valueField.setValue(StringUtils.defaultString(value));
        }
    }

    /**
     * Before initContent only the last listener is kept; afterwards each call adds one more
     * listener to the button.
     */
    public void addLoadListener(Button.ClickListener listener) {
        clickListener = listener;
        if(loadDataBtn != null) {
            loadDataBtn.addClickListener(clickListener);
        }
    }

    @Override
    public String getValue() {
        return value;
    }
}
