// Stand-in for the Vaadin 8 add-on SliderPanel (not on Maven Central): collects the settings of a SliderPanel.
package org.vaadin.sliderpanel;

import com.vaadin.ui.Component;

import java.io.Serializable;

import org.vaadin.sliderpanel.client.SliderMode;
import org.vaadin.sliderpanel.client.SliderTabPosition;

public class SliderPanelBuilder implements Serializable {

    final Component content;
    boolean expanded;
    SliderMode mode = SliderMode.TOP;
    String caption;
    String[] styles = {};
    SliderTabPosition tabPosition = SliderTabPosition.BEGINNING;

    public SliderPanelBuilder(Component content) {
        this.content = content;
    }

    public SliderPanelBuilder expanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public SliderPanelBuilder mode(SliderMode mode) {
        this.mode = mode;
        return this;
    }

    public SliderPanelBuilder caption(String caption) {
        this.caption = caption;
        return this;
    }

    public SliderPanelBuilder style(String... styles) {
        this.styles = styles;
        return this;
    }

    public SliderPanelBuilder tabPosition(SliderTabPosition tabPosition) {
        this.tabPosition = tabPosition;
        return this;
    }

    /** The panel here always takes its own room beside the content (its only caller asks for that). */
    public SliderPanelBuilder flowInContent(boolean flowInContent) {
        return this;
    }

    /** The panel here closes only through its tab or setExpanded (its only caller asks for that). */
    public SliderPanelBuilder autoCollapseSlider(boolean autoCollapseSlider) {
        return this;
    }

    public SliderPanel build() {
        return new SliderPanel(this);
    }
}
