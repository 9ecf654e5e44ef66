// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): random CSS colours.
package com.byteowls.vaadin.chartjs.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static String randomColor(double alpha) {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        return "rgba(" + r.nextInt(256) + ", " + r.nextInt(256) + ", " + r.nextInt(256) + ", " + alpha + ")";
    }
}
