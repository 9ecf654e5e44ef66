/*
 * Drives the report menu with Karibu's server-side locators and checks the address that the report
 * frame loads. openReport opens the slide menu, selects the root item whose caption matches, waits
 * for the ReportView to load, and returns the URL of the frame's ExternalResource. Each test signs
 * in first, because the address carries the signed-in login and password. The second test first
 * adds a user with basic auth against standInUrl, so its expected address shows how that user's
 * password is encoded.
 */
package su.obvaza.controlcenter.jobs;

import com.vaadin.server.ExternalResource;
import com.vaadin.ui.BrowserFrame;
import com.vaadin.ui.Button;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.views.report.v2.ReportView;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The report menu (#!report/<name>, ReportView): the Report app's page in a frame, with the signed-in user. */
class ReportsTest extends ControlCenterTestBase {

    /** Chooses a report in the «Отчеты» menu and returns the address its frame opens. */
    @SuppressWarnings("unchecked")
    private String openReport(String caption) {
        // The navigation tree is looked up only after this click, which opens the slide menu that
        // holds it.
        _click(_get(Button.class, s -> s.withId("buttonReport")));
        Tree<Object> menu = _get(Tree.class, s -> s.withStyles("navigation-slide-menu"));
        // Items are matched through the tree's caption generator, so the caption must equal the
        // shown text exactly. Only root items are searched, and orElseThrow fails the test when
        // none matches.
        menu.select(menu.getTreeData().getRootItems().stream()
                .filter(i -> caption.equals(menu.getItemCaptionGenerator().apply(i))).findFirst().orElseThrow());
        // The cast on the next line relies on this check passing first.
        assertTrue(UI.getCurrent().getNavigator().getCurrentView() instanceof ReportView);
        awaitLoaded((ReportView) UI.getCurrent().getNavigator().getCurrentView());
        // The frame's source is cast to ExternalResource, so any other resource type ends the test
        // with a ClassCastException.
        return ((ExternalResource) _get(BrowserFrame.class, s -> { }).getSource()).getURL();
    }

    @Test
    void aReportOfTheMenuOpensTheReportAppPageForTheSignedInUser() {
        signInAsAdmin();

        // The login and password go as plain query parameters, and the cluster appears as the
        // literal text null.
        assertEquals("http://localhost:8080/report/sale-by-cashier?user=admin&password=admin&cluster=null", openReport("Отчет по кассирам"));
        // The navigator state is in camel case (saleByCashier), while the frame path is in kebab
        // case (sale-by-cashier).
        assertEquals("report/saleByCashier", UI.getCurrent().getNavigator().getState());
    }

    @Test
    void anotherUsersPasswordGoesEncodedInTheAddress() throws Exception {
        // The password holds an ampersand, a space and a hash, all of which must be escaped in a
        // query string. The ADMIN_CONTROL_CENTER right is set so that the user may use the control
        // center.
        String user = "{\"login\":\"reporter\",\"password\":\"p&ss #1\",\"isBlocked\":false,\"userRoles\":[],\"extendedUserRoles\":[],"
                + "\"userRights\":{\"ADMIN_CONTROL_CENTER\":{\"value\":true}}}";
        HttpResponse<String> added = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(standInUrl() + "v2/users/add"))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(user)).build(), HttpResponse.BodyHandlers.ofString());
        // The response body is passed as the failure message, so a refused add shows the server's
        // reason.
        assertEquals(200, added.statusCode(), added.body());

        // Every open window is closed before signIn.
        windows().forEach(this::close);
        signIn("reporter", "p&ss #1");

        // This uses form encoding: "p&ss #1" becomes p%26ss+%231, with & as %26, the space as +,
        // and # as %23.
        assertEquals("http://localhost:8080/report/cashflow?user=reporter&password=p%26ss+%231&cluster=null", openReport("Движение денежных средств"));
    }
}
