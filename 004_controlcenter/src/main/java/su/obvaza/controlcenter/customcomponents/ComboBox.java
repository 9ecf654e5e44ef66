/*
 * Vaadin ComboBox whose constructors set page length 0, which lists every item without paging.
 */
package su.obvaza.controlcenter.customcomponents;

public class ComboBox<T> extends com.vaadin.ui.ComboBox<T> {

    public ComboBox() {
        setPageLength(0);
    }

    public ComboBox(String caption) {
        this();
        setCaption(caption);
    }
}
