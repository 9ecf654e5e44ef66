// Stand-in for the Vaadin 8 add-on SliderPanel (not on Maven Central): content beside a tab button; expanding shows the content at its own size, collapsing hides it and restores the panel's set size.
package org.vaadin.sliderpanel;

import com.vaadin.ui.AbstractOrderedLayout;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.themes.ValoTheme;

import org.vaadin.sliderpanel.client.SliderMode;
import org.vaadin.sliderpanel.client.SliderTabPosition;

/**
 * Lays out the tab button and the content side by side or stacked, depending on the slide edge.
 * Each tab click flips setExpanded, which saves the panel's size on the sliding axis and then
 * clears it when expanding, and puts the saved size back when collapsing.
 */
public class SliderPanel extends CustomComponent {

    private final com.vaadin.ui.Component content;
    private final boolean horizontal;
    private boolean expanded;
    private float collapsedSize;
    private Unit collapsedUnit;

    public SliderPanel() {
        this(new SliderPanelBuilder(new CssLayout()));
    }

    SliderPanel(SliderPanelBuilder builder) {
        content = builder.content;
        horizontal = builder.mode == SliderMode.LEFT || builder.mode == SliderMode.RIGHT;
        Button tab = new Button(builder.caption, e -> setExpanded(!expanded, true));
        tab.addStyleNames("sliderpanel-tab", ValoTheme.BUTTON_SMALL);
        AbstractOrderedLayout root = horizontal ? new HorizontalLayout() : new VerticalLayout();
        root.setMargin(false);
        root.setSpacing(false);
        if (horizontal) {
            root.setHeight("100%");
        } else {
            root.setWidth("100%");
        }
        boolean tabFirst = builder.mode == SliderMode.RIGHT || builder.mode == SliderMode.BOTTOM;
        root.addComponents(tabFirst ? tab : content, tabFirst ? content : tab);
        root.setComponentAlignment(tab, builder.tabPosition == SliderTabPosition.BEGINNING ? Alignment.TOP_LEFT
                : builder.tabPosition == SliderTabPosition.MIDDLE ? Alignment.MIDDLE_CENTER : Alignment.BOTTOM_RIGHT);
        setCompositionRoot(root);
        addStyleName("sliderpanel");
        addStyleNames(builder.styles);
        content.setVisible(false);
        setExpanded(builder.expanded, false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows or hides the content; there is no animation here. */
    public void setExpanded(boolean expanded, boolean animated) {
        if (expanded == this.expanded) {
            return;
        }
        this.expanded = expanded;
        content.setVisible(expanded);
        if (expanded) {
            collapsedSize = horizontal ? getWidth() : getHeight();
            collapsedUnit = horizontal ? getWidthUnits() : getHeightUnits();
            if (horizontal) {
                setWidthUndefined();
            } else {
                setHeightUndefined();
            }
        } else if (horizontal) {
            setWidth(collapsedSize, collapsedUnit);
        } else {
            setHeight(collapsedSize, collapsedUnit);
        }
    }
}
