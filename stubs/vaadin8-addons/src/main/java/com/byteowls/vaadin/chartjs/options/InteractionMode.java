// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): which elements hover and tooltips pick.
package com.byteowls.vaadin.chartjs.options;

public enum InteractionMode {
    POINT("point"), NEAREST("nearest"), SINGLE("single"), LABEL("label"), INDEX("index"), X_AXIS("x-axis"),
    DATASET("dataset"), X("x"), Y("y");

    private final String value;

    InteractionMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
