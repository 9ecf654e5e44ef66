/*
 * Shows the cash register's per-shift state for one shop and register in a slide panel, as a
 * two-level tree grid. showView wires the date field and Esc shortcut, loads the current date's
 * data and opens the panel; each date change reloads the grid for the same shop and register.
 * Loading clears the shared values list and tree data, asks the operation-day API for the cash
 * data of that date, and builds one root row per shift with its metrics as children. Closing
 * removes the shortcut before closing the panel.
 */
package su.obvaza.controlcenter.views.operationday.cashcontrol;

import com.vaadin.data.HasValue;
import com.vaadin.data.TreeData;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.navigator.View;
import com.vaadin.ui.Button;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.TreeGrid;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.MongoOperationDaysApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Request scope gives each request its own instance, so the tree state and listeners are not
 * shared between requests.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CashStateView extends BaseViewBuilder implements View, ISlideViewBuilder {

    @UiField
    private Label titleLbl;

    @RootElement
    @UiField
    private VerticalLayout rootLayout;

    @UiField
    private Button cancelBtn;

    @UiField
    private DateField cashStateDateField;

    @UiField
    private TreeGrid<ResultValues> cashStateGrid;

    private TreeData<ResultValues> dataCash;

    private TreeDataProvider<ResultValues> cashStateTreeDataProvider;

    private List<ResultValues> values;

    @Autowired
    private MongoOperationDaysApiImpl operationDayApi;

    @Autowired
    private SlidePanelService slidePanelService;

    /**
     * The UiField components are used directly here, so they must already be bound when the
     * superclass constructor returns.
     */
    public CashStateView() {
        createColumnGrid();
        cashStateGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
        cashStateDateField.setValue(LocalDate.now());
        Formats.setDateInputMask(cashStateDateField);
        dataCash = new TreeData<>();
        // The provider wraps dataCash itself, so later changes to dataCash reach the grid after
        // refreshAll.
        cashStateTreeDataProvider = new TreeDataProvider<>(dataCash);
        cashStateTreeDataProvider.refreshAll();
        values = new ArrayList<>();
        cancelBtn.addClickListener((Button.ClickListener & Serializable) event -> close());
    }

    /**
     * The date is taken at start of day with the server zone's offset on that day. At +03:00 a date
     * becomes that day 00:00+03:00.
     */
    private void updateCashStateGrid(LocalDate dateTime, String shopId, String cashId) {
        // Clearing first keeps repeated loads from stacking rows, and a null date or empty answer
        // leaves the grid empty.
        clearResultGrid();
        if (dateTime != null) {
            LocalDateTime localDateTime = dateTime.atStartOfDay();
            OffsetDateTime odt = localDateTime.atZone(ZoneId.systemDefault()).toOffsetDateTime();
            SimpleMap operationDayIndex = operationDayApi
                    .findOperationDayInfoByDateAndStoreId(shopId, cashId, odt, DataType.CASH.getValue());
            // A null map or a map with no shifts leaves the grid as just cleared.
            if (operationDayIndex != null && operationDayIndex.getValue() != null && !operationDayIndex.getValue().isEmpty()) {
                for (Map.Entry<String, Object > entry : operationDayIndex.getValue().entrySet()) {
                    // Each shift value must be a LinkedHashMap of metric name to value, or the
                    // cast throws; a null metric value would throw on toString.
                    LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) entry.getValue();
                    // A shift key "2" becomes the root row "Смена № 2", with one leaf per metric
                    // whose value column holds the metric's text.
                    values.add(ResultValues.builder()
                            .name(String.format("Смена № %s", entry.getKey()))
                            .childrens(map.entrySet().stream()
                                    .map(e -> new ResultValues(e.getKey(), e.getValue().toString(), null))
                                    .collect(Collectors.toList())).build());
                }
                // Roots go in before their children because TreeData adds children only under a
                // parent it already holds.
                dataCash.addRootItems(values);
                values.forEach(value -> dataCash.addItems(value, value.getChildrens()));

                cashStateGrid.setDataProvider(cashStateTreeDataProvider);
                cashStateTreeDataProvider.refreshAll();
                // Expanding every shift shows all metrics at once instead of collapsed shift rows.
                cashStateGrid.expand(values);
            }
        }
    }

    private void clearResultGrid() {
        values.clear();
        dataCash.clear();
        cashStateTreeDataProvider.refreshAll();
    }

    private void createColumnGrid() {
        cashStateGrid.addColumn(ResultValues::getName).setCaption("Показатель");
        cashStateGrid.addColumn(ResultValues::getValues).setCaption("Значение");
    }

    public void showView(String shopId, String cashId) {
        addShortcutListener();
        // The listener reads the field's current date each time and keeps the shop and register
        // given here.
        cashStateDateField.addValueChangeListener((HasValue.ValueChangeListener & Serializable)e -> updateCashStateGrid(cashStateDateField.getValue(), shopId, cashId));
        // setValue fires the listener only when the date actually changes, so the explicit load
        // below ensures data appears even when today is already set.
        cashStateDateField.setValue(LocalDate.now());
        updateCashStateGrid(cashStateDateField.getValue(), shopId, cashId);
        slidePanelService.open(this);
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        // Each call builds a new operations object around rootLayout for the panel service.
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.SECOND_50);
    }

    protected void addShortcutListener() {
        // The registration is kept in the inherited field so removeShortcutListener can detach the
        // Esc handler later.
        registrationCloseShortcutListener = rootLayout
                .addShortcutListener(new ShortcutListener("Esc", ShortcutAction.KeyCode.ESCAPE, null) {
                    @Override
                    public void handleAction(Object sender, Object target) {
                        close();
                    }
                });
    }

    protected void removeShortcutListener() {
        // Guards against closing before showView ever registered a shortcut.
        if (registrationCloseShortcutListener != null) {
            registrationCloseShortcutListener.remove();
        }
    }

    private void close() {
        // The shortcut is removed first so a closed panel no longer reacts to Esc.
        removeShortcutListener();
        slidePanelService.close(this);
    }
}
