/*
 * Tests the cash document screen at reportDocument and the PKO reason screen at pkoDocumentReason
 * by driving their forms and reading the stored records from standInStore. A PKO needs a reason,
 * so the PKO tests first add one and pass its stored id into the PKO form. Forms are opened
 * through children of the first item of addBar. The cash book tests check the balance the form
 * derives for a day, which is why pickShop sets the shop as a user change. Deletion and empty
 * fields are checked through the stored status and through the state of the buttons.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.AbstractSingleSelect;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.TextField;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.binding.LongDateToLocalDateConverter;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfo;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoCashBook;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentStatus;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentType;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Cash documents (PKO, RKO, cash book, collection) of #!reportDocument and their reasons (#!pkoDocumentReason). */
class CashDocumentsTest extends ControlCenterTestBase {

    /** Adds a PKO reason on its own screen and returns its id as the server keeps it. */
    private String addPkoReason(String name) {
        navigate("pkoDocumentReason");
        _click(_get(Button.class, s -> s.withId("addBtn")));
        _setValue(_get(TextField.class, s -> s.withId("name")), name);
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        // The id is looked up by name after saving and the first match is taken, so each test
        // gives its reason a distinct name.
        return standInStore("v2/pkoDocumentReasonTypes").stream().filter(r -> name.equals(r.path("name").asText()))
                .findFirst().orElseThrow().path("id").asText();
    }

    private void addMenu(String caption) {
        MenuBar addBar = _get(MenuBar.class, s -> s.withId("addBar"));
        MenuBar.MenuItem item = addBar.getItems().get(0).getChildren().stream().filter(i -> caption.equals(i.getText())).findFirst().orElseThrow();
        // The command of the matching child is run directly, as a click on it would. orElseThrow
        // fails if no child has the caption.
        item.getCommand().menuSelected(item);
    }

    @SuppressWarnings("unchecked")
    private void addPko(String reasonId, String sum, String sender) {
        addMenu("Добавить документ ПКО");
        _setValue(_get(TextField.class, s -> s.withId("sumCustom")), sum);
        _setValue(_get(ComboBox.class, s -> s.withId("shopId")), "shop-1");
        _setValue(_get(TextField.class, s -> s.withId("sender")), sender);
        // The reason combo holds ids, so it takes the string returned by addPkoReason.
        _setValue(_get(ComboBox.class, s -> s.withId("documentReasonTypeId")), reasonId);
        _click(_get(Button.class, s -> s.withId("saveBtn")));
    }

    /** Picks the cash book's shop as a user picks it (the form reloads the day's documents only then). */
    @SuppressWarnings("unchecked")
    private void pickShop(String shopId) throws ReflectiveOperationException {
        ComboBox<String> shop = _get(ComboBox.class, s -> s.withId("shopId"));
        Method pick = AbstractSingleSelect.class.getDeclaredMethod("setSelectedItem", Object.class, boolean.class);
        pick.setAccessible(true);
        // The true argument flags the selection as user-originated, which plain _setValue does
        // not. The method is protected in AbstractSingleSelect, so reflection opens it.
        pick.invoke(shop, shopId, true);
    }

    @SuppressWarnings("unchecked")
    private Grid<ReportDocument> documents() {
        return _get(Grid.class, s -> s.withId("objectsGrid"));
    }

    @Test
    void pkoWithItsReasonIsAddedToTheDocuments() {
        signInAsAdmin();
        String reasonId = addPkoReason("Взнос от кассира");
        navigate("reportDocument");
        addPko(reasonId, "1500.50", "Иванов И.И.");
        addPko(reasonId, "200", "Петров П.П.");

        List<JsonNode> saved = standInStore("v2/reportDocuments").stream()
                .filter(d -> reasonId.equals(d.path("extendedInfo").path("pko").path("documentReasonTypeId").asText())).collect(Collectors.toList());
        // Only documents with this reason are kept, in insertion order. The sum typed as 1500.50
        // comes back as 1500.5, so it is compared as text without the trailing zero.
        assertEquals(List.of("1500.5", "200"), saved.stream().map(d -> d.path("sumCustom").asText()).collect(Collectors.toList()));
        assertEquals("PKO", saved.get(0).path("type").asText());
        assertEquals("CREATED", saved.get(0).path("status").asText());
        assertEquals("Иванов И.И.", saved.get(0).path("extendedInfo").path("pko").path("sender").asText());
        // The author recorded on the document is the signed-in admin.
        assertEquals("admin", saved.get(0).path("userName").asText());
        assertTrue(GridKt._findAll(documents()).stream().anyMatch(d -> d.getType() == ReportDocumentType.PKO && "Петров П.П.".equals(d.getExtendedInfo().getPko().getSender())));
    }

    @Test
    void deletedDocumentIsMarkedAndCannotBeDeletedAgain() {
        signInAsAdmin();
        String reasonId = addPkoReason("Возврат подотчетных сумм");
        navigate("reportDocument");
        addPko(reasonId, "300", "Сидоров С.С.");
        Grid<ReportDocument> grid = documents();
        // The new PKO is found among the grid rows by its type and a sum of 300.
        ReportDocument pko = GridKt._findAll(grid).stream().filter(d -> d.getType() == ReportDocumentType.PKO && d.getSumCustom().intValue() == 300).findFirst().orElseThrow();
        grid.select(pko);
        _click(_get(Button.class, s -> s.withId("removeBtn")));
        _click(_get(Button.class, s -> s.withCaption("Да")));

        JsonNode deleted = standInStore("v2/reportDocuments").stream().filter(d -> d.path("id").asText().equals(pko.getId())).findFirst().orElseThrow();
        assertEquals("DELETED", deleted.path("status").asText());
        grid.deselectAll();
        // The row is deselected and then the refreshed row with the same id is selected again, so
        // the button state is recomputed for the deleted document. Remove must then be disabled.
        grid.select(GridKt._findAll(grid).stream().filter(d -> d.getId().equals(pko.getId())).findFirst().orElseThrow());
        assertFalse(_get(Button.class, s -> s.withId("removeBtn")).isEnabled());
    }

    @Test
    void cashBookOfADayWithoutPkoIsRefusedWithTheCodesMessage() throws ReflectiveOperationException {
        signInAsAdmin();
        navigate("reportDocument");
        addMenu("Добавить документ кассовой книги");
        // shop-2 has no PKO for the form's date, so the date field must show the error and nothing
        // may be stored.
        pickShop("shop-2");

        DateField date = _get(DateField.class, s -> s.withId("dateDocument"));
        assertEquals("ПКО для указанной даты не сформирован", ((AbstractErrorMessage) date.getComponentError()).getMessage());
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertTrue(standInStore("v2/reportDocuments").stream().noneMatch(d -> "CASHBOOK".equals(d.path("type").asText())));
    }

    @Test
    void cashBookClosingBalanceAddsTheDaysPkoToTheCarriedOpeningBalance() throws ReflectiveOperationException {
        signInAsAdmin();
        // A cash book for shop-1, dated yesterday, with a closing balance of 1000.00 is seeded.
        // The new cash book must carry that balance over as its opening balance.
        bean(ReportDocumentsApiImpl.class).add(new ReportDocument().shopId("shop-1").type(ReportDocumentType.CASHBOOK)
                .status(ReportDocumentStatus.CREATED).dateDocument(LongDateToLocalDateConverter.getLongDate(LocalDate.now().minusDays(1)))
                .extendedInfo(new ReportDocumentExtendedInfo().cashBook(new ReportDocumentExtendedInfoCashBook().closingBalance(new BigDecimal("1000.00")))));
        String reasonId = addPkoReason("Размен");
        navigate("reportDocument");
        addPko(reasonId, "150", "Иванов И.И.");
        // Every created PKO of shop-1 in the store is summed, not only the one added here. For
        // example, if only the 150 PKO exists, the closing balance must be 1150.00.
        BigDecimal pko = standInStore("v2/reportDocuments").stream()
                .filter(d -> "shop-1".equals(d.path("shopId").asText()) && "PKO".equals(d.path("type").asText()) && "CREATED".equals(d.path("status").asText()))
                .map(d -> new BigDecimal(d.path("sumCustom").asText())).reduce(BigDecimal.ZERO, BigDecimal::add);
        addMenu("Добавить документ кассовой книги");
        pickShop("shop-1");

        // compareTo is used because BigDecimal.equals also compares scale, so 1000 and 1000.00
        // would otherwise differ.
        assertEquals(0, new BigDecimal("1000.00").compareTo(new BigDecimal(_get(TextField.class, s -> s.withId("openingBalance")).getValue())));
        assertEquals(0, new BigDecimal("1000.00").add(pko).compareTo(new BigDecimal(_get(TextField.class, s -> s.withId("closingBalance")).getValue())));
    }

    @Test
    void pkoWithoutSenderCannotBeSaved() {
        signInAsAdmin();
        String reasonId = addPkoReason("Прочие поступления");
        navigate("reportDocument");
        addMenu("Добавить документ ПКО");
        _setValue(_get(TextField.class, s -> s.withId("sumCustom")), "100");
        _setValue(_get(ComboBox.class, s -> s.withId("shopId")), "shop-1");
        _setValue(_get(ComboBox.class, s -> s.withId("documentReasonTypeId")), reasonId);
        TextField sender = _get(TextField.class, s -> s.withId("sender"));
        // Typing a value and then clearing it fires the validation of the empty sender.
        _setValue(sender, "x");
        _setValue(sender, "");

        assertEquals("Поле не должно быть пустым", ((AbstractErrorMessage) sender.getComponentError()).getMessage());
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
    }
}
