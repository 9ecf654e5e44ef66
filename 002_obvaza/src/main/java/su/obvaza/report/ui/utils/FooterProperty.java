/*
 * Holds one column's footer settings: the column name, the calculation and the style. The nested
 * builder tracks whether calculation and style were set, and for each one that was not, build
 * supplies SUM or a single static default style. equals, hashCode and toString use all three
 * fields, and canEqual lets a subclass refuse equality.
 */
package su.obvaza.report.ui.utils;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;

public class FooterProperty {
    /**
     * One Style instance, Arial medium with a border of 1, is shared by every property built
     * without a style, so changing it changes all of them.
     */
    private static Style defaultStyle = new StyleBuilder(true).setFont(Font.ARIAL_MEDIUM).setBorder(new Border(1)).build();
    private String nameColumn;
    private DJCalculation calculation;
    private Style style;

    /**
     * Stores the values as given; defaults are applied only in the builder.
     */
    public FooterProperty(final String nameColumn, final DJCalculation calculation, final Style style) {
        this.nameColumn = nameColumn;
        this.calculation = calculation;
        this.style = style;
    }

    private static DJCalculation defaultCalculation() {
        return DJCalculation.SUM;
    }

    private static Style defaultStyle() {
        return defaultStyle;
    }

    public static FooterPropertyBuilder builder() {
        return new FooterPropertyBuilder();
    }

    public String getNameColumn() {
        return this.nameColumn;
    }

    public DJCalculation getCalculation() {
        return this.calculation;
    }

    public Style getStyle() {
        return this.style;
    }

    public void setNameColumn(final String nameColumn) {
        this.nameColumn = nameColumn;
    }

    public void setCalculation(final DJCalculation calculation) {
        this.calculation = calculation;
    }

    public void setStyle(final Style style) {
        this.style = style;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FooterProperty)) return false;
        final FooterProperty other = (FooterProperty) o;
        // Checks the reverse direction, so a subclass that overrides canEqual is not equal to a
        // plain FooterProperty.
        if (!other.canEqual((Object) this)) return false;
        final Object this$nameColumn = this.getNameColumn();
        final Object other$nameColumn = other.getNameColumn();
        if (this$nameColumn == null ? other$nameColumn != null : !this$nameColumn.equals(other$nameColumn))
            return false;
        final Object this$calculation = this.getCalculation();
        final Object other$calculation = other.getCalculation();
        if (this$calculation == null ? other$calculation != null : !this$calculation.equals(other$calculation))
            return false;
        final Object this$style = this.getStyle();
        final Object other$style = other.getStyle();
        if (this$style == null ? other$style != null : !this$style.equals(other$style)) return false;
        return true;
    }

    /**
     * Returns true for any FooterProperty instance, so equality stays symmetric unless a subclass
     * overrides this.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FooterProperty;
    }

    @Override
    public int hashCode() {
        // Each null field adds 43, so with all three null the hash is ((1*59+43)*59+43)*59+43 =
        // 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $nameColumn = this.getNameColumn();
        result = result * PRIME + ($nameColumn == null ? 43 : $nameColumn.hashCode());
        final Object $calculation = this.getCalculation();
        result = result * PRIME + ($calculation == null ? 43 : $calculation.hashCode());
        final Object $style = this.getStyle();
        result = result * PRIME + ($style == null ? 43 : $style.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FooterProperty(nameColumn=" + this.getNameColumn() + ", calculation=" + this.getCalculation() + ", style=" + this.getStyle() + ")";
    }

    public static class FooterPropertyBuilder {
        private String nameColumn;
        /**
         * The flags tell an unset field apart from one set to null.
         */
        private boolean calculationSet;
        private DJCalculation calculation;
        private boolean styleSet;
        private Style style;

        FooterPropertyBuilder() {
        }

        public FooterPropertyBuilder nameColumn(final String nameColumn) {
            this.nameColumn = nameColumn;
            return this;
        }

        /**
         * Passing null here still sets the flag, so build keeps the null instead of using SUM.
         */
        public FooterPropertyBuilder calculation(final DJCalculation calculation) {
            this.calculation = calculation;
            this.calculationSet = true;
            return this;
        }

        public FooterPropertyBuilder style(final Style style) {
            this.style = style;
            this.styleSet = true;
            return this;
        }

        /**
         * Each field falls back to its default only when its setter was never called; the name has
         * no default and may stay null.
         */
        public FooterProperty build() {
            DJCalculation calculation = this.calculation;
            if (!this.calculationSet) {
                calculation = FooterProperty.defaultCalculation();
            }

            Style style = this.style;
            if (!this.styleSet) {
                style = FooterProperty.defaultStyle();
            }

            return new FooterProperty(this.nameColumn, calculation, style);
        }

        @Override
        public String toString() {
            // Shows the raw builder fields, not the defaults that build would apply.
            return "FooterProperty.FooterPropertyBuilder(nameColumn=" + this.nameColumn + ", calculation=" + this.calculation + ", style=" + this.style + ")";
        }
    }
}
