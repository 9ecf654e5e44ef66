/*
 * Checks the settings views for loyalty servers, SMS gateways and SSH credentials. Each test opens
 * an add form through add, fills fields by id through type, and saves. It then reads the saved
 * record back from the matching store path, or checks the validation error that a repeated SMS key
 * or SSH user raises. The SMS test also sends a test message through the dialog opened from the
 * grid and checks the notification and the log.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Window;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.SmsPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.TypeOfAccountingServer;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Loyalty servers (#!property/accountingBS), SMS gateways with a test SMS (#!property/smsGateways), SSH credentials (#!property/ssh). */
class IntegrationsTest extends ControlCenterTestBase {

    /**
     * add signs in itself, so callers must not sign in again. It returns once the form's saveBtn
     * exists.
     */
    private void add(String view) {
        signInAsAdmin();
        navigate(view);
        _click(_get(Button.class, s -> s.withId("addBtn")));
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
    }

    private static void type(String id, String value) {
        // Looks up the field by id across the whole UI, so only one field with that id may be on
        // screen.
        _setValue(_get(TextField.class, s -> s.withId(id)), value);
    }

    @Test
    void loyaltyServerIsAddedWithItsTerminal() {
        add("property/accountingBS");
        type("name", "Бонусы центр");
        type("id", "1");
        type("host", "10.0.0.5");
        _setValue(_get(ComboBox.class, s -> s.withId("type")), TypeOfAccountingServer.BONUSES);
        type("portAdmin", "7760");
        type("portLogic", "7761");
        type("timeout", "3000");
        type("terminalid", "T-001");
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        // Reads the first record, so this test relies on the accounting store being empty
        // beforehand.
        JsonNode saved = standInStore("v2/accountingDockings").get(0);
        assertEquals("10.0.0.5", saved.path("host").asText());
        // The admin port typed as text is stored as a number.
        assertEquals(7760, saved.path("portAdmin").asInt());
        // The single terminal id is saved as the first element of the terminalIds array.
        assertEquals("T-001", saved.path("terminalIds").path(0).asText());
    }

    @Test
    @SuppressWarnings("unchecked")
    void smsGatewayIsAddedAndItsTestSmsReachesTheServer() {
        add("property/smsGateways");
        type("key", "reserve");
        type("smsUrl", "https://sms.example/send");
        type("fromSms", "SHOP");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        Grid<SmsPropertyTemplate> grid = _get(Grid.class, s -> s.withId("objectsGrid"));
        // The new gateway is found by its key and selected, because testSmsBtn acts on the
        // selected row.
        grid.select(GridKt._findAll(grid).stream().filter(t -> "reserve".equals(t.getKey())).findFirst().orElseThrow());
        _click(_get(Button.class, s -> s.withId("testSmsBtn")));
        // The newest window is the test-SMS dialog, and its phone field is found by caption.
        Window window = windows().get(windows().size() - 1);
        _setValue(_get(window, TextField.class, s -> s.withCaption("Введите номер телефона")), "+79001234567");
        _click(_get(window, Button.class, s -> s.withCaption("Отправить")));

        assertEquals("https://sms.example/send", standInStore("v2/properties/sms").stream().filter(t -> t.path("key").asText().equals("reserve"))
                .findFirst().orElseThrow().path("smsUrl").asText());
        // The success notification and a log record that contains the phone number together show
        // the SMS request was made.
        assertTrue(notifications().contains("СМС успешно отправлена"), notifications().toString());
        assertTrue(standInStore("v2/logRecords").stream().anyMatch(r -> r.path("formattedMessage").asText().contains("+79001234567")));
    }

    @Test
    void smsKeyInUseIsRefused() {
        add("property/smsGateways");
        type("key", "twice");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        // A second add form is opened in the same view, to type the key already saved.
        _click(_get(Button.class, s -> s.withId("addBtn")));
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        TextField key = _get(TextField.class, s -> s.withId("key"));
        _setValue(key, "twice");

        // A repeated key disables save and sets this error on the key field.
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("Ключ уже используется", ((AbstractErrorMessage) key.getComponentError()).getMessage());
    }

    @Test
    void sshCredentialsAreAddedOncePerUser() {
        add("property/ssh");
        type("user", "root");
        type("password", "secret1");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        _click(_get(Button.class, s -> s.withId("addBtn")));
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        TextField user = _get(TextField.class, s -> s.withId("user"));
        _setValue(user, "root");

        // The first «root» record must be stored, and typing the same user again shows the
        // duplicate error.
        List<String> users = standInStore("v2/properties/ssh").stream().map(t -> t.path("user").asText()).collect(Collectors.toList());
        assertTrue(users.contains("root"), users.toString());
        assertEquals("Такой пользователь уже существует", ((AbstractErrorMessage) user.getComponentError()).getMessage());
    }
}
