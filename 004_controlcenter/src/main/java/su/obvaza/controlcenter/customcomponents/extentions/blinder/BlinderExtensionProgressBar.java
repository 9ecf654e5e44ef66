/*
 * Server-side extension that, once attached to a component, makes
 * BlinderProgressBarExtensionConnector cover it with a progress-bar overlay.
 */
package su.obvaza.controlcenter.customcomponents.extentions.blinder;

import com.vaadin.server.AbstractClientConnector;
import com.vaadin.server.AbstractExtension;

public class BlinderExtensionProgressBar extends AbstractExtension {

    public BlinderExtensionProgressBar(AbstractClientConnector target) {
        extend(target);
    }

}
