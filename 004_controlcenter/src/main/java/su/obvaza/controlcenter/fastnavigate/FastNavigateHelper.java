/*
 * Builds the quick-navigation list for the current session user. It walks every main menu, turns
 * each child entry into a link and a description, and keeps them in a map keyed by link. Users
 * without extended roles only get links that appear in their allowed views. Users with extended
 * roles get every modern child entry without a check. The map is then turned into models sorted by
 * description.
 */
package su.obvaza.controlcenter.fastnavigate;

import com.google.common.collect.Maps;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.authentication.AccessControlUtils;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.views.utils.Urls;

public class FastNavigateHelper {

    /**
     * The class has only static helpers and cannot be instantiated.
     */
    private FastNavigateHelper() {}

    public static List<FastNavigateModel> getNavigateDataList() {
        // Keying by link means a link reached from two menus appears only once, with the last
        // description written.
        final Map<String, String> allowLinks = new HashMap<>();
        User user = su.obvaza.controlcenter.authentication.SessionUser.get();

        // When there is no session user, nothing is collected and an empty list is returned.
        if (user != null) {
            // Without extended roles only the views allowed by access rights are offered
            if (CollectionUtils.isEmpty(user.getExtendedUserRoles())) {
                final List<String> userAccessRight = AccessControlUtils.getRight(SessionUser.get()).getAllowedView();

                Urls.MAIN_MENUS.forEach((key, value) -> {
                    // The loop works on a copy of the child menu, so the menu structure in Urls is
                    // only read here.
                    Map<String, String> temporaryMap = Maps.newHashMap(Urls.getChildMenu(key));

                    if (!temporaryMap.isEmpty()) {
                        temporaryMap.forEach((temporaryKey, temporaryValue) -> {
                            String link = getLink(key, temporaryKey);
                            // The check is an exact string match on the final link. For example,
                            // child key "x" under "property" must be allowed as "property/x".
                            if (userAccessRight.contains(link)) {
                                allowLinks.put(link, getDescription(key, temporaryValue));
                            }
                        });
                    }
                });
            } else {
                // For extended roles there is no access check: every modern child link of every
                // main menu is added.
                Urls.MAIN_MENUS.forEach((key, value) -> {
                    Map<String, String> childMenuModern = Urls.getChildMenuModern(key);
                    childMenuModern.forEach((childKey, childValue) -> {
                        String link = getLink(key, childKey);
                        allowLinks.put(link, getDescription(key, childValue));
                    });
                });
            }
        }

        return allowLinks.entrySet().stream()
                .map(mapper -> new FastNavigateModel(mapper.getKey(), mapper.getValue()))
                .sorted(Comparator.comparing(FastNavigateModel::getDescription))
                .collect(Collectors.toList());
    }

    private static String getDescription(String property, String value) {
        // For these four menu keys the description is prefixed with the parent menu title. For
        // example, parent title "T" and child "Settings" give "T / Settings".
        if (Stream.of("puppet", "puppet_mcs", "property", "instrument")
                .collect(Collectors.toList()).contains(property)) {
            return Urls.MAIN_MENUS.get(property) + " / " + value;
        } else {
            return value;
        }
    }

    private static String getLink(String base, String href) {
        // Only the "property" menu adds a path prefix. All other child keys are used as links
        // unchanged.
        if ("property".equals(base)) {
            return "property/" + href;
        }
        return href;
    }
}
