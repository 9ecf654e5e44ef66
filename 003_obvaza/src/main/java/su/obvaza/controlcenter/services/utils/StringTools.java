/*
 * Joins string collections into delimited text, optionally wrapping each item and cutting the
 * result to a length, and splits such text back into parts. Every collection join goes through
 * getArr, which drops null and empty items and trims the rest, so a null or empty collection
 * yields an empty string.
 */
package su.obvaza.controlcenter.services.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.ServiceException;

public abstract class StringTools {

    private StringTools() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Concatenates with no separator; StringUtils.join treats null elements as empty, so ("a",
     * null, "b") gives "ab".
     */
    public static String buildString(final String... strings) {
        return StringUtils.join(strings);
    }

    public static String getString(final Collection<String> strings) {
        return getString(strings, ",");
    }

    /**
     * Example: (["a", " b ", "", null], ";") gives "a;b".
     */
    public static String getString(final Collection<String> strings, final String delimiter) {
        return StringUtils.join(getArr(strings), delimiter);
    }

    /**
     * Each kept item gets the wrapper on both sides before joining, so (["x", "y"], ",", "'")
     * gives "'x','y'".
     */
    public static String getString(final Collection<String> strings, final String delimiter,
                                   final String wrapper) {
        String result = "";
        final Collection<String> arr = getArr(strings);
        if (!arr.isEmpty()) {
            final List<String> arr2 = new ArrayList<>();
            for (final String s : arr) {
                final StringBuilder sb = new StringBuilder();
                sb.append(wrapper);
                sb.append(s);
                sb.append(wrapper);
                arr2.add(sb.toString());
            }
            result = StringUtils.join(arr2, delimiter);
        }
        return result;
    }

    /**
     * Text longer than symbolCount is cut to symbolCount - 3 characters plus "...", so
     * "alpha,beta" at 8 becomes "alpha...". A symbolCount under 4 throws IllegalArgumentException
     * for non-empty text.
     */
    public static String getLimitString(final Collection<String> strings, final String delimiter,
                                        final Integer symbolCount) {
        final StringBuilder sb = new StringBuilder();
        final String str = getString(strings, delimiter);
        sb.append(StringUtils.abbreviate(str, symbolCount));
        return sb.toString();
    }

    public static String getLimitString(final Collection<String> strings, final String delimiter,
                                        final String wrapper, final Integer symbolCount) {
        final StringBuilder sb = new StringBuilder();
        final String str = getString(strings, delimiter, wrapper);
        sb.append(StringUtils.abbreviate(str, symbolCount));
        return sb.toString();
    }

    /**
     * The delimiter is a regular expression, as in String.split, and trailing empty parts are
     * dropped. Non-empty input returns a fixed-size list whose items can be replaced but not
     * added, while null or empty input returns a new ArrayList. The wrapper must not be null.
     */
    public static List<String> splitString(
            final String input,
            final String delimiter,
            final String wrapper,
            final Boolean ignoreWrapperErrors
    ) throws ServiceException {
        if (input != null && !input.isEmpty()) {
            final List<String> strings = Arrays.asList(input.split(delimiter));
            if (!wrapper.isEmpty()) {
                for (int i = 0; i < strings.size(); i++) {
                    // strips one leading and one trailing wrapper character
                    if (strings.get(i).length() > 1 && strings.get(i).startsWith(wrapper)
                            && strings.get(i).endsWith(wrapper)) {
                        // Example: "'a'" with wrapper "'" becomes "a"; a lone "'" has length 1 and
                        // counts as unwrapped.
                        strings.set(i, strings.get(i).substring(1, strings.get(i).length() - 1));
                    } else if (!ignoreWrapperErrors) {
                        throw new ServiceException("String part " + strings.get(i)
                                + " is not wrapped by a special symbol: "
                                + wrapper + " .");
                    }
                    // Checked on the already stripped part, so "'a'b'" becomes "a'b" and throws
                    // unless wrapper errors are ignored.
                    if (strings.get(i).contains(wrapper) && !ignoreWrapperErrors) {
                        throw new ServiceException("String part contains " + wrapper);
                    }
                }
            }
            return strings;
        }
        return new ArrayList<>();
    }

    public static String getLimitString(final String string, final Integer symbolCount) {
        return StringUtils.abbreviate(string, symbolCount);
    }


    private static Collection<String> getArr(final Collection<String> strings) {
        final List<String> result = new ArrayList<>();
        if (strings != null && !strings.isEmpty()) {
            for (final String string : strings) {
                // Whitespace-only items pass this test and are kept as empty strings after
                // trimming, so [" ", "a"] joins to ",a".
                if (!StringUtils.isEmpty(string)) {
                    result.add(string.trim());
                }
            }
        }
        return result;
    }
}
