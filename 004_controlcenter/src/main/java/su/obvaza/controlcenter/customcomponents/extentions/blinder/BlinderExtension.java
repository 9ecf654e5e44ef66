/*
 * Server-side extension that, once attached to a component, makes BlinderExtensionConnector cover
 * it with a spinner overlay.
 */
package su.obvaza.controlcenter.customcomponents.extentions.blinder;

import com.vaadin.server.AbstractClientConnector;
import com.vaadin.server.AbstractExtension;

public class BlinderExtension extends AbstractExtension {

    public BlinderExtension(AbstractClientConnector target) {
        extend(target);
    }

}
