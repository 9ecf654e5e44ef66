/*
 * Builds the shared detail view for tree objects such as cashes and middle servers: a main panel
 * with IP, exchange state and categories, a queue tab and a log tab. The constructor wires both
 * grids and a tab-change listener, init then creates the log data provider, and fillFields fills
 * the labels, limits the log filter to the current object and decides whether the config-download
 * button shows. The queue grid loads through a LazyListDataProvider that calls the queue API for
 * the current object. The log grid pages through a CallbackDataProvider driven by a RequestFilter
 * whose map the column filters share. Grid loaders and buttons read currentTreeObject from the
 * base view when they run, so it must be set before either tab loads data.
 */
package su.obvaza.controlcenter.views.tree;

import com.google.common.collect.ImmutableList;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.ClientConnector;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.DescriptionGenerator;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.renderers.HtmlRenderer;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customproviders.LazyListDataProvider;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.v2.api.LogRecordsApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.QueueMessageApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.LogRecord;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.MiddleServerState;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.QueueMessage;
import su.obvaza.controlcenter.services.v2.models.RestoreDashboardTreeObject;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.views.LoadCashConfigWindow;
import su.obvaza.controlcenter.views.SshUserSelectorWindow;
import su.obvaza.controlcenter.views.gridfilters.GridComboBoxStringFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDateFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridMultiComboBoxFilter;
import su.obvaza.controlcenter.views.tree.badges.BadgesProvider;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseShopsObjectView<T extends Endpoint> extends BaseTreeView<T> {

    /**
     * These must equal the tab captions exactly. The tab-change listener switches on the selected
     * tab's caption, so renaming a tab in the layout without changing these stops its reload.
     */
    private static final String LOG_TAB = "Лог";
    private static final String QUEUE_TAB = "Очередь";
    /**
     * Only these tree object types may show the cash config download button.
     * setupDownloadConfigButton also requires the user's LOAD_CASH_CONFIG right.
     */
    private static final List<TreeObjectType> AVAILABLE_TYPE_FOR_DOWNLOAD_CONFIG = ImmutableList.of(TreeObjectType.CASH, TreeObjectType.CASH_SST, TreeObjectType.CASH_HYBRID);

    ///////////////////////////////////  Основное меню  ///////////////////////

    @UiField
    private Label ip;

    /**
     * Filled by fillExchangeStateValue from the season and exchange flags of the bound bean.
     */
    @UiField
    private Label exchangeState;

    /**
     * The bound list is shown as one string built from each element's name property, as the
     * converter annotations declare.
     */
    @UiField
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    @DisplayValue("name")
    private Label categories;

    ///////////////////////////////////  Основное меню  ///////////////////////

    ///////////////////////////////////  Очередь  //////////////////////////////

    @Autowired
    private QueueMessageApiImpl queueMessageApiImpl;

    @UiField
    private Grid<QueueMessage> gridQueue;

    /**
     * The annotation limits this button to the CENTRAL, SINGLE and MIDDLE hierarchy modes.
     */
    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button updateQueue;

    /**
     * Requires the MANAGE_CASHES role, as does removeAllQueue.
     */
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button removeQueue;

    @UiField
    private BtnFileDownload<QueueMessage> downloadQueue;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button removeAllQueue;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button startExchange;

    /**
     * Built at the end of addGridQueue. Its loader runs again on each refreshAll, and the column
     * type filter is set on it as a predicate.
     */
    private LazyListDataProvider<QueueMessage> queueDataProvider;

    ///////////////////////////////////  Очередь  //////////////////////////////

    ///////////////////////////////////  Лог  //////////////////////////////////

    @Autowired
    private LogRecordsApiImpl logRecordApiImpl;

    @Autowired
    private MiddleServersApiImpl middleServersApi;

    @UiField
    private Grid<LogRecord> gridLog;

    /**
     * The filter map carried by requestFilterLog. Column filters and setBaseFilterLogGrid change
     * it, then pass requestFilterLog to the provider again so the change takes effect.
     */
    private Map<String, Object> filters;
    /**
     * Created in setDataProviderGridLog during init. Listeners and setBaseFilterLogGrid use it, so
     * they must not run before init.
     */
    private ConfigurableFilterDataProvider<LogRecord, Void, RequestFilter> filterLogDataProvider;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button updateLog;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button downloadCashConfig;

    /**
     * Created once in addGridLog and reused for every query. Besides the column filters, its map
     * also holds the objectId key.
     */
    private RequestFilter requestFilterLog;

    ///////////////////////////////////  Лог  //////////////////////////////////

    ///////////////////////////////////  Дополнительное меню  //////////////////

    @UiField
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    @DisplayValue("name")
    private Label tags;

    ///////////////////////////////////  Дополнительное меню  //////////////////

    @UiField
    private VerticalLayout queueLayout;
    @UiField
    private VerticalLayout logLayout;
    @UiField
    private VerticalLayout dictSubMenu;

    /**
     * addElementsToWidgetPanel replaces this with a fresh layout placed in the widget panel.
     * fillFields renders the dictionary-count badge into it.
     */
    @UiField
    protected VerticalLayout statusIconDictionariesCountInQueueState;
    @Autowired
    private PropertiesApiImpl propertiesApi;
    private LoadCashConfigWindow cashConfigWindow;
    /**
     * Rebuilt by setupDownloadConfigButton whenever the button is visible. downloadCashConfig
     * opens whichever instance is current.
     */
    private SshUserSelectorWindow userSelectWindow;

    /**
     * This relies on the superclass constructor having built tabsheet and bound the layout fields,
     * because the grids and buttons are configured here.
     */
    public BaseShopsObjectView(Class<T> modelClass) {
        super(modelClass);

        tabsheet.addStyleName("tabsheet-overflow-content");

        // Tabs are picked by position, not caption, so the layout's tab order decides which tabs
        // get these icons.
        tabsheet.getTab(2).setIcon(ObvazaFontAwesome.INDENT);
        tabsheet.getTab(3).setIcon(VaadinIcons.FILE_SEARCH);

        addGridQueue();
        addGridLog();

        // Each tab reloads on entry. The log tab limits its filter to the current object again and
        // refreshes; the queue tab reloads the queue list; other tabs do nothing.
        tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) event -> {
            TabSheet t = event.getTabSheet();
            switch (t.getSelectedTab().getCaption()) {
                case LOG_TAB:
                    setBaseFilterLogGrid();
                    break;
                case QUEUE_TAB:
                    gridQueue.getDataProvider().refreshAll();
                    break;
                default:
                    break;
            }

        });

    }

    /**
     * Takes the layout name from the superclass, so a direct subclass loads the layout named
     * BaseShopsObjectView, and all direct subclasses share one XML.
     */
    @Override
    protected String setNameXmlLayout() {
        return getClass().getSuperclass().getSimpleName();
    }

    /**
     * The log provider is created only after super.init(), and applyPermissions runs last, after
     * the grids and provider are ready.
     */
    @Override
    protected void init() {
        super.init();
        setDataProviderGridLog();
        applyPermissions();
    }

    /**
     * Runs after super.fillFields, then reads the binder bean for the exchange state and
     * currentTreeObject for the log filter and the download button. The badge is drawn into
     * statusIconDictionariesCountInQueueState using currentTreeObjectModel.
     */
    @Override
    public void fillFields(TreeObject treeObject, boolean isMcsObject) {
        super.fillFields(treeObject, isMcsObject);
        fillExchangeStateValue();
        setBaseFilterLogGrid();
        setupDownloadConfigButton();

        badgesProvider
                .getBadge(BadgesProvider.BadgeType.DICTIONARY_COUNT_STATUS)
                .create(UI.getCurrent(), statusIconDictionariesCountInQueueState, currentTreeObjectModel);
    }

    /**
     * The season flag wins: if seasonOn is TRUE, the label shows the OFF text whatever exchangeOn
     * is. Otherwise, exchangeOn null or FALSE gives PAUSE, and only TRUE gives ON. Example:
     * seasonOn=null with exchangeOn=null gives PAUSE.
     */
    private void fillExchangeStateValue() {
        if (BooleanUtils.isTrue(binder.getBean().getSeasonOn())) {
            exchangeState.setValue(Dict.EXCHANGE_STATE.get(ExchangeState.OFF));
        } else {
            if (BooleanUtils.isNotTrue(binder.getBean().getExchangeOn())) {
                exchangeState.setValue(Dict.EXCHANGE_STATE.get(ExchangeState.PAUSE));
            } else {
                exchangeState.setValue(Dict.EXCHANGE_STATE.get(ExchangeState.ON));
            }
        }
    }

    @Override
    protected void addElementsToWidgetPanel(ComponentContainer widgetPanel) {
        super.addElementsToWidgetPanel(widgetPanel);
        statusIconDictionariesCountInQueueState = new VerticalLayout();
        widgetPanel.addComponent(statusIconDictionariesCountInQueueState);
    }

    /**
     * The button shows only for CASH, CASH_SST or CASH_HYBRID objects when the session user's
     * LOAD_CASH_CONFIG right value is true. When shown, it fetches the SSH property templates and
     * builds a new selector window. The window's accept action opens a LoadCashConfigWindow for
     * the chosen template and casts the current object to Cash.
     */
    private void setupDownloadConfigButton() {
        boolean visibleDownloadConfigBtn = AVAILABLE_TYPE_FOR_DOWNLOAD_CONFIG.contains(currentTreeObject.getTreeObjectType())
                && SessionUser.get().getUserRights().get(UserRightName.LOAD_CASH_CONFIG.name()).getValue();
        if (visibleDownloadConfigBtn) {
            List<SshPropertyTemplate> sshPropertyTemplates = propertiesApi.findSshPropertyTemplates();
            // Reads userSelectWindow when the user accepts, so it takes the selection from the
            // window instance built just below.
            Runnable acceptAction = () -> {
                SshPropertyTemplate selectedItem = userSelectWindow.getSelectedItem();
                cashConfigWindow = new LoadCashConfigWindow(logRecordApiImpl, (Cash) currentTreeObject, selectedItem);
                UI.getCurrent().addWindow(cashConfigWindow);
            };
            userSelectWindow = new SshUserSelectorWindow(sshPropertyTemplates, acceptAction).autoClosable(true);
        }
        downloadCashConfig.setVisible(visibleDownloadConfigBtn);
    }

    /**
     * Packs the current object's id and the text of its type into a RestoreDashboardTreeObject.
     * Throws IllegalArgumentException when the id is null or empty or the type is null.
     */
    public RestoreDashboardTreeObject getObjectInfo() {
        String currentId = currentTreeObject.getId();
        if (StringUtils.isEmpty(currentId)) {
            throw new IllegalArgumentException("Объект не может не иметь id");
        }

        TreeObjectType currentType = currentTreeObject.getTreeObjectType();

        if (currentType == null) {
            throw new IllegalArgumentException("Объект не может не иметь тип");
        }

        RestoreDashboardTreeObject cObject = new RestoreDashboardTreeObject();
        cObject.setObjectId(currentId);
        cObject.setObjectType(currentType.toString());
        return cObject;
    }

    /**
     * Defines the queue columns, the type filter, the selection rules and the button actions, then
     * installs the lazy provider last. It is called from the constructor, so the listeners read
     * currentTreeObject only when they fire.
     */
    public void addGridQueue() {

        startExchange.setIcon(ObvazaFontAwesome.SYNC_ALT);
        removeAllQueue.setIcon(ObvazaFontAwesome.ERASER);

        // The task column shows the dictionary label for the message type, or the raw type when
        // the dictionary has no entry.
        Grid.Column<QueueMessage, String> queueMessage = gridQueue.addColumn((ValueProvider<QueueMessage, String> & Serializable) queueMessaage -> Optional.ofNullable(Dict.TYPE_QUEUE_MESSAGE.get(queueMessaage.getType())).orElseGet(queueMessaage::getType))
                .setCaption("Задача")
                .setMaximumWidth(250)
                .setSortable(false);

        gridQueue.addColumn((ValueProvider<QueueMessage, String> & Serializable) QueueMessage::getInfo)
                .setCaption("Информация")
                .setHidable(true).setSortable(false);

        gridQueue.addColumn((ValueProvider<QueueMessage, OffsetDateTime> & Serializable) QueueMessage::getSendDate)
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Дата")
                .setHidable(true).setSortable(false);

        gridQueue.addColumn((ValueProvider<QueueMessage, Long> & Serializable) QueueMessage::getSize)
                .setCaption("Размер").setMaximumWidth(150)
                .setHidable(true).setSortable(false);

        // Only one type filter is active at a time: each change clears earlier predicates, then
        // adds one matching the first selected value exactly.
        GridFilter.FilterChangeListener filterQueue = new GridFilter.FilterChangeListener() {
            @Override
            public void filterClear(GridFilter filter, String identificator) {
                queueDataProvider.clearFilters();
            }

            @Override
            public void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue) {
                queueDataProvider.clearFilters();
                queueDataProvider.addFilter((SerializablePredicate<QueueMessage> & Serializable) message -> message.getType().equals(((StringFilter) filterObject).getValues().get(0)));
            }
        };

        addFilterToGrid(gridQueue, queueMessage, new GridComboBoxStringFilter(queueMessage.getId(), filterQueue, Dict.TYPE_QUEUE_MESSAGE));

        // Multi-select lets removeQueue delete several messages at once, while download needs
        // exactly one.
        gridQueue.setSelectionMode(Grid.SelectionMode.MULTI);

        updateQueue.setIcon(ObvazaFontAwesome.REDO_ALT);

        removeQueue.setIcon(VaadinIcons.FILE_REMOVE);

        downloadQueue.setIcon(VaadinIcons.DOWNLOAD);
        // Starts disabled. The selection listener and each reload set its state again.
        downloadQueue.setEnabled(false);
        downloadQueue.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            // The button is enabled only with exactly one selected item, so next() takes that
            // item. The message is fetched again by id to get its body.
            QueueMessage message = queueMessageApiImpl.get(currentTreeObject.getId(), gridQueue.getSelectedItems().iterator().next().getId());
            // A null result is treated as a removed message: the user is warned and the list is
            // reloaded.
            if (message == null) {
                Notification.show("Данное сообщение не найдено. Возможно оно было удалено.", Notification.Type.WARNING_MESSAGE);
                gridQueue.getDataProvider().refreshAll();
            } else {
                // The file name is the message id without its "ID:" prefix, plus the lower-cased
                // compressMethod property as an extension when that property is present. Example:
                // id ID:42 with compressMethod GZIP gives 42.gzip; without the property it gives
                // 42.
                downloadQueue.download(message.getBody(), message.getId().replace("ID:", "") + (StringUtils.isEmpty((CharSequence) message.getMessageProperties().get("compressMethod")) ? "" : "." + ((String) message.getMessageProperties().get("compressMethod")).toLowerCase()));
            }
        });

        removeQueue.setEnabled(false);
        // Remove needs at least one selected row; download needs exactly one row whose size is not
        // 0. A null size is not equal to 0L, so it still enables download.
        gridQueue.addSelectionListener((SelectionListener<QueueMessage> & Serializable) selectionEvent -> {
            removeQueue.setEnabled(CollectionUtils.isNotEmpty(selectionEvent.getAllSelectedItems()));
            downloadQueue.setEnabled(CollectionUtils.isNotEmpty(selectionEvent.getAllSelectedItems())
                    && selectionEvent.getAllSelectedItems().size() == 1
                    && selectionEvent.getFirstSelectedItem()
                    .map(message -> !Objects.equals(message.getSize(), 0L))
                    .orElse(false));
        });

        updateQueue.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            gridQueue.getDataProvider().refreshAll();
            Notification.show("Список очереди обновлен");
        });

        // Collects the ids of all selected rows and deletes them in one call, then reloads and
        // clears the selection.
        removeQueue.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            List<String> targetList = new ArrayList<>();
            gridQueue.getSelectedItems().forEach(e -> targetList.add(e.getId()));
            queueMessageApiImpl.delete(currentTreeObject.getId(), targetList);
            gridQueue.getDataProvider().refreshAll();
            gridQueue.deselectAll();
            Notification.show("Удалены сообщения из очереди");
        });

        // Asks for confirmation first. The request targets only the current object, typed
        // MIDDLESERVER for a middle server and CASH for any other object. Errors go through the
        // handler from BaseViewBuilder.getCcErrorHandler.
        removeAllQueue.addClickListener((Button.ClickListener & Serializable) clickEvent ->
                ConfirmDialog.show(getUI(), "Подтверждение очистки очереди", "Очистить очередь сообщений для кассы?", "Да", "Нет",
                        (Runnable) () -> {
                            TreeObjectType type = TreeObjectType.CASH;
                            if (currentTreeObject instanceof MiddleServer) {
                                type = TreeObjectType.MIDDLESERVER;
                            }
                            queueMessageApiImpl.deleteAll(type, Collections.singletonList(currentTreeObject.getId()), null);
                            gridQueue.getDataProvider().refreshAll();
                            Notification.show("Все сообщения из очереди удалены");
                        }
                ).setErrorHandler(BaseViewBuilder.getCcErrorHandler()));

        // Starts exchange for the current object only. updateStateConrolElementGridQueue enables
        // this button only when the loaded queue is not empty.
        startExchange.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            treeObjectsApiImpl.startExchange(Collections.singletonList(currentTreeObject.getId()));
            Notification.show("Запущен обмен");
        });

        // Reloads each time the grid is attached, so reopening the view shows a fresh queue.
        gridQueue.addAttachListener((ClientConnector.AttachListener & Serializable) attachEvent -> gridQueue.getDataProvider().refreshAll());

        // The loader runs on every refreshAll. In CENTRAL mode, for an endpoint that is not a
        // middle server and belongs to another cash server than this one, it first asks for that
        // server's mode. If a mode comes back that is not ACTIVE, it warns and returns an empty
        // list. If the check throws, it warns and still queries the queue.
        queueDataProvider = new LazyListDataProvider<>(() -> {

            if (getHierarchyMode() == HierarchyMode.CENTRAL && currentTreeObject.getCashserverId() != null && !StringUtils.equals(getCashServerMode().getCashserverId(), currentTreeObject.getCashserverId())
                    && isEndpointAndNotMiddle()) {
                try {
                    CashServerMode middleServerMode = middleServersApi.getServerMode(currentTreeObject.getCashserverId());
                    if (middleServerMode != null && middleServerMode.getMiddleServerState() != MiddleServerState.ACTIVE) {
                        Notification.show("Сервер, которому принадлежит данный обект, " +
                                        "не активирован, очередь еще не создана",
                                Notification.Type.WARNING_MESSAGE);
                        return Collections.emptyList();
                    }
                } catch (Exception e) {
                    Notification.show("Данные не получены. Проверьте доступ к серверу", Notification.Type.WARNING_MESSAGE);
                }
            }

            // Each load clears the selection and sets the button states from the fresh list, so an
            // earlier selection does not carry into the new data.
            List<QueueMessage> data = queueMessageApiImpl.find(currentTreeObject.getId(), null, null);
            gridQueue.deselectAll();
            updateStateConrolElementGridQueue(data);
            return data;
        });

        gridQueue.setDataProvider(queueDataProvider);
    }

    /**
     * True for endpoints other than middle servers. The queue loader uses it to skip the
     * server-mode check for a middle server itself.
     */
    private boolean isEndpointAndNotMiddle() {
        return currentTreeObject instanceof Endpoint
                && !(currentTreeObject instanceof MiddleServer);
    }

    /**
     * Exchange and clear-all need a queue that is not empty. Remove is forced off here only when
     * the queue is empty; otherwise the selection listener governs it. Download follows the same
     * rule as the selection listener: one item whose size is not zero. The loader deselects all
     * just before this call, so download ends up disabled.
     */
    private void updateStateConrolElementGridQueue(List<QueueMessage> data) {
        startExchange.setEnabled(CollectionUtils.isNotEmpty(data));
        removeAllQueue.setEnabled(CollectionUtils.isNotEmpty(data));
        if (CollectionUtils.isEmpty(data)) {
            removeQueue.setEnabled(false);
        }
        downloadQueue.setEnabled(CollectionUtils.isNotEmpty(data) &&
                CollectionUtils.isNotEmpty(gridQueue.getSelectedItems()) &&
                gridQueue.getSelectedItems().size() == 1 &&
                gridQueue.getSelectedItems().stream().findAny()
                        .map(queueMessage -> !Objects.equals(queueMessage.getSize(), 0L))
                        .orElse(false));
    }

    /**
     * Defines the log columns with fixed ids, creates the shared filter map and request filter,
     * and wires the column filters and buttons. It runs in the constructor, before the log
     * provider exists, so the listeners reach filterLogDataProvider only when they fire.
     */
    public void addGridLog() {

        // The column ids date, level and type are the keys the column filters put into the filters
        // map.
        Grid.Column<LogRecord, OffsetDateTime> date = gridLog.addColumn((ValueProvider<LogRecord, OffsetDateTime> & Serializable) LogRecord::getDate).setRenderer(Formats.getRendererDateTime())
                .setCaption("Дата")
                .setId("date").setHidable(true).setSortable(false).setMaximumWidth(225);


        Grid.Column<LogRecord, String> level = gridLog.addColumn((ValueProvider<LogRecord, String> & Serializable) LogRecord::getLevel)
                .setCaption("Уровень")
                .setId("level").setHidable(true).setSortable(false).setMaximumWidth(125);

        Grid.Column<LogRecord, String> type = gridLog
                .addColumn((ValueProvider<LogRecord, String> & Serializable) logRecord -> Optional.ofNullable(Dict.TYPE_LOG_MESSAGE.get(logRecord.getType())).orElseGet(logRecord::getType))
                .setCaption("Тип")
                .setId("type").setHidable(true)
                .setSortable(false).setMaximumWidth(200);

        // The message is rendered as HTML both in the cell and in its tooltip.
        gridLog.addColumn((ValueProvider<LogRecord, String> & Serializable) LogRecord::getFormattedMessage)
                .setRenderer(new HtmlRenderer())
                .setCaption("Сообщение")
                .setId("formattedMessage").setHidable(true).setSortable(false)
                .setDescriptionGenerator((DescriptionGenerator<LogRecord> & Serializable) LogRecord::getFormattedMessage, ContentMode.HTML);

        // The listeners below change this same map, then pass requestFilterLog to the provider
        // again.
        requestFilterLog = new RequestFilter();
        filters = new HashMap<>();
        requestFilterLog.setFilter(filters);

        GridFilter.FilterChangeListener filterChangeListener = new GridFilter.FilterChangeListener() {
            @Override
            public void filterClear(GridFilter filter, String identificator) {
                filters.remove(identificator);
                filterLogDataProvider.setFilter(requestFilterLog);
            }

            @Override
            public void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue) {
                filters.put(identificator, filterObject);
                filterLogDataProvider.setFilter(requestFilterLog);
            }
        };

        updateLog.setIcon(ObvazaFontAwesome.REDO_ALT);
        updateLog.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            filterLogDataProvider.refreshAll();
            Notification.show("Лог сообщений обновлен");
        });
        downloadCashConfig.setIcon(ObvazaFontAwesome.DOWNLOAD);
        // Opens the selector built by the latest setupDownloadConfigButton call. The button is
        // hidden when no selector was built for the current object.
        downloadCashConfig.addClickListener((Button.ClickListener & Serializable) event ->
                        UI.getCurrent().addWindow(userSelectWindow)
        );

        // The date filter, the multi-value type filter with dictionary labels and the single-value
        // level filter all report through the same listener.
        addFilterToGrid(gridLog, date, new GridDateFilter(date.getId(), filterChangeListener, false));
        addFilterToGrid(gridLog, type, new GridMultiComboBoxFilter(type.getId(), filterChangeListener, Dict.TYPE_LOG_MESSAGE));
        addFilterToGrid(gridLog, level, new GridComboBoxStringFilter(level.getId(), filterChangeListener, Dict.TYPE_LEVEL_LOG));
    }

    /**
     * Puts the provider back on the grid and adds an objectId StringFilter without regex for the
     * current object, replacing any previous object's id. Setting the filter again limits the
     * grid's queries to this object's records.
     */
    private void setBaseFilterLogGrid() {
        gridLog.setDataProvider(filterLogDataProvider);

        filters.put("objectId", new StringFilter().addValuesItem(currentTreeObject.getId()).useRegex(false));
        filterLogDataProvider.setFilter(requestFilterLog);
    }

    /**
     * Builds the paged log provider from callbacks over the log API and wraps it so that a
     * RequestFilter can be set on it. It runs from init.
     */
    public void setDataProviderGridLog() {
        CallbackDataProvider<LogRecord, RequestFilter> logDataProvider = new CallbackDataProvider<>(
                new FC(logRecordApiImpl),
                new CC(logRecordApiImpl)
        );

        filterLogDataProvider = logDataProvider.withConfigurableFilter();

        gridLog.setDataProvider(filterLogDataProvider);

        gridLog.addStyleName("headerFilter");
    }

}
