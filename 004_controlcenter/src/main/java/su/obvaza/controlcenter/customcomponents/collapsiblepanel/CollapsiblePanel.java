/*
 * Vertical layout that wraps each added component in its own CollapsibleComponent, which starts
 * collapsed and uses the component's caption as its header.
 */
package su.obvaza.controlcenter.customcomponents.collapsiblepanel;

import com.vaadin.ui.Component;
import com.vaadin.ui.VerticalLayout;

public class CollapsiblePanel extends VerticalLayout {

    @Override
    public void addComponent(Component c) {
        // Each call creates a new wrapper, so adding the same component twice yields two wrappers.
        CollapsibleComponent component = new CollapsibleComponent();
        component.setContent(c);
        super.addComponent(component);
    }

}
