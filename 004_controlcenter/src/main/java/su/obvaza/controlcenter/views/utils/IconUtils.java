/*
 * Maps each tree object type to the icon shown for it, mixing Font Awesome glyphs, Vaadin icons
 * and one theme image.
 */
package su.obvaza.controlcenter.views.utils;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.Resource;

import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class IconUtils {
    private IconUtils() {}
    public static Resource getResourceByType(TreeObjectType item) {
        // Switching on a null type throws NullPointerException, and any type not listed here gets
        // the question-mark icon.
        switch (item) {
            case CASH:
                return ObvazaFontAwesome.CASH_REGISTER;
            case MIDDLESERVER:
                return VaadinIcons.SERVER;
            case SCALE:
                return ObvazaFontAwesome.BALANCE_SCALE;
            case SHOP:
                return ObvazaFontAwesome.STORE;
            case CATEGORY:
                return ObvazaFontAwesome.BARS;
            case PRICECHECKER:
                return ObvazaFontAwesome.BARCODE;
            case PRICEPRINTER:
                return ObvazaFontAwesome.PRINT;
            case VIRTUALCASH:
                return ObvazaFontAwesome.CUBE;
            case CASH_SST:
                return ObvazaFontAwesome.CHALKBOARD_TEACHER;
            case CASH_HYBRID:
                // The hybrid cash type uses a theme image instead of a font glyph.
                return ObvazaResourceIcon.CASH_HYBRID.getResource();
            default:
                return VaadinIcons.QUESTION;
        }
    }
}
