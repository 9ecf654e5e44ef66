// Stand-in for the Vaadin 8 add-on AceEditor (not on Maven Central): a text field for source code, a monospace TextArea.
package org.vaadin.aceeditor;

import com.vaadin.annotations.StyleSheet;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomField;
import com.vaadin.ui.TextArea;

@StyleSheet("aceeditor.css")
public class AceEditor extends CustomField<String> {

    private final TextArea area = new TextArea();
    private String value = "";

    public AceEditor() {
        area.addStyleName("ace-editor");
        area.setSizeFull();
        area.addValueChangeListener(e -> {
            if (e.isUserOriginated()) {
                setValue(e.getValue(), true);
            }
        });
        setWidth("100%");
        setHeight("300px");
    }

    @Override
    protected Component initContent() {
        // A plain TextArea, so there is no syntax highlighting, mode or theme, unlike the add-on,
        // which runs the Ace editor in the browser.
        return area;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getEmptyValue() {
        return "";
    }

    @Override
    protected void doSetValue(String value) {
        this.value = value == null ? "" : value;
        area.setValue(this.value);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        area.setReadOnly(readOnly);
    }
}
