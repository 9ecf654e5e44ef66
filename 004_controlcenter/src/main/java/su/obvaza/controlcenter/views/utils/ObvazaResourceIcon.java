/*
 * Names image files in the current theme and hands each one out either as an icon resource or as a
 * ready Image component.
 */
package su.obvaza.controlcenter.views.utils;

import com.vaadin.server.Resource;
import com.vaadin.server.ThemeResource;
import com.vaadin.ui.Image;

public enum ObvazaResourceIcon {
    CASH_HYBRID("images/cash-hybrid.svg"),
    DICTIONARY_TRANSLATION("images/dictionary-translation.svg");

    private final ThemeResource resource;

    ObvazaResourceIcon(String pathToResource) {
        this.resource = new ThemeResource(pathToResource);
    }

    public Resource getResource() {
        return resource;
    }

    /**
     * Each call returns a new component, and all of them share one resource. The style name lets
     * theme CSS target these images.
     */
    public Image getImageComponent() {
        Image image = new Image();
        image.setSource(resource);
        image.addStyleName("obvaza-resource-icon");
        return image;
    }
}
