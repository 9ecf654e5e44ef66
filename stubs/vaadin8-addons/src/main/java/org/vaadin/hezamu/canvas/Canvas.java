// Stand-in for the Vaadin 8 add-on Canvas (not on Maven Central): a JavaScript component over an HTML canvas; each call draws on it in the browser.
package org.vaadin.hezamu.canvas;

import com.vaadin.annotations.JavaScript;
import com.vaadin.ui.AbstractJavaScriptComponent;

@JavaScript("canvas-connector.js")
public class Canvas extends AbstractJavaScriptComponent {

    public void setFillStyle(String color) {
        callFunction("draw", "fillStyle", color);
    }

    public void arc(double x, double y, double radius, double startAngle, double endAngle, boolean antiClockwise) {
        callFunction("draw", "arc", x, y, radius, startAngle, endAngle, antiClockwise);
    }

    public void fill() {
        callFunction("draw", "fill");
    }
}
