/*
 * Vaadin view for watching the cashes of a chosen shop and reviewing a shop's daily result
 * figures. Choosing a shop loads its cashes into a multi-select grid, and a Guava cache keyed by
 * cash id holds one CashControlData per cash. The cache loader returns a placeholder at once,
 * while a three-thread pool pings the cash, fetches its workshift state and today's workshifts,
 * and then replaces the entry through cashControlGridUpdate, which refreshes the row under the UI
 * lock. Grid columns read only what is already cached. Closing shifts sends a signal, writes
 * in-progress placeholders and re-polls those cashes every 30 seconds; the second tab turns a
 * server map of day figures into a two-level tree grid.
 */
package su.obvaza.controlcenter.views.operationday.cashcontrol;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.vaadin.data.HasValue;
import com.vaadin.data.TreeData;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Notification;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TreeGrid;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.ItemClickListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PreDestroy;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.customcomponents.selectors.WorkshiftSelectorWindow;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConnectionStatusApiImpl;
import su.obvaza.controlcenter.services.v2.api.MongoOperationDaysApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.WorkshiftsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseWorkshiftModel;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashState;
import su.obvaza.controlcenter.services.v2.models.CloseShiftResult;
import su.obvaza.controlcenter.services.v2.models.ConnectionStatus;
import su.obvaza.controlcenter.services.v2.models.MongoOperationDay;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shift;
import su.obvaza.controlcenter.services.v2.models.ShiftCloseInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.StatusLoadingSales;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.Workshift;
import su.obvaza.controlcenter.services.v2.models.WorkshiftState;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.tree.DocumentWorkshiftView;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@UIScope
@SpringView(name = "cashControlAndDayResult")
public class CashControlView extends BaseViewBuilder implements View, ISlideViewBuilder {

    /**
     * Placeholder text for both connection fields and the shift description of cashes whose close
     * signal was just accepted, shown until a fresh poll replaces the entry.
     */
    private static final String TEST_TEXT = "Устанавливается связь";
    /**
     * Style name returned by the style generators of the code, shift and drawer-sum columns.
     */
    private static final String ALIGN_TEXT_RIGHT = "v-align-right";
    private static final String UNKNOWN_TEXT = "Неизвестно";
    /**
     * Confirmation question for closing the operation day; it gets a warning prefix when any shift
     * closed with errors.
     */
    private static final String CLOSE_OPERATION_DAY_DIALOG = "Вы уверены, что хотите закрыть операционный день?";
    @RootElement
    @UiField
    private VerticalLayout cashControlRootLayout;
    @Autowired
    private ShopsApiImpl shopApi;
    /**
     * Shop id to shop name, reloaded in enter; both shop combo boxes hold only the keys and look
     * the name up here to build their captions.
     */
    private Map<String, String> shopCollection = new HashMap<>();
    @UiField
    private ComboBox<String> shopFilter;
    @UiField
    private ComboBox<String> resultShopFilter;
    @UiField
    private DateField resultDateField;
    @Autowired
    private CashesApiImpl cashApi;
    @UiField
    private Grid<Cash> cashControlGrid;
    @UiField
    private Grid<String> dayResultGrid;
    /**
     * Cashes of the selected shop; this list backs cashGridDataProvider directly, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<Cash> listCashCollection;
    /**
     * Same cashes indexed by id, for lookups by the id keys that the close-shift API returns and
     * that the cache uses.
     */
    private Map<String, Cash> mapCashCollection;
    private ListDataProvider<Cash> cashGridDataProvider;
    private TreeDataProvider<ResultValues> resultTreeDataProvider;
    /**
     * Tree behind resultTreeDataProvider; values holds the current root rows so they can be
     * expanded and later cleared.
     */
    private TreeData<ResultValues> dataDay;
    private List<ResultValues> values = new ArrayList<>();
    @UiField
    private Button updateGridBtn;
    @UiField
    private Button closeWorkshiftBtn;
    @UiField
    private Button closeOperationDayBtn;
    @UiField
    private Button showShiftsWithErrorsBtn;
    @UiField
    private Button showDocumentBtn;
    @UiField
    private Button showCashStateBtn;
    @UiField
    private TabSheet tabsheet;
    @UiField
    private TreeGrid<ResultValues> resultGrid;
    @Autowired
    private ConnectionStatusApiImpl connectionStatusApi;
    /**
     * Cash id to its latest status data, with no eviction of its own; entries go only through
     * clearDataGrid or are replaced by put. A load, started by getAll in updateCashGrid, returns
     * the placeholder from updateCashData, while renderers use getIfPresent so painting a row
     * never starts a ping.
     */
    private LoadingCache<String, CashControlData> dataCache = CacheBuilder.newBuilder()
            .build(
                    new CacheLoader<String, CashControlData>() {

                        @Override
                        public CashControlData load(String id) throws Exception {
                            return updateCashData(id);
                        }

                    });
    /**
     * Work queue of the pool below, kept as a field so updateCashGrid and detach can drop pings
     * that have not started yet.
     */
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    /**
     * Three fixed threads with an unbounded queue: at most three cashes are pinged at a time and
     * the rest wait in order.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(3, 3,
            0L, TimeUnit.MILLISECONDS,
            queue);
    @Autowired
    private WorkshiftsApiImpl workshiftsApi;
    @Autowired
    private DocumentWorkshiftView documentWorkshiftView;
    @Autowired
    private SlidePanelService slidePanelService;
    @Autowired
    private TreeObjectsApiImpl treeObjectsApi;
    @Autowired
    private MongoOperationDaysApiImpl operationDayApi;
    @Autowired
    private CashStateView cashStateView;
    /**
     * Set whenever currentOperationDay is fetched or saved: true when the server returned an
     * operation day. While true, cashControlGridUpdate leaves the close-day button alone.
     */
    private boolean isOperationDayClosed;
    /**
     * Today's operation day of the selected shop, or null; its cash states drive the operation-day
     * column.
     */
    private MongoOperationDay currentOperationDay;

    /**
     * Wires grids, buttons and filters. Changing the shop filter or pressing refresh reloads the
     * cash grid; changing the result shop or the date reloads the result tree; selection changes
     * recompute which buttons are enabled.
     */
    public CashControlView() {
        cashControlGrid.setSelectionMode(Grid.SelectionMode.MULTI);
        createColumnGrid();
        resultGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
        // A double click opens the documents of the clicked cash regardless of the current
        // selection.
        cashControlGrid.addItemClickListener((ItemClickListener<Cash> & Serializable) event -> {
            if (event.getMouseEventDetails().isDoubleClick()) {
                showDocumentsPanel(event.getItem().getId());
            }
        });
        // Both handlers read the new selection, so every change re-checks the single-selection
        // buttons and the close-shift button.
        cashControlGrid.asMultiSelect().addValueChangeListener((HasValue.ValueChangeListener & Serializable)e -> {
            handlingShowDocumentBtn();
            handlingCloseShiftButton();
        });
        listCashCollection = new ArrayList<>();
        mapCashCollection = new HashMap<>();
        cashGridDataProvider = new ListDataProvider<Cash>(listCashCollection);
        dataDay = new TreeData<>();
        resultTreeDataProvider = new TreeDataProvider<>(dataDay);
        cashControlGrid.setDataProvider(cashGridDataProvider);
        closeWorkshiftBtn.setIcon(ObvazaFontAwesome.CLIPBOARD_CHECK);
        updateGridBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        // The caption looks the id up in shopCollection at render time, so it follows the map
        // loaded in enter.
        shopFilter.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable) shopId -> "Магазин:" + shopCollection.get(shopId));
        resultShopFilter.clear();
        resultShopFilter.setItemCaptionGenerator((ItemCaptionGenerator<String> &  Serializable) shopId -> "Магазин:" + shopCollection.get(shopId));
        shopFilter.setEmptySelectionAllowed(false);
        resultShopFilter.setEmptySelectionAllowed(false);
        shopFilter.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> updateCashGrid());
        Formats.setDateInputMask(resultDateField);
        resultDateField.setValue(LocalDate.now());
        // Uses the current date field value; updateResultGrid itself returns early when the shop
        // or the date is missing.
        resultShopFilter.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> updateResultGrid(resultDateField.getValue()));
        updateGridBtn.addClickListener((Button.ClickListener & Serializable) e -> updateCashGrid());
        closeWorkshiftBtn.isDisableOnClick();
        closeWorkshiftBtn.addClickListener((Button.ClickListener & Serializable) e -> closeWorkshiftAction());
        showDocumentBtn.setIcon(ObvazaFontAwesome.BOOK_OPEN);
        // Both buttons act on the first selected cash; handlingShowDocumentBtn enables them only
        // when exactly one is selected.
        showDocumentBtn.addClickListener((Button.ClickListener & Serializable)
                event -> cashControlGrid.asMultiSelect().getFirstSelectedItem().ifPresent(item -> showDocumentsPanel(item.getId())));
        showCashStateBtn.setIcon(ObvazaFontAwesome.FILE_IMPORT);
        showCashStateBtn.addClickListener((Button.ClickListener & Serializable)
                event -> cashControlGrid.asMultiSelect().getFirstSelectedItem().ifPresent(item -> showCashStatePanel(item.getId())));
        // Reloads only when both the date and the result shop are set; clearing the date leaves
        // the shown tree unchanged.
        resultDateField.addValueChangeListener(e -> {
            if (e.getValue() != null && resultShopFilter.getValue() != null) {
                updateResultGrid(e.getValue());
            }
        });
        closeOperationDayBtn.setIcon(ObvazaFontAwesome.CALENDAR_DAY);
        showShiftsWithErrorsBtn.setIcon(ObvazaFontAwesome.EXCLAMATION_CIRCLE);
        showShiftsWithErrorsBtn.setEnabled(true);
        // Lists cashes whose last shift close reported errors, one line per cash as name and
        // joined error text, or a fixed message when there are none. Both parts are HTML-escaped
        // because the notification allows HTML content. Names come from mapCashCollection, keyed
        // by the same cash ids as the cache.
        showShiftsWithErrorsBtn.addClickListener((Button.ClickListener & Serializable) event -> {

            Map<String, String> cashCloseResult = getCloseShiftsResult();
            StringBuilder stringBuilder = new StringBuilder();
            if (MapUtils.isNotEmpty(cashCloseResult)) {
                for (Map.Entry<String, String> entry : cashCloseResult.entrySet()) {
                    stringBuilder.append(String.format("%s: %s%n",
                            StringEscapeUtils.escapeHtml4(mapCashCollection.get(entry.getKey()).getName()),
                            StringEscapeUtils.escapeHtml4(entry.getValue())));
                }
            } else {
                stringBuilder.append("Смен с ошибками нет");
            }
            Notification notification = new Notification(stringBuilder.toString(), Notification.Type.TRAY_NOTIFICATION);
            notification.setHtmlContentAllowed(true);
            // The tray notification stays for 5000 ms.
            notification.setDelayMsec(5000);
            notification.show(UI.getCurrent().getPage());
        });
        // Asks for confirmation, prefixing a warning when any cached cash has close errors;
        // building that text runs getCloseShiftsResult, which makes one server call per cached
        // cash.
        closeOperationDayBtn.addClickListener((Button.ClickListener & Serializable)
                event -> ConfirmDialog.show(UI.getCurrent(),
                "Внимание",
                MapUtils.isNotEmpty(getCloseShiftsResult()) ? String.format("Часть смен закрыто с ошибкой. %s",
                CLOSE_OPERATION_DAY_DIALOG) : CLOSE_OPERATION_DAY_DIALOG,
                    "Да", "Нет", (Runnable) () -> {
                        // A non-null saved day counts as success. The button is then disabled and
                        // the grid reloaded, which re-reads the day so the operation-day column
                        // shows each cash's closed state.
                        currentOperationDay = operationDayApi.saveOperationDay(shopFilter.getValue());
                        isOperationDayClosed = currentOperationDay != null;
                        closeOperationDayBtn.setEnabled(!isOperationDayClosed);
                        if (isOperationDayClosed) {
                            Notification.show("Операционный день закрыт", Notification.Type.TRAY_NOTIFICATION);
                            updateCashGrid();
                        } else {
                            Notification.show("Операционный день не закрыт", Notification.Type.TRAY_NOTIFICATION);
                        }
                    }));
    }

    /**
     * Renders one derived column from the cached entry of the cash. A cash with no entry yet gets
     * each case's fallback, such as "0" for the drawer sum or the unknown text for the connection.
     * A null cash gives an empty string.
     */
    private String getCashDataToGrid(Cash cash, TypeColumn type) {
        String result = "";
        if (cash != null) {
            CashControlData element = dataCache.getIfPresent(cash.getId());
            switch (type) {
                case SUM_DRAWER:
                    // Printed with two decimals, for example 120.5 shows as 120.50.
                    result = element != null && element.getSumDrawer() != null ? element.getSumDrawer().setScale(2).toString() : "0";
                    break;
                case CONNECT:
                    result = UNKNOWN_TEXT;
                    if (element != null && element.getCashConnectStatus() != null) {
                        result = element.getCashConnectStatus();
                    }
                    break;
                case STATUS:
                    result = getWorkshiftStatus(element);
                    break;
                case CASHIER:
                    result = "";
                    if (element != null && element.getWorkshiftstate() != null && element.getWorkshiftstate().getUser() != null) {
                        result = element.getWorkshiftstate().getUser().getUserName();
                    }
                    break;
                case OPERATION_DAY:
                    // With a known operation day, a cash shows closed or closed-with-error only
                    // when that day has a state for it, and stays unknown otherwise. Without a
                    // day, a cashier name or an open status means open, and a cashier without a
                    // name or a closed status means not opened.
                    result = UNKNOWN_TEXT;
                    if (element != null && element.getWorkshiftstate() != null) {
                        if (currentOperationDay != null && currentOperationDay.getCashStates() != null) {
                            Optional<CashState> optional = currentOperationDay.getCashStates().stream().filter(item -> cash.getId().equals(item.getCashId())).findFirst();
                            if (optional.isPresent()) {
                                CashState cashState = optional.get();
                                if (CollectionUtils.isNotEmpty(cashState.getErrors())) {
                                    result = "Закрыт с ошибкой";
                                } else {
                                    result = "Закрыт";
                                }
                            }
                        } else if ((element.getWorkshiftstate().getUser() != null && element.getWorkshiftstate().getUser().getUserName() != null)
                                || getPrimaryWorkshiftStatus(element) == WorkshiftStatus.OPEN) {
                            result = "Открыт";
                        } else if ((element.getWorkshiftstate().getUser() != null && element.getWorkshiftstate().getUser().getUserName() == null)
                                || getPrimaryWorkshiftStatus(element) == WorkshiftStatus.CLOSED) {
                            result = "Не открыт";
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Sends a close signal for the selected cashes whose cached state has canCloseShift true;
     * cashes with no cached state are left out of the request. It shows the per-cash results. For
     * each cash whose signal succeeded, it writes an in-close-process placeholder and schedules
     * polling.
     */
    private void closeWorkshiftAction() {
        Set<Cash> selectedItems = cashControlGrid.getSelectedItems();
        List<String> ids = selectedItems.stream()
                .filter(p -> {
                    CashControlData cashWithStatusWorkshift = dataCache.getIfPresent(p.getId());
                    if (cashWithStatusWorkshift != null && cashWithStatusWorkshift.getWorkshiftstate() != null) {
                        return BooleanUtils.isTrue(cashWithStatusWorkshift.getWorkshiftstate().getCanCloseShift());
                    }
                    return false;
                })
                .map(ServerObject::getId)
                .collect(Collectors.toList());
        Map<String, ShiftCloseInfo> result = cashApi.closeShiftCashes(ids);

        List<String> idsCashForUpdate = new ArrayList<>();
        // Fills idsCashForUpdate with the ids whose close signal returned error code 0.
        StringBuilder sb = getWorkshiftMessage(result, idsCashForUpdate);
        showNotification(sb);

        cashControlGrid.deselectAll();
        if (CollectionUtils.isNotEmpty(idsCashForUpdate)) {
            for (String id : idsCashForUpdate) {
                CashControlData object = dataCache.getIfPresent(id);
                if (object != null) {
                    dataCache.invalidate(id);
                }
                // The placeholder keeps canCloseShift false so the signal cannot be resent for
                // this cash, and its status label makes the shift column show the closing text.
                CashControlData codd = new CashControlData();
                codd.setCashConnectDescription(TEST_TEXT);
                codd.setCashConnectStatus(TEST_TEXT);
                // Truncated to whole seconds, for example 12:30:45.812 becomes 12:30:45.
                codd.setUpdateTime(LocalTime.now().truncatedTo(ChronoUnit.SECONDS));
                WorkshiftState ws = new WorkshiftState();
                ws.setCanCloseShift(Boolean.FALSE);
                Shift sh = new Shift();
                sh.setStatusDescription(TEST_TEXT);
                sh.setStatus(WorkshiftStatus.IN_CLOSE_PROCESS.label);
                ws.setShift(sh);
                codd.setWorkshiftstate(ws);
                dataCache.put(id, codd);
                cashGridDataProvider.refreshItem(mapCashCollection.get(id));
            }
            // Polling starts with count 0 and its first pass runs 30 seconds later. It uses a
            // single-thread scheduler that is shut down right after scheduling; by default a
            // shut-down ScheduledThreadPoolExecutor still runs delayed tasks already queued.
            lazyLoad(closeWorkshiftBtn, ui -> {
                int count = 0;
                // Every id starts as false, meaning its shift has not yet been seen leaving the
                // closing state.
                Map<String, Boolean> cashWorkshiftProcess = new ConcurrentHashMap<>();
                idsCashForUpdate.forEach(e -> {
                    Boolean b = cashWorkshiftProcess.put(e, false);
                });

                ScheduledExecutorService shedulerExecutorService = Executors.newSingleThreadScheduledExecutor();
                shedulerExecutorService.schedule(() -> {
                    workshiftUpdate(cashWorkshiftProcess, count);
                }, 30, TimeUnit.SECONDS);
                shedulerExecutorService.shutdown();
            }, true, TypeLoadingBlinder.SPINNER);
        }
    }

    /**
     * One polling pass for shift closing. A cash counts as done once it has left the current cash
     * list or its cached shift status is no longer in close process; a pending cash gets a fresh
     * updateCashData, whose result later replaces the cache entry. The pass reschedules itself
     * while any cash is pending and countLocal is at most 3: from count 0, passes run with
     * countLocal 1, 2, 3 and 4, so there are at most four, the last 120 seconds after the signal.
     */
    private synchronized void workshiftUpdate(Map<String, Boolean> cashWorkshiftProcess, int count) {
        int countLocal = count + 1;
        List<String> idsCashForUpdate = cashWorkshiftProcess.entrySet().stream()
                .filter(e -> BooleanUtils.isNotTrue(e.getValue()))
                .map(Map.Entry::getKey).collect(Collectors.toList());
        for (String id : idsCashForUpdate) {
            if (mapCashCollection.containsKey(id)) {
                CashControlData codd = dataCache.getIfPresent(id);
                if (codd != null && codd.getWorkshiftstate() != null) {
                    if (codd.getWorkshiftstate().getShift() != null) {
                        if (!WorkshiftStatus.IN_CLOSE_PROCESS.label.equals(codd.getWorkshiftstate().getShift().getStatus())) {
                            cashWorkshiftProcess.put(id, true);
                        }
                    }
                }
                if (BooleanUtils.isNotTrue(cashWorkshiftProcess.get(id))) {
                    // The placeholder from updateCashData has no workshift state, so this cash
                    // still counts as pending on the next pass until its ping has finished.
                    cashControlGridUpdate(id, updateCashData(id));
                }
            } else {
                cashWorkshiftProcess.put(id, true);
            }
        }
        if (cashWorkshiftProcess.entrySet().stream().anyMatch(e -> BooleanUtils.isNotTrue(e.getValue())) && countLocal <= 3) {
            ScheduledExecutorService shedulerExecutorService = Executors.newSingleThreadScheduledExecutor();
            shedulerExecutorService.schedule(() -> {
                workshiftUpdate(cashWorkshiftProcess, countLocal);
            }, 30, TimeUnit.SECONDS);
            shedulerExecutorService.shutdown();
        }
    }

    /**
     * Shows the per-cash close results as the description of a tray notification; HTML is allowed,
     * so the text must arrive escaped, as getWorkshiftMessage builds it.
     */
    private static void showNotification(StringBuilder sb) {
        Notification n = new Notification("Сигнал на закрытие смен", Notification.Type.TRAY_NOTIFICATION);
        n.setHtmlContentAllowed(true);
        n.setDescription(sb.toString());
        n.show(UI.getCurrent().getPage());
    }

    /**
     * Builds one line per cash from the close-shift response: the cash name, or its id when the
     * cash is not in the current list, then the outcome. Error code 0 adds the id to
     * idsCashForUpdate. Any other code marks the cached shift as not closable, stores the cash's
     * message as its status description and refreshes the row. A null info gives an unknown-state
     * line.
     */
    private StringBuilder getWorkshiftMessage(Map<String, ShiftCloseInfo> result, List<String> idsCashForUpdate) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ShiftCloseInfo> entry : result.entrySet()) {
            String id = entry.getKey();
            Cash cash = mapCashCollection.getOrDefault(id, null);
            sb.append("Касса ");
            if (cash != null) {
                sb.append(StringEscapeUtils.escapeHtml4(cash.getName()));
            } else {
                sb.append("С ID");
                sb.append(StringEscapeUtils.escapeHtml4(id));
            }
            sb.append(":");
            if (entry.getValue() != null) {
                if (entry.getValue().getErrorCode().equals(0)) {
                    sb.append("C\u0438\u0433\u043d\u0430\u043b на закрытие смены отправлен успешно");
                    idsCashForUpdate.add(id);
                } else {
                    sb.append("Закрытие смены запрещено.");
                    sb.append("Сообщение от кассы:");
                    sb.append(StringEscapeUtils.escapeHtml4(entry.getValue().getErrorMessage()));
                    CashControlData element = dataCache.getIfPresent(id);
                    if (element != null && element.getWorkshiftstate() != null && element.getWorkshiftstate().getShift() != null) {
                        element.getWorkshiftstate().setCanCloseShift(false);
                        element.getWorkshiftstate().getShift().setStatusDescription(entry.getValue().getErrorMessage());
                        dataCache.put(id, element);
                        cashGridDataProvider.refreshItem(mapCashCollection.get(id));
                    }
                }
            } else {
                sb.append("Закрытие смены с неизвестным состоянием");
            }
            sb.append("\n");
        }
        // Only an empty response leaves the builder empty, since each entry appends at least its
        // prefix.
        if (sb.length() == 0) {
            sb.append("Нет данных о кассах");
        }
        return sb;
    }

    /**
     * Enables close-shift only for a non-empty selection in which every cash has a cached
     * workshift state with canCloseShift true. For example, three selected cashes, two with true
     * and one without a cache entry, leave the button disabled.
     */
    private void handlingCloseShiftButton() {
        Set<Cash> selectedItems = cashControlGrid.getSelectedItems();
        boolean isSelectedOnlyCanCloseWorkshift = false;
        if (CollectionUtils.isNotEmpty(selectedItems)) {
            isSelectedOnlyCanCloseWorkshift = selectedItems
                    .stream()
                    .noneMatch(p -> {
                        CashControlData cashWithStatusWorkshift = dataCache.getIfPresent(p.getId());
                        if (cashWithStatusWorkshift != null && cashWithStatusWorkshift.getWorkshiftstate() != null) {
                            return BooleanUtils.isNotTrue(cashWithStatusWorkshift.getWorkshiftstate().getCanCloseShift());
                        }
                        return true;
                    });
        }
        closeWorkshiftBtn.setEnabled(isSelectedOnlyCanCloseWorkshift);
    }

    /**
     * Defines the cash grid columns in display order, then the two result columns. The sales-time
     * column calls treeObjectsApi.getSalesInfo for its row each time the value is computed, and
     * shows nothing when no info comes back.
     */
    private void createColumnGrid() {
        cashControlGrid.addColumn((ValueProvider<Cash, String> & Serializable) rowItem -> {
            return ((TreeObject) rowItem).getCode();
        }).setId("code").setCaption("Код кассы").setStyleGenerator((StyleGenerator<Cash> & Serializable) rowItem -> ALIGN_TEXT_RIGHT);
        cashControlGrid.addColumn((ValueProvider<Cash, String> & Serializable) rowItem -> {
            return ((ServerObject) rowItem).getName();
        }).setId("name").setCaption("Название кассы");
        cashControlGrid.addColumn((ValueProvider<Cash, String> & Serializable) rowItem -> {
            return getCashDataToGrid(rowItem, TypeColumn.CONNECT);
        }).setId("connect")
                .setCaption("Статус");
        cashControlGrid.addColumn((ValueProvider<Cash, String> & Serializable) rowItem -> getCashDataToGrid(rowItem,  TypeColumn.STATUS))
                .setId("statusWorkshift")
                .setCaption("Текущая смена").setStyleGenerator((StyleGenerator<Cash> & Serializable) rowItem -> ALIGN_TEXT_RIGHT);
        cashControlGrid.addColumn((ValueProvider<Cash, String> & Serializable) rowItem -> getCashDataToGrid(rowItem, TypeColumn.CASHIER))
                .setId("cashierName").setCaption("Кассир");
        cashControlGrid.addColumn((ValueProvider<Cash, String> & Serializable) rowItem -> getCashDataToGrid(rowItem, TypeColumn.SUM_DRAWER))
                .setCaption("Сумма в ДЯ").setStyleGenerator((StyleGenerator<Cash> & Serializable) rowItem -> ALIGN_TEXT_RIGHT);
        cashControlGrid.addColumn((ValueProvider<Cash, OffsetDateTime> & Serializable) rowItem -> {
            StatusLoadingSales salesInfo = treeObjectsApi.getSalesInfo(rowItem.getId());
            return salesInfo != null ? salesInfo.getLastLoadingSale() : null;
        }).setRenderer(Formats.getRendererDateTime()).setCaption("Актуальность");
        cashControlGrid.addColumn((ValueProvider<Cash, String> & Serializable) rowItem -> getCashDataToGrid(rowItem, TypeColumn.OPERATION_DAY))
                .setCaption("Операционный день");
        resultGrid.addColumn(ResultValues::getName).setCaption("Показатель");
        resultGrid.addColumn(ResultValues::getValues).setCaption("Значение");
    }

    /**
     * Stores a cash's data in the cache, refreshes its row, then decides whether the close-day
     * button may be enabled. Runs through UI.access when the grid is attached, so pool threads
     * change components under the session lock, and runs directly otherwise. A cash no longer in
     * the provider is ignored, so late pings for a previous shop change nothing.
     */
    private void cashControlGridUpdate(String id, CashControlData codd) {
        Runnable update = () -> {
            Optional<Cash> optionalCash = cashGridDataProvider.getItems().stream()
                    .filter(cash -> cash.getId().equals(id))
                    .findFirst();
            if (optionalCash.isPresent()) {
                synchronized (optionalCash.get()) {
                    dataCache.put(id, codd);
                    cashGridDataProvider.refreshItem(optionalCash.get());

                    // True only when every cached entry has a closed or close-error shift; an
                    // entry without state maps to UNKNOWN_STATUS and blocks it. The server is then
                    // asked whether today's day already exists, and the button is enabled only if
                    // it does not.
                    boolean isCloseOperationDayPossible = dataCache.asMap().entrySet().stream()
                            .noneMatch(item -> {
                                WorkshiftStatus workshiftStatus = getPrimaryWorkshiftStatus(item.getValue());
                                return workshiftStatus != WorkshiftStatus.CLOSED && workshiftStatus != WorkshiftStatus.ERROR_ON_CLOSE;
                            });
                    if (isCloseOperationDayPossible && !isOperationDayClosed) {
                        SimpleBoolean simpleBoolean = operationDayApi.existOperationDayByDateAndStoreId(shopFilter.getValue(), OffsetDateTime.now());
                        if (simpleBoolean != null) {
                            closeOperationDayBtn.setEnabled(BooleanUtils.isFalse(simpleBoolean.getValue()));
                        }
                    }
                }
            }
        };
        UI ui = cashControlGrid.getUI();
        if (ui != null) {
            ui.access(update);
        } else {
            update.run();
        }
    }

    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        tabsheet.setSelectedTab(0);
        closeWorkshiftBtn.setEnabled(false);
        shopFilter.clear();
        resultShopFilter.clear();
        clearDataGrid();
        // Filters on the id field with the inherited EXCLUDE_SHOP_WITH_ALL_ID constant and
        // requests the name field, giving a map from shop id to name.
        shopCollection = shopApi.findFieldMap(new FilterBuilder().add("id", EXCLUDE_SHOP_WITH_ALL_ID).build(), "name");
        Set<String> shopkeySet = shopCollection.keySet();
        shopFilter.setItems(shopkeySet);
        resultShopFilter.setItems(shopkeySet);
        resultDateField.setValue(LocalDate.now());
        if (shopkeySet.size() == 1) {
            shopFilter.setValue(shopkeySet.iterator().next());
        }
    }

    /**
     * Reloads the cash grid for the selected shop. The operation day is re-read first so
     * isOperationDayClosed matches this shop; the selection is cleared and queued pings are
     * dropped. With a shop chosen, cashes are fetched by parentId and indexed by id, and a lazy
     * load fills the cache with placeholders, starting one ping per cash, before refreshing all
     * rows. Without a shop, everything is cleared.
     */
    private void updateCashGrid() {
        currentOperationDay = operationDayApi.findOperationDayByDateAndStoreId(shopFilter.getValue(), OffsetDateTime.now());
        isOperationDayClosed = currentOperationDay != null;
        cashControlGrid.deselectAll();
        queue.clear();
        closeWorkshiftBtn.setEnabled(false);
        if (StringUtils.isNotEmpty(shopFilter.getValue())) {
            clearDataGrid();
            listCashCollection.addAll(
                    cashApi.find(new FilterBuilder().add("parentId", shopFilter.getValue()).build())
            );
            // Collectors.toMap throws IllegalStateException if two cashes share an id.
            mapCashCollection.putAll(listCashCollection
                    .stream()
                    .collect(Collectors.toMap(ServerObject::getId, e -> e))
            );
            updateGridBtn.setEnabled(CollectionUtils.isNotEmpty(listCashCollection));
            lazyLoad(cashControlGrid,  ui -> {
                if (CollectionUtils.isNotEmpty(listCashCollection)) {
                    dataCache.getAll(listCashCollection.stream()
                            .map(ServerObject::getId)
                            .collect(Collectors.toList()));
                }
                cashGridDataProvider.refreshAll();
            }, true, TypeLoadingBlinder.SPINNER);
        } else {
            clearDataGrid();
            cashGridDataProvider.refreshAll();
        }
    }

    /**
     * Rebuilds the result tree for a date and the selected result shop, clearing it first so a
     * missing or empty answer leaves an empty tree. Each top-level entry of the returned map
     * becomes a root row, and each entry of its nested map becomes a child row holding the value's
     * text. For example, key A with {x=1, y=2} gives root A with children x "1" and y "2".
     */
    private void updateResultGrid(LocalDate dateTime) {
        clearResultGrid();
        if (dateTime == null || StringUtils.isEmpty(resultShopFilter.getValue())) {
            return;
        }

        LocalDateTime localDateTime = dateTime.atStartOfDay();
        // Uses the server zone's offset on the chosen day. For example, +03:00 turns the chosen day
        // into its 00:00+03:00.
        OffsetDateTime odt = localDateTime.atZone(ZoneId.systemDefault()).toOffsetDateTime();
        SimpleMap operationDayIndex = operationDayApi.findOperationDayInfoByDateAndStoreId(resultShopFilter.getValue(),
                null, odt, DataType.DAY.getValue());
        if (operationDayIndex == null || operationDayIndex.getValue() == null || operationDayIndex.getValue().isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : operationDayIndex.getValue().entrySet()) {
            // Each value is cast to LinkedHashMap, so this level of the server map must hold
            // nested maps; any other type throws ClassCastException.
            LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) entry.getValue();
            values.add(
                    ResultValues.builder()
                            .name(entry.getKey())
                            .childrens(map.entrySet()
                                    .stream()
                                    .map(e -> new ResultValues(e.getKey(), e.getValue().toString(), null))
                                    .collect(Collectors.toList()))
                            .build()
            );
        }

        // Roots go in before their children, because TreeData needs a parent to exist before
        // children are added under it.
        dataDay.addRootItems(values);
        values.forEach(value -> dataDay.addItems(value, value.getChildrens()));

        resultGrid.setDataProvider(resultTreeDataProvider);
        resultTreeDataProvider.refreshAll();
        // Expands every root so all child rows are visible at once.
        resultGrid.expand(values);
    }

    /**
     * Empties the root list and the tree, then refreshes so the grid shows no rows.
     */
    private void clearResultGrid() {
        values.clear();
        dataDay.clear();
        resultTreeDataProvider.refreshAll();
    }

    /**
     * Empties the cash list and its index and drops every cache entry; it does not refresh the
     * provider itself.
     */
    private void clearDataGrid() {
        listCashCollection.clear();
        mapCashCollection.clear();
        dataCache.invalidateAll();
    }

    /**
     * Cache loader for one cash. It returns at once a placeholder with a checking text, an unknown
     * link time and no workshift state. It also queues a pool task that builds the real entry and
     * hands it to cashControlGridUpdate, which replaces this placeholder.
     */
    private synchronized CashControlData updateCashData(String id) {
        final CashControlData codd = new CashControlData();
        codd.setCashConnectStatus("Проверка связи...");
        codd.setCashConnectDescription("Время связи: неизвестно");
        codd.setWorkshiftstate(null);
        codd.setUpdateTime(LocalTime.now().truncatedTo(ChronoUnit.SECONDS));
        executorService.execute(()->{
            Thread.currentThread().setName("pingToCash (" + id + ")");
            String result = "";
            // Only an OK status leads to fetching the workshift state: a state with a user name
            // gives active, otherwise idle. A missing or failed status gives unavailable, with an
            // empty description and no state.
            ConnectionStatus status = connectionStatusApi.get(id, TreeObjectType.CASH);
            String description = "";
            WorkshiftState workshiftState = null;
            if (status != null && status.getStatus() == ConnectionStatus.StatusEnum.OK) {
                description = String.format("Время связи: %d ms", status.getTimeout());
                workshiftState = cashApi.getCashState(id);
                if (workshiftState != null && workshiftState.getUser() != null && workshiftState.getUser().getUserName() != null) {
                    result = "Активна";
                } else {
                    result = "В простое";
                }
            } else {
                result = "Не доступна";
            }
            CashControlData lazyCodd = new CashControlData();
            lazyCodd.setCashConnectStatus(result);
            lazyCodd.setCashConnectDescription(description);
            lazyCodd.setWorkshiftstate(workshiftState);
            lazyCodd.setUpdateTime(LocalTime.now().truncatedTo(ChronoUnit.SECONDS));

            // The cash must still be in listCashCollection; if the shop was changed meanwhile,
            // this throws and the task ends before touching the cache.
            Cash currentCash = listCashCollection.stream()
                    .filter(i -> i.getId().equals(id))
                    .findAny()
                    .orElseThrow(() -> new IllegalArgumentException(String.format("Cash with id %s not found in cashes list", id)));
            List<Workshift> workshifts = workshiftsApi.findWorkshiftsByDateAndStoreIdAndCashCode(currentCash.getParentId(),
                    currentCash.getCode(), OffsetDateTime.now());
            // The drawer sum adds the sumDrawer of every workshift found for the cash today,
            // starting from zero; for example 100.50 and 20.00 give 120.50. With a null list,
            // workshifts and sum stay unset and the column shows 0.
            if (workshifts != null) {
                lazyCodd.setWorkshifts(workshifts);
                lazyCodd.setSumDrawer(workshifts.stream().map(BaseWorkshiftModel::getSumDrawer).reduce(BigDecimal.ZERO, BigDecimal::add));
            }
            cashControlGridUpdate(id, lazyCodd);
        });
        return codd;
    }

    /**
     * Interrupts running pings and discards queued ones when the bean is destroyed.
     */
    @PreDestroy
    private void preDestroy() {
        executorService.shutdownNow();
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    /**
     * Drops queued pings on detach. Pings already running still finish and post through
     * cashControlGridUpdate, which runs directly when the grid has no UI.
     */
    @Override
    public void detach() {
        super.detach();
        queue.clear();
    }

    /**
     * Opens this view in the slide panel service on every attach.
     */
    @Override
    public void attach() {
        super.attach();
        slidePanelService.open(this);
    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(cashControlRootLayout, SlidePanelService.Location.CASH_CONTROL_VIEW);
    }

    @Override
    protected Component getViewRootElement() {
        return slidePanelService.getSlidePanelComposite();
    }

    /**
     * Opens documents of today's workshifts for a cash. With no cached workshifts it shows a
     * notice; with one it opens that workshift directly; with several it shows a selector and
     * opens the accepted one.
     */
    private void showDocumentsPanel(String cashId) {
        CashControlData element = dataCache.getIfPresent(cashId);
        if (element == null || CollectionUtils.isEmpty(element.getWorkshifts())) {
            Notification.show("На данной кассе сегодня смена ещё не была открыта");
        } else {
            List<Workshift> workshifts = element.getWorkshifts();
            if (workshifts.size() == 1) {
                documentWorkshiftView.showView(workshifts.get(0).getWorkshiftId(), false);
            } else {
                WorkshiftSelectorWindow selectorWindow = new WorkshiftSelectorWindow(workshifts);
                selectorWindow.addAcceptListener(selectedWorkshift -> {
                    if (selectedWorkshift != null) {
                        documentWorkshiftView.showView(selectedWorkshift.getWorkshiftId(), false);
                    }
                });
                UI.getCurrent().addWindow(selectorWindow);
            }
        }
    }

    private void showCashStatePanel(String cashId) {
        cashStateView.showView(shopFilter.getValue(), cashId);
    }

    /**
     * Both buttons need exactly one selected cash.
     */
    private void handlingShowDocumentBtn() {
        Set<Cash> selectedItems = cashControlGrid.asMultiSelect().getSelectedItems();
        showDocumentBtn.setEnabled((CollectionUtils.isNotEmpty(selectedItems) && selectedItems.size() == 1));
        showCashStateBtn.setEnabled((CollectionUtils.isNotEmpty(selectedItems) && selectedItems.size() == 1));
    }

    /**
     * Maps the cached shift status label to the enum. A missing entry, state or shift gives
     * UNKNOWN_STATUS, while a label matching no constant makes findByLabel throw.
     */
    private static WorkshiftStatus getPrimaryWorkshiftStatus(CashControlData element) {
        if (element != null && element.getWorkshiftstate() != null && element.getWorkshiftstate().getShift() != null) {
            return WorkshiftStatus.findByLabel(element.getWorkshiftstate().getShift().getStatus());
        }
        return WorkshiftStatus.UNKNOWN_STATUS;
    }

    /**
     * Text for the shift column. An open shift shows its number, or the no-data text if the number
     * is null; the other states show fixed phrases, and a missing shift shows no data.
     */
    private static String getWorkshiftStatus(CashControlData element) {
        String result = "Нет данных";
        if (element == null || element.getWorkshiftstate() == null || element.getWorkshiftstate().getShift() == null) {
            return result;
        }
        WorkshiftStatus workshiftStatus = getPrimaryWorkshiftStatus(element);
        switch (workshiftStatus) {
            case OPEN:
                Integer shiftNumber = element.getWorkshiftstate().getShift().getShift();
                result = shiftNumber != null ? String.valueOf(shiftNumber) : result;
                break;
            case NEW_STATUS:
                result = "В процессе открытия";
                break;
            case IN_CLOSE_PROCESS:
                result = "В процессе закрытия";
                break;
            case ERROR_ON_CLOSE:
                result = "Ошибка закрытия смены";
                break;
            case CLOSED:
                result = "Не открыта";
                break;
            default:
                result = "Неизвестный статус";
                break;
        }
        return result;
    }

    /**
     * Asks the server for the last close-shift result of every cash in the cache, one call per
     * cash. It keeps only cashes whose result has errors, mapping each id to the values of its
     * error maps joined into one string. An empty cache gives an empty map.
     */
    private Map<String, String> getCloseShiftsResult() {
        Map<String, String> cashCloseResult = new HashMap<>();
        dataCache.asMap().forEach((key, value) -> {
            CloseShiftResult closeShiftResult = cashApi.getCloseShiftResult(key);
            if (closeShiftResult != null && CollectionUtils.isNotEmpty(closeShiftResult.getErrors())) {
                cashCloseResult.put(key, StringUtils.join(closeShiftResult.getErrors()
                        .stream().map(Map::values).collect(Collectors.toList())));
            }
        });
        return cashCloseResult;
    }

    /**
     * Selects which derived value getCashDataToGrid returns for a column.
     */
    private enum TypeColumn {
        STATUS, CONNECT, CASHIER, SUM_DRAWER, OPERATION_DAY;
    }

    /**
     * Shift states keyed by the exact, case-sensitive label stored in the shift status;
     * closeWorkshiftAction also writes IN_CLOSE_PROCESS's label into local placeholders.
     */
    private enum WorkshiftStatus {
        NEW_STATUS("new"),
        OPEN("open"),
        CLOSED("closed"),
        IN_CLOSE_PROCESS("inCloseProcess"),
        ERROR_ON_CLOSE("errorOnClose"),
        UNKNOWN_STATUS("unknownStatus");

        public final String label;

        WorkshiftStatus(String label) {
            this.label = label;
        }

        /**
         * Linear search over the constants; a null or unmatched label throws
         * IllegalArgumentException rather than returning UNKNOWN_STATUS.
         */
        public static WorkshiftStatus findByLabel(String label) {
            for (WorkshiftStatus v : values()) {
                if (v.label.equals(label)) {
                    return v;
                }
            }
            throw new IllegalArgumentException(String.format("Registered unknown workshift status %s", label));
        }
    }
}
