/*
 * Formats any value by putting a fixed prefix and a space in front of it; parsing is not
 * supported.
 */
package su.obvaza.report.ui.utils;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class PrefixFormatter extends Format {

    private String prefix = "";

    public PrefixFormatter(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public StringBuffer format(final Object object, final StringBuffer stringBuffer, final FieldPosition fieldPosition) {

        // A prefix of "No." and the value 5 give "No. 5"; a null value throws
        // NullPointerException, and the field position is ignored.
        stringBuffer.append(String.format("%s %s", prefix, object.toString()));

        return stringBuffer;
    }

    @Override
    public Object parseObject(final String s, final ParsePosition parsePosition) {
        return null;
    }

}
