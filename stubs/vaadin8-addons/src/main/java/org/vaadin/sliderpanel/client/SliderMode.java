// Stand-in for the Vaadin 8 add-on SliderPanel (not on Maven Central): the edge the panel slides out from.
package org.vaadin.sliderpanel.client;

public enum SliderMode {
    TOP, RIGHT, BOTTOM, LEFT
}
