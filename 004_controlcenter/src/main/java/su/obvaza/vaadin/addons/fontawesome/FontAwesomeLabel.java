/*
 * Renders one icon as HTML inside a label and rebuilds the whole span from the icon and three
 * style fragments after every change.
 */
package su.obvaza.vaadin.addons.fontawesome;

import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;

/**
 * Label showing one ObvazaFontAwesome icon; size, border and extra CSS are set fluently.
 */
public class FontAwesomeLabel extends Label {

    private final ObvazaFontAwesome icon;
    private String size = "";
    private String border = "";
    private String customStyle = "";

    public FontAwesomeLabel(ObvazaFontAwesome icon) {
        // HTML mode makes the span render as markup instead of escaped text.
        super("", ContentMode.HTML);
        this.icon = icon;
        setWidthUndefined();
        update();
    }

    public FontAwesomeLabel setSize2x() {
        return setSize("2em");
    }

    public FontAwesomeLabel setSize4x() {
        return setSize("4em");
    }

    public FontAwesomeLabel setSize6x() {
        return setSize("6em");
    }

    private FontAwesomeLabel setSize(String fontSize) {
        size = "font-size:" + fontSize + ";";
        return update();
    }

    public FontAwesomeLabel enableBorder() {
        border = "border:solid .08em #eee;border-radius:.1em;padding:.2em .25em .15em;";
        return update();
    }

    /**
     * Replaces any earlier custom style rather than adding to it.
     */
    public FontAwesomeLabel setCustomStyle(String style) {
        customStyle = style;
        return update();
    }

    private FontAwesomeLabel update() {
        // The fragments join in a fixed order with the custom style last, so its declarations
        // override the same property set by size or border; setSize2x then enableBorder gives
        // style="font-size:2em;border:...".
        setValue("<span style=\"" + size + border + customStyle + "\">" + icon.getHtml() + "</span>");
        return this;
    }
}
