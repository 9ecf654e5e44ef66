/*
 * Turns a value into display text: offset date-times and local dates go through the shared Formats
 * patterns, and anything else goes through toString.
 */
package su.obvaza.controlcenter.views.salesadditional;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.OffsetDateTime;

import su.obvaza.controlcenter.views.utils.Formats;

public class StringValueConverter implements Serializable {

    private static final long serialVersionUID = 1L;

    private StringValueConverter(){}

    public static String convert(Object value){
        if (value instanceof OffsetDateTime) {
            return Formats.FORMATTER_DATE_TIME.format((OffsetDateTime)value);
        } else if (value instanceof LocalDate) {
            return Formats.FORMATTER_DATE.format((LocalDate) value);
        } else {
            // A null value fails both instanceof checks and throws NullPointerException here.
            return value.toString();
        }
    }

}
