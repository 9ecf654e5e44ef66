package su.obvaza.controlcenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.ServiceException;

/**
 * Static helpers only; the private constructor throws, so the class is never instantiated.
 */
public abstract class StringTools {

    private StringTools() {
        throw new IllegalStateException("Utility class");
    }

    public static String buildString(String... strings) {
        return StringUtils.join(strings);
    }

    public static String getString(Collection<String> strings) {
        return getString(strings, ",");
    }

    public static String getString(Collection<String> strings, String delimiter) {
        return StringUtils.join(getArr(strings), delimiter);
    }

    public static String getString(Collection<String> strings, String delimiter, String wrapper) {

        // An empty string when no non-empty parts remain, so a lone pair of wrappers never
        // appears.
        String result = "";
        Collection<String> arr = getArr(strings);

        if (!arr.isEmpty()) {
            List<String> arr2 = new ArrayList<>();
            for (String s : arr) {
                StringBuilder sb = new StringBuilder();
                // Wrapper "'" around a and b with delimiter "," gives 'a','b'.
                sb.append(wrapper).append(s).append(wrapper);
                arr2.add(sb.toString());
            }
            result = StringUtils.join(arr2, delimiter);
        }

        return result;

    }

    /**
     * Null, empty and blank parts are dropped and the rest trimmed before joining. Abbreviation
     * then caps the length at symbolCount, ending long results with "...".
     */
    public static String getLimitString(Collection<String> strings, String delimiter, Integer symbolCount) {
        StringBuilder sb = new StringBuilder();
        String str = getString(strings, delimiter);
        sb.append(StringUtils.abbreviate(str, symbolCount));
        return sb.toString();
    }

    public static String getLimitString(Collection<String> strings, String delimiter, String wrapper, Integer symbolCount) {
        StringBuilder sb = new StringBuilder();
        String str = getString(strings, delimiter, wrapper);
        sb.append(StringUtils.abbreviate(str, symbolCount));
        return sb.toString();
    }

    /**
     * The delimiter is a regex, and trailing empty parts are dropped by split. The returned list
     * is fixed-size. An empty wrapper skips all checks.
     */
    public static List<String> splitString(String input, String delimiter, String wrapper, Boolean ignoreWrapperErrors) throws ServiceException {

        if (input == null || input.isEmpty()) {
            return new ArrayList<>();
        }

        List<String> strings = Arrays.asList(input.split(delimiter));

        if (!wrapper.isEmpty()) {

            for (int i = 0; i < strings.size(); i++) {

                if (strings.get(i).length() > 1 && strings.get(i).startsWith(wrapper) && strings.get(i).endsWith(wrapper)) {
                    // Removes exactly one character from each end, so unwrapping assumes a
                    // one-character wrapper.
                    strings.set(i, strings.get(i).substring(1, strings.get(i).length() - 1));
                } else if (!ignoreWrapperErrors) {
                    throw new ServiceException("String part " + strings.get(i) + " is not wrapped by a special symbol: " + wrapper + " .");
                }

                // A wrapper still inside a part after unwrapping is an error unless errors are
                // ignored.
                if (strings.get(i).contains(wrapper) && !ignoreWrapperErrors) {
                    throw new ServiceException("String part contains " + wrapper);
                }
            }
        }

        return strings;
    }

    public static String getLimitString(String string, Integer symbolCount) {
        return StringUtils.abbreviate(string, symbolCount);
    }

    /**
     * Drops null and empty strings and trims the rest. A whitespace-only string becomes "" and is
     * kept.
     */
    private static Collection<String> getArr(final Collection<String> strings) {
        List<String> result = new ArrayList<>();
        if (strings != null && !strings.isEmpty()) {
            for (String string : strings) {
                if (!StringUtils.isEmpty(string)) {
                    result.add(string.trim());
                }
            }
        }
        return result;
    }
}
