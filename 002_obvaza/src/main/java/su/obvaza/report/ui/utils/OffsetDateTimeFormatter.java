/*
 * Display-only Format for report cells: format converts the instant to the JVM's default zone, and
 * parseObject always returns null.
 */
package su.obvaza.report.ui.utils;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Text formatter of report columns holding an OffsetDateTime: shown in the system zone.
 */
public class OffsetDateTimeFormatter extends Format {

    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");

    @Override
    public StringBuffer format(final Object object, final StringBuffer stringBuffer, final FieldPosition fieldPosition) {
        if (object != null) {
            // The same instant is shown in local time: 10:00:00+00:00 prints as 13:00:00 when the
            // default zone is three hours ahead. A value that is not an OffsetDateTime throws
            // ClassCastException, and null appends nothing.
            stringBuffer.append(((OffsetDateTime) object).atZoneSameInstant(ZoneId.systemDefault()).format(DATE_TIME_FORMATTER));
        }
        return stringBuffer;
    }

    @Override
    public Object parseObject(final String s, final ParsePosition parsePosition) {
        return null;
    }
}
