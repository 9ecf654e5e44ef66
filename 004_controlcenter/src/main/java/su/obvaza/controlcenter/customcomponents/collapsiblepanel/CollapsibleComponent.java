/*
 * Panel whose content sits in an inner body panel that a header button shows and hides, starting
 * hidden. The constructor builds the header from the arrow button and a caption label, then
 * installs the whole layout through super.setContent. The overridden setContent therefore only
 * replaces the body. The toggle listener flips the shared expand flag and keeps body visibility
 * and the arrow icon in step with it.
 */
package su.obvaza.controlcenter.customcomponents.collapsiblepanel;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class CollapsibleComponent extends Panel {

    private VerticalLayout root;
    private HorizontalLayout captionPanel;
    private Button expandBtn;
    private Label captionLbl;
    private Panel bodyContainer;
    /**
     * Starts false, so every instance opens collapsed with a right-pointing arrow.
     */
    private boolean expand = false;

    public CollapsibleComponent() {
        root = new VerticalLayout();
        root.setSpacing(false);
        root.setMargin(false);

        expandBtn = new Button();
        expandBtn.addStyleName("link tiny");
        expandBtn.setIcon(ObvazaFontAwesome.ANGLE_RIGHT);
        expandBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // Visibility and icon are both derived from the flipped flag, so they cannot drift
            // apart: down arrow means the body is shown.
            expand = !expand;
            bodyContainer.setVisible(expand);
            expandBtn.setIcon(expand ? ObvazaFontAwesome.ANGLE_DOWN : ObvazaFontAwesome.ANGLE_RIGHT);
        });

        captionLbl = new Label();
        captionLbl.setWidth("100%");

        captionPanel = new HorizontalLayout();
        captionPanel.setWidth("100%");
        captionPanel.setSpacing(false);
        captionPanel.addStyleName("collapsiblePanelCaption");
        captionPanel.addComponent(expandBtn);
        captionPanel.addComponent(captionLbl);
        captionPanel.setComponentAlignment(expandBtn, Alignment.MIDDLE_LEFT);
        captionPanel.setComponentAlignment(captionLbl, Alignment.MIDDLE_CENTER);
        // The label takes all the width the button leaves, keeping the button at the left edge.
        captionPanel.setExpandRatio(captionLbl, 1f);

        bodyContainer = new Panel();
        bodyContainer.setVisible(expand);

        root.addComponent(captionPanel);
        root.addComponent(bodyContainer);
        // The parent's setContent is needed here because this class's own override places content
        // in the body instead.
        super.setContent(root);
    }

    @Override
    public void setContent(Component content) {
        // The guard skips any call made before the constructor has built bodyContainer.
        if (bodyContainer != null) {
            bodyContainer.setContent(content);
            // The header shows the content's caption only when it is non-empty; otherwise the
            // label keeps its previous text.
            if (StringUtils.isNotEmpty(content.getCaption())) {
                captionLbl.setValue(content.getCaption());
            }
        }

    }
}
