/*
 * Collects footer settings per column name in a HashMap, one FooterProperty per column, through
 * chainable add calls; adding a column again replaces its earlier entry, and no insertion order is
 * kept.
 */
package su.obvaza.report.ui.utils;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.Style;

import java.util.HashMap;
import java.util.Map;

public class FooterBuilder {
    private Map<String, FooterProperty> footerProperties = new HashMap<>();

    /**
     * Takes the FooterProperty defaults: SUM and the shared default style.
     */
    public FooterBuilder add(String nameColumn) {
        footerProperties.put(nameColumn, FooterProperty.builder().nameColumn(nameColumn).build());
        return this;
    }

    public FooterBuilder add(String nameColumn, DJCalculation calculation) {
        footerProperties.put(nameColumn, FooterProperty.builder().nameColumn(nameColumn).calculation(calculation).build());
        return this;
    }

    public FooterBuilder add(String nameColumn, DJCalculation calculation, Style style) {
        footerProperties.put(nameColumn, FooterProperty.builder().nameColumn(nameColumn).calculation(calculation).style(style).build());
        return this;
    }

    /**
     * Returns the builder's own map, so later add calls show up in it.
     */
    public Map<String, FooterProperty> getFooterProperties() {
        return footerProperties;
    }
}
