/*
 * Drives the widgets view and the BI view through the server-side component tree and checks what
 * they chart, save and refuse. Widgets are added by walking the «+» menu caption by caption and
 * are found by their diagram type inside the grid-stack layout. Their pies are read back as
 * label-to-value maps from the first dataset, and a slice click is replayed as the chart's
 * data-point callback. BI inputs go through the protected user-originated setValue, so the view
 * reacts as it would to typing. Each test signs in and navigates first, and uses await wherever
 * the view fills in after an action.
 */
package su.obvaza.controlcenter.jobs;

import com.byteowls.vaadin.chartjs.ChartJs;
import com.byteowls.vaadin.chartjs.config.PieChartConfig;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.server.ServerRpcManager;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.JavaScript;
import com.vaadin.ui.Label;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.Panel;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.vaadin.alump.gridstack.GridStackLayout;

import elemental.json.Json;
import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramComponent;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramDataType;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ChartElementDashboard;
import su.obvaza.controlcenter.views.search.SearchView;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The control panel widgets (#!widgets, WidgetsView) and the BI diagrams (#!bi, BiDiagramView). */
class DashboardsTest extends ControlCenterTestBase {

    /** Chooses a menu entry by its path of captions under the «+» menu. */
    private void addWidget(String... captions) {
        // Starts from the first top-level item; each caption then picks a child one level deeper,
        // and a caption with no match at its level throws NoSuchElementException.
        MenuBar.MenuItem item = _get(MenuBar.class, s -> s.withId("menuBar")).getItems().get(0);
        for (String caption : captions) {
            item = item.getChildren().stream().filter(i -> caption.equals(i.getText())).findFirst().orElseThrow();
        }
        // Runs the leaf's command directly, as a real menu selection would, so the view's own
        // handler places the widget.
        item.getCommand().menuSelected(item);
    }

    @SuppressWarnings("rawtypes")
    private List<DiagramComponent> widgets() {
        // Every child of the grid-stack layout is cast to DiagramComponent, so any other kind of
        // child would fail the cast; the list follows the layout's child order.
        return StreamSupport.stream(_get(GridStackLayout.class, s -> { }).spliterator(), false)
                .map(DiagramComponent.class::cast).collect(Collectors.toList());
    }

    private DiagramComponent<?> widget(DiagramDataType type) {
        // Takes the first widget of the given type; if none is placed, NoSuchElementException is
        // thrown.
        return widgets().stream().filter(w -> w.getDiagramDataType() == type).findFirst().orElseThrow();
    }

    /** Slice label -> value of a pie widget. */
    private static Map<String, Double> slices(DiagramComponent<?> widget) {
        PieChartConfig config = (PieChartConfig) widget.getChartJs().getConfig();
        Map<String, Double> slices = new LinkedHashMap<>();
        // Labels and the first dataset's values are paired by index, and the LinkedHashMap keeps
        // label order so a key's position equals the chart's slice index; labels [A, B] with data
        // [2.0, 1.0] give {A=2.0, B=1.0}.
        for (int i = 0; i < config.data().getLabels().size(); i++) {
            slices.put(config.data().getLabels().get(i), (Double) config.data().getDatasets().get(0).getData().get(i));
        }
        return slices;
    }

    /** What the browser does on a click of a chart's data point. */
    private static void clickChart(ChartJs chart, int dataset, int index) {
        // The arguments travel as a JSON array of dataset and index, so dataset 0 and index 1
        // become [0,1], and reach the chart's onDataPointClick callback through its JavaScript
        // callback RPC.
        ServerRpcManager.getRpcProxy(chart, JavaScript.JavaScriptCallbackRpc.class).call("onDataPointClick", Json.instance().parse("[" + dataset + "," + index + "]"));
    }

    @Test
    void widgetsChartTheNodesAndTheLayoutIsKeptForTheUser() {
        signInAsAdmin();
        navigate("widgets");
        addWidget("Загрузка справочников", "На кассы");
        addWidget("Загрузка продаж (кассы)");
        addWidget("Применение конфигураций (кассы)", "Применение конфигураций по статусу");

        // Map.of equality ignores slice order, so only the labels and their counts are checked.
        assertEquals(Map.of("Данные загружены", 1.0, "Ошибка при загрузке", 1.0, "Данные загружены с ошибкой", 1.0),
                slices(widget(DiagramDataType.CASH_UNLOAD_ELEMENT)));
        assertEquals(Map.of("Данные загружены", 2.0, "Ошибка при загрузке", 1.0), slices(widget(DiagramDataType.CASH_LOAD_SALE)));
        // Removing this widget must change the saved layout before the UI is closed.
        _click(widget(DiagramDataType.CASH_CONFIG).getDeleteButton());

        // Exactly one dashboard record for admin must exist, and it must hold only the two widgets
        // left after the deletion.
        List<JsonNode> saved = standInStore("v2/restoreDashboards");
        assertEquals(1, saved.size(), saved.toString());
        assertEquals("admin", saved.get(0).path("userId").asText());
        assertEquals(Set.of("CASH_UNLOAD_ELEMENT", "CASH_LOAD_SALE"), StreamSupport.stream(saved.get(0).path("listRestoreDiagram").spliterator(), false)
                .map(d -> d.path("diagramType").asText()).collect(Collectors.toSet()));

        // A fresh UI and a new sign-in rebuild the view from what was saved, so the same two types
        // must come back.
        closeUi();
        openUi();
        signInAsAdmin();
        navigate("widgets");
        assertEquals(Set.of(DiagramDataType.CASH_UNLOAD_ELEMENT, DiagramDataType.CASH_LOAD_SALE),
                widgets().stream().map(DiagramComponent::getDiagramDataType).collect(Collectors.toSet()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aClickOnASliceOpensTheNodesOfThatGroup() {
        signInAsAdmin();
        navigate("widgets");
        addWidget("Загрузка продаж (кассы)");
        DiagramComponent<?> widget = widget(DiagramDataType.CASH_LOAD_SALE);
        // The slice index is the label's position in slices, which keeps the chart's label order.
        clickChart(widget.getChartJs(), 0, List.copyOf(slices(widget).keySet()).indexOf("Данные загружены"));

        // The click opens a search panel whose grid loads after the event, so the test waits for
        // two rows before reading their ids.
        SearchView search = awaitLoaded((SearchView) _get(Panel.class, s -> s.withId("searchPanel")).getContent());
        Grid<TreeObject> nodes = search.getGrid();
        await(() -> GridKt._size(nodes) == 2);
        // Ids are sorted because the grid's row order is not part of the check.
        assertEquals(List.of("cash-1", "cash-3"), GridKt._findAll(nodes).stream().map(TreeObject::getId).sorted().collect(Collectors.toList()));
    }

    @Test
    void theSameWidgetIsPlacedOnlyOnce() {
        signInAsAdmin();
        navigate("widgets");
        addWidget("Загрузка продаж (кассы)");
        // The second add must be refused, leaving one widget of that type and a notification.
        addWidget("Загрузка продаж (кассы)");

        assertEquals(1, widgets().stream().filter(w -> w.getDiagramDataType() == DiagramDataType.CASH_LOAD_SALE).count());
        assertTrue(notifications().contains("Данный виджет уже размещен."), notifications().toString());
    }

    /** A value typed by the user (the BI view reloads only on the user's changes). */
    private static <V> void userSets(AbstractField<V> field, V value) {
        try {
            // The two-argument setValue is looked up with Object because its value parameter
            // erases to Object; the true argument marks the change as user-originated. Any
            // reflection failure is rethrown unchecked, so the test stops at once.
            Method setValue = AbstractField.class.getDeclaredMethod("setValue", Object.class, boolean.class);
            setValue.setAccessible(true);
            setValue.invoke(field, value, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<String> infoBlocks() {
        // Values of every valueInfo label in component order; the tests read index 1 as the
        // receipt count.
        return _find(Label.class, s -> s.withId("valueInfo")).stream().map(Label::getValue).collect(Collectors.toList());
    }

    @Test
    void biShowsRevenueAndReceiptsOfThePeriodPerShop() {
        signInAsAdmin();
        navigate("bi");
        // The fields are set only after the view has drawn its first chart.
        await(() -> !_find(ChartJs.class, s -> { }).isEmpty());
        userSets(_get(DateField.class, s -> s.withId("dateFromField")), LocalDate.of(2025, 3, 1));
        userSets(_get(DateField.class, s -> s.withId("dateToField")), LocalDate.of(2025, 3, 31));
        // The second block turning to 4 shows that the reload for the new period has finished.
        await(() -> infoBlocks().get(1).equals("4"));

        // The figures agree with the per-shop values below: 1462.3 + 845.5 = 2307.8, shown as 2.3
        // thousand, and 2307.8 / 4 receipts = 576.95 per receipt.
        assertEquals(List.of("2.3 тыс. руб.", "4", "576.95 руб."), infoBlocks());
        // The first diagram component is taken as the per-shop chart; each element's id is a shop
        // and its first dataset value is that shop's revenue.
        DiagramComponent<?> byShop = _find(DiagramComponent.class, s -> { }).get(0);
        assertEquals(Map.of("shop-1", 1462.3, "shop-2", 845.5), byShop.getDataForWidget().stream()
                .collect(Collectors.toMap(ChartElementDashboard::getId, e -> e.getDatasets().get(0))));

        // Turning on the sales-only filter must drop one receipt, from 4 to 3.
        userSets(_get(CheckBox.class, s -> s.withId("isSalesOnly")), true);
        await(() -> infoBlocks().get(1).equals("3"));
    }

    @Test
    void aPeriodLongerThanTheLimitIsRefusedWithTheCodesMessage() {
        signInAsAdmin();
        navigate("bi");
        await(() -> !_find(ChartJs.class, s -> { }).isEmpty());
        // Only the start date changes; the resulting period exceeds the 31-day limit, so the view
        // must refuse it, show the message and keep the count at 0.
        userSets(_get(DateField.class, s -> s.withId("dateFromField")), LocalDate.of(2025, 1, 1));

        assertTrue(notifications().stream().anyMatch(n -> n.startsWith("Дней в периоде для построения отчета не может быть больше, чем 31.")),
                notifications().toString());
        assertEquals("0", infoBlocks().get(1));
    }
}
