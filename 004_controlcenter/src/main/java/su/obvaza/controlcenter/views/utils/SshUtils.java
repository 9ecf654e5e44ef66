/*
 * Resolves the SSH port and password for a cash, preferring values stored on the cash and falling
 * back to the template's defaults.
 */
package su.obvaza.controlcenter.views.utils;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;

public final class SshUtils {

    private SshUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Integer getPort(final Cash cash,
                                  final SshPropertyTemplate sshProperty) {
        // A virtual cash uses its own port and falls back to the template's virtual port when that
        // is null. Every other cash always uses the template's cash port.
        if (cash instanceof  VirtualCash) {
           final Integer sshPort = ((VirtualCash) cash).getSshPort();
           return sshPort != null ? sshPort : sshProperty.getVirtualCashPort();
        } else {
            return sshProperty.getCashPort();
        }
    }

    public static String getPassword(final Cash cash,
                                     final SshPropertyTemplate sshProperty) {
        final String password = cash.getPasswordSSH();
        // The cash's own password is used only when it is non-empty and the template user is
        // exactly "root". Otherwise the template password is returned, and it may be null.
        final boolean isRootUser = StringUtils.isNotEmpty(password) && StringUtils.equals(sshProperty.getUser(), "root");

        return isRootUser ? password : sshProperty.getPassword();
    }
}
