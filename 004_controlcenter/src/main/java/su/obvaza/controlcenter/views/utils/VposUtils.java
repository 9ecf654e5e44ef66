package su.obvaza.controlcenter.views.utils;

import java.util.regex.Pattern;

/**
 * Checks for virtual cash (VPOS) settings.
 */
public final class VposUtils {

    /**
     * Dotted IPv4 address, each part 0-255, e.g. 192.168.0.1.
     */
    public static final Pattern IPV4_PATTERN =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private VposUtils() {
    }
}
