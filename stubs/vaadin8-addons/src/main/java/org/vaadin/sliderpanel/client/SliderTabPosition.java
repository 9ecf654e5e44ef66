// Stand-in for the Vaadin 8 add-on SliderPanel (not on Maven Central): where the tab button sits along the panel's edge.
package org.vaadin.sliderpanel.client;

public enum SliderTabPosition {
    BEGINNING, MIDDLE, END
}
