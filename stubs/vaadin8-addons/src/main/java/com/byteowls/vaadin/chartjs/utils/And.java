// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): closes a nested builder and returns its parent.
package com.byteowls.vaadin.chartjs.utils;

import java.io.Serializable;

public interface And<T> extends Serializable {
    T and();
}
