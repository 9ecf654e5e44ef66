/*
 * Shows one middle server from the tree and lets a user activate or deactivate it, resend it the
 * full tree, open its web console, load sales and send a configuration update. The activate and
 * deactivate buttons each have two click listeners. One reads the server's flag through isInited,
 * asks the remote server for its mode and opens a confirmation. The other reports an Event to the
 * consumer set through setConsumer. A confirmed dialog goes through initMiddleServer to
 * activateMiddle or deactivateMiddle, which call the API on a new thread and change buttons only
 * inside UI.access. fillFields and init decide which buttons and tabs are visible from the
 * hierarchy mode.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.ViewScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.MiddleServerState;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.tree.badges.BadgesProvider;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@ViewScope
@SpringView
public class MiddleServerInfoView extends BaseConfigurableView<MiddleServer> {
    private static final Logger log = LoggerFactory.getLogger(MiddleServerInfoView.class);
    /**
     * The %s is filled with the current tree object's IP; the port and path are fixed.
     */
    private static final String MIDDLE_URL = "http://%s:8080/ControlCenter/";
    private static final String SEND_FULL_TREE_DESCRIPTION = "Отпраить полное дерево на сервер";
    private static final String ACTIVATE_MIDDLE_DESCRIPTION = "Активировать сервер";
    private static final String DEACTIVATE_MIDDLE_DESCRIPTION = "Деактивировать сервер";

    private static final String ERROR_ACTIVATE_MSG = "Произошла ошибка во время активации";
    private static final String ERROR_DEACTIVATE_MSG = "Произошла ошибка во время деактивации";
    private static final String ERROR_SEND_FULL_TREE_MSG = "Произошла ошибка во время отправки полного дерева";

    private static final String ERROR_SERVER_STATE_MSG = "Сервер находится в ошибочном состоянии";

    private static final String SERVER_NOT_ACTIVATE_MSG = "Сервер не активирован";

    private static final String WARNING_MSG = "Внимание!";

    @Autowired
    private MiddleServersApiImpl api;
    @Autowired
    private ShopsApiImpl shopsApi;
    @Autowired
    private PropertiesApiImpl propertiesApiImpl;

    @UiField
    private VerticalLayout statusIconSales;
    @UiField
    private VerticalLayout statusIconConfig;
    @UiField
    private VerticalLayout middleServerStateVL;
    @UiField
    private Button activateMiddleBtn;
    @UiField
    private Button deactivateMiddleBtn;
    @UiField
    private Button sendFullTreeBtn;
    @UiField
    private Button goToMiddleBtn;
    /**
     * Not bound from the layout; init stores the window made by the load-sale tab here, and the
     * download button opens it.
     */
    private Window windowLoadSales;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private FormLayout controlMcsPanel;
    @UiField
    private Button downloadSalesButton;
    @UiField
    private HorizontalLayout layoutLoadSales;
    @UiField
    private VerticalLayout logLayout;
    @UiField
    private VerticalLayout queueLayout;
    @UiField
    private VerticalLayout dictSubMenu;
    @UiField
    private VerticalLayout diagnosticRootLayout;
    private DiagnosticInfoView diagnosticView;
    private HorizontalLayout exchangeTypes;

    @UiField
    private Button puppetCertBtn;

    @UiField
    private Button updateConfigBtn;


    /**
     * Values passed to eventConsumer: one on each activate or deactivate click, and the opposite
     * one when the confirmation is declined.
     */
    public enum Event {
        ACTIVATE, DEACTIVATE
    }

    /**
     * Must be set through setConsumer before either activation button is clicked, because the
     * listeners call it without a null check.
     */
    private Consumer<Event> eventConsumer;

    public MiddleServerInfoView() {
        super(MiddleServer.class);

        // The tabs and buttons used here are bound layout fields, so the base constructor must
        // already have bound them.
        tabsheet.getTab(queueLayout).setIcon(ObvazaFontAwesome.INDENT);
        tabsheet.getTab(logLayout).setIcon(VaadinIcons.FILE_SEARCH);
        tabsheet.getTab(diagnosticRootLayout).setIcon(VaadinIcons.NEWSPAPER);

        activateMiddleBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // Works only when the stored server is not yet inited. Remote mode NON_ACTIVATE gives
            // a normal activation (force false). ACTIVE gives a forced local activation (force
            // true). Any other mode only shows a warning.
            if (!isInited()) {
                CashServerMode serverMode;
                try {
                    serverMode = api.getServerMode(currentTreeObject.getId());
                } catch (CsApiException e) {
                    ConfirmDialog.show(UI.getCurrent(), WARNING_MSG, "Нет доступа к серверу." +
                                    " Активировать только на Центральном сервере?", "Да", "Нет",
                            (ConfirmDialog.Listener & Serializable) d ->
                                    initMiddleServer(d, Boolean.TRUE, true));
                    return;
                }
                if (serverMode.getMiddleServerState() == MiddleServerState.NON_ACTIVATE) {
                    ConfirmDialog.show(UI.getCurrent(), WARNING_MSG, "Активировать сервер?", "Да",
                            "Нет", (ConfirmDialog.Listener & Serializable) d ->
                                    initMiddleServer(d, Boolean.FALSE, true));
                } else if (serverMode.getMiddleServerState() == MiddleServerState.ACTIVE) {
                    ConfirmDialog.show(UI.getCurrent(), WARNING_MSG, "Сервер уже активирован." +
                                    " Активировать локально?", "Да", "Нет",
                            (ConfirmDialog.Listener & Serializable) d ->
                                    initMiddleServer(d, Boolean.TRUE, true));
                } else {
                    Notification.show(ERROR_SERVER_STATE_MSG, Notification.Type.WARNING_MESSAGE);
                }
            } else {
                Notification.show("Сервер уже активирован", Notification.Type.WARNING_MESSAGE);
            }
        });
        // Fires on every click, even when the first listener only shows a notification. If the
        // user then declines the dialog, initMiddleServer sends DEACTIVATE to undo this.
        activateMiddleBtn.addClickListener((Button.ClickListener & Serializable) e ->
                eventConsumer.accept(Event.ACTIVATE)
        );
        deactivateMiddleBtn.addClickListener((Button.ClickListener & Serializable) e ->
                eventConsumer.accept(Event.DEACTIVATE)
        );
        deactivateMiddleBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // Mirrors activation: remote ACTIVE gives a normal deactivation, while NON_ACTIVATE or
            // NONE gives a forced local one. A failed remote read offers a forced deactivation on
            // the central side only.
            if (isInited()) {
                CashServerMode serverMode;
                try {
                    serverMode = api.getServerMode(currentTreeObject.getId());
                } catch (CsApiException e) {
                    ConfirmDialog.show(UI.getCurrent(), WARNING_MSG, "Нет доступа к серверу." +
                                    " Деактивировать только на Центральном сервере?", "Да", "Нет",
                            (ConfirmDialog.Listener & Serializable) d ->
                                    initMiddleServer(d, Boolean.TRUE, false));
                    return;
                }
                if (serverMode.getMiddleServerState() == MiddleServerState.ACTIVE) {
                    ConfirmDialog.show(UI.getCurrent(), WARNING_MSG, "Деактивировать сервер?", "Да",
                            "Нет", (ConfirmDialog.Listener & Serializable) d ->
                                    initMiddleServer(d, Boolean.FALSE, false));
                } else if (serverMode.getMiddleServerState() == MiddleServerState.NON_ACTIVATE ||
                        serverMode.getMiddleServerState() == MiddleServerState.NONE) {
                    ConfirmDialog.show(UI.getCurrent(), WARNING_MSG, "Сервер уже деактивирован." +
                                    " Деактивировать локально?", "Да", "Нет",
                            (ConfirmDialog.Listener & Serializable) d ->
                                    initMiddleServer(d, Boolean.TRUE, false));
                } else {
                    Notification.show(ERROR_SERVER_STATE_MSG, Notification.Type.WARNING_MESSAGE);
                }
            } else {
                Notification.show("Сервер не активирован!", Notification.Type.WARNING_MESSAGE);
            }
        });

        sendFullTreeBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if (isInited()) {
                // Returns null after it has already logged and shown a notification, so this
                // handler just stops.
                final CashServerMode serverMode = getCashServerModeForMiddle();

                if (serverMode == null) {
                    return;
                }

                // Only ACTIVE_WITHOUT_INITED_TREE and ACTIVE offer a resend; the second asks again
                // because the tree was already loaded. No event goes to the consumer here.
                switch (serverMode.getMiddleServerState()) {
                    case ACTIVE_WITHOUT_INITED_TREE:
                        ConfirmDialog.show(UI.getCurrent(), WARNING_MSG, "Послать полное дерево?",
                                "Да", "Нет", (Runnable) this::sendFullTreeOnMiddle);
                        break;
                    case ACTIVE:
                        ConfirmDialog.show(UI.getCurrent(), WARNING_MSG,
                                "Дерево уже прогружено, прогрузить повторно?", "Да", "Нет",
                                (Runnable) this::sendFullTreeOnMiddle);
                        break;
                    default:
                        Notification.show("Сервер не активирован", Notification.Type.WARNING_MESSAGE);
                }
            } else {
                Notification.show(SERVER_NOT_ACTIVATE_MSG, Notification.Type.WARNING_MESSAGE);
            }
        });

        goToMiddleBtn.addClickListener((Button.ClickListener & Serializable) event -> UI.getCurrent().getPage()
                .open(String.format(MIDDLE_URL, currentTreeObject.getIp()), "Slave")
        );

        // windowLoadSales is only assigned in init, so this relies on init having run first.
        downloadSalesButton.addClickListener(
                (Button.ClickListener & Serializable) event -> UI.getCurrent().addWindow(windowLoadSales));

        exchangeTypes = new HorizontalLayout();
        exchangeTypes.setCaption("Форматы обмена: ");
        exchangeInfo.addComponent(exchangeTypes);

        puppetCertBtn.addClickListener((Button.ClickListener & Serializable) event -> showRemoveCertificateDialog());

        // BooleanUtils.isTrue treats a null result like false, so both a refusal and a missing
        // value show the error notification.
        updateConfigBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if (BooleanUtils.isTrue(treeObjectsApiImpl.updatePuppetConfig(currentTreeObject.getId(),
                    currentTreeObject.getTreeObjectType()).getValue())) {
                Notification.show("Команда на обновление конфигурации успешно отправлена", Notification.Type.HUMANIZED_MESSAGE);
            } else {
                Notification.show("Ошибка обновления конфигураций МКС", Notification.Type.WARNING_MESSAGE);
            }
        });
    }

    /**
     * force is true for the branches that act on the central side despite the remote state. A
     * declined dialog sends the opposite event and closes the dialog itself; a confirmed one
     * leaves the dialog alone.
     */
    private void initMiddleServer(ConfirmDialog dialog, Boolean force, boolean doActivate) {
        if (dialog.isConfirmed()) {
            if (doActivate) {
                activateMiddle(force);
            } else {
                deactivateMiddle(force);
            }
        } else {
            // Cancels the event that the second click listener already sent for this click.
            eventConsumer.accept(doActivate ? Event.DEACTIVATE : Event.ACTIVATE);
            dialog.close();
        }
    }

    public void setConsumer(Consumer<Event> consumer) {
        this.eventConsumer = consumer;
    }

    /**
     * Unlike the activation listeners, which offer a forced action when the remote call fails,
     * this turns a CsApiException into a debug log, a warning and a null result.
     */
    private CashServerMode getCashServerModeForMiddle() {
        CashServerMode serverMode = null;
        try {
            serverMode = api.getServerMode(currentTreeObject.getId());
        } catch (CsApiException e) {
            log.debug("Can't get info from remote middleserver ip: '{}'", currentTreeObject.getIp(), e);
            Notification.show("Нет доступа к серверу. Проверьте" +
                    " подключение", Notification.Type.WARNING_MESSAGE);
        }
        return serverMode;
    }

    /**
     * Only the activate button is locked before the thread starts. The others keep the state
     * fillFields gave them, which is disabled on a central server where the node was not inited.
     */
    private void activateMiddle(boolean forceActivate) {
        activateMiddleBtn.setEnabled(false);
        activateMiddleBtn.setDescription("Сервер находится в процессе активации");

        // UI.getCurrent is a request-thread value, so it is captured here. The worker then changes
        // components only through ui.access, which takes the session lock.
        UI ui = UI.getCurrent();
        new Thread(() -> {
            ui.access(() -> {
                // Restores the default tooltip but keeps the button disabled while the remote call
                // runs.
                activateMiddleBtn.setDescription(ACTIVATE_MIDDLE_DESCRIPTION);
                activateMiddleBtn.setEnabled(false);
                Notification.show("Процесс активации запущен.");
            });
            try {
                api.activateMiddle(currentTreeObject.getId(), forceActivate);
                // On success activate stays disabled, and deactivate, send-tree and go-to become
                // usable.
                ui.access(() -> setButtonsEnabled(true));
            } catch (Exception e) {
                // Any exception, not only CsApiException, re-enables activate and puts the error
                // text in its tooltip.
                ui.access(() -> {
                    activateMiddleBtn.setDescription(ERROR_ACTIVATE_MSG);
                    activateMiddleBtn.setEnabled(true);
                    Notification.show(ERROR_ACTIVATE_MSG, e.getMessage(), Notification.Type.ERROR_MESSAGE);
                });
            }
        }).start();
    }

    /**
     * Unlike activation, this locks every button except activate before starting. On failure the
     * send-tree, go-to and deactivate buttons come back, with the error text on deactivate.
     */
    private void deactivateMiddle(boolean forceDeactivate) {
        setButtonsEnabled(false);
        deactivateMiddleBtn.setDescription("Сервер находится в процессе деактивации");

        UI ui = UI.getCurrent();
        new Thread(() -> {
            ui.access(() -> {
                deactivateMiddleBtn.setDescription(DEACTIVATE_MIDDLE_DESCRIPTION);
                deactivateMiddleBtn.setEnabled(false);
                Notification.show("Процесс деактивации запущен.");
            });
            try {
                api.deactivateMiddle(currentTreeObject.getId(), forceDeactivate);
                // On success only activate comes back; the other three stay disabled from
                // setButtonsEnabled(false).
                ui.access(() -> activateMiddleBtn.setEnabled(true));
            } catch (Exception e) {
                ui.access(() -> {
                    sendFullTreeBtn.setEnabled(true);
                    goToMiddleBtn.setEnabled(true);
                    deactivateMiddleBtn.setDescription(ERROR_DEACTIVATE_MSG);
                    deactivateMiddleBtn.setEnabled(true);
                    Notification.show(ERROR_DEACTIVATE_MSG, e.getMessage(), Notification.Type.ERROR_MESSAGE);
                });
            }
        }).start();
    }

    /**
     * Disables the button while the resend runs on its own thread. It is always re-enabled
     * afterwards, with the default tooltip on success or the error text on failure.
     */
    private void sendFullTreeOnMiddle() {
        sendFullTreeBtn.setEnabled(false);
        sendFullTreeBtn.setDescription("Выполняется отправка дерева на сервер");
        UI ui = UI.getCurrent();
        new Thread(() -> {
            String descriptionBtn = SEND_FULL_TREE_DESCRIPTION;
            ui.access(() -> Notification.show("Процесс отправки полного дерева запущен."));
            try {
                api.resendTreeMiddle(currentTreeObject.getId());
            } catch (Exception e) {
                descriptionBtn = ERROR_SEND_FULL_TREE_MSG;
                ui.access(() -> Notification.show(ERROR_SEND_FULL_TREE_MSG, e.getMessage(), Notification.Type.ERROR_MESSAGE));
            }
            // descriptionBtn is reassigned in the catch, so an effectively final copy is needed
            // for the lambda.
            final String finalDescriptionBtn = descriptionBtn;
            ui.access(() -> {
                sendFullTreeBtn.setDescription(finalDescriptionBtn);
                sendFullTreeBtn.setEnabled(true);
            });
        }).start();
    }

    /**
     * Leaves activate alone; callers set it separately, usually to the opposite state.
     */
    private void setButtonsEnabled(boolean enabled) {
        deactivateMiddleBtn.setEnabled(enabled);
        sendFullTreeBtn.setEnabled(enabled);
        goToMiddleBtn.setEnabled(enabled);
    }

    /**
     * Goes through getObject, so each check makes a remote fetch and also rebuilds the
     * exchange-format labels. A missing server or a null flag counts as not inited.
     */
    private boolean isInited() {
        final MiddleServer middle = getObject(currentTreeObject);
        return middle != null && BooleanUtils.isTrue(middle.getInited());
    }

    @Override
    public void fillFields(final TreeObject treeObject, final boolean isMcsObject) {
        super.fillFields(treeObject, isMcsObject);
        // The panel gets a new mutable single-element list holding only the current node.
        loadSalePanel.setCurrentTreeObjects(new ArrayList<>(Collections.singletonList(currentTreeObject)));
        loadSalePanel.setStyleForPanel("embedded-info-panel");

        // The four server-control buttons are hidden through their parent containers unless this
        // instance runs in CENTRAL mode.
        final boolean isCentralServer = HierarchyMode.CENTRAL == getHierarchyMode();
        activateMiddleBtn.getParent().setVisible(isCentralServer);
        deactivateMiddleBtn.getParent().setVisible(isCentralServer);
        sendFullTreeBtn.getParent().setVisible(isCentralServer);
        goToMiddleBtn.getParent().setVisible(isCentralServer);

        if (isCentralServer) {
            // Enables activate only for a node that is not inited, and the other three only for
            // one that is.
            final boolean isInited = isInited();
            activateMiddleBtn.setEnabled(!isInited);
            setButtonsEnabled(isInited);
        }

        // Draws the state badge into whatever layout middleServerStateVL holds at this point.
        badgesProvider.getBadge(BadgesProvider.BadgeType.MIDDLE_SERVER_STATE).create(UI.getCurrent(), middleServerStateVL,
                getCurrentTreeObjectModel());

        updateDiagnosticData(diagnosticView, diagnosticRootLayout);
    }

    @Override
    protected void init() {
        super.init();

        // The load-sale tab also supplies the popup window that downloadSalesButton opens.
        final LoadSalePanel<MiddleServer> downloadSalesContent = addTabLoadSale();
        windowLoadSales = downloadSalesContent.getWindows();

        // A MIDDLE-mode instance hides the queue and log tabs and the sales-loading row.
        if (HierarchyMode.MIDDLE == getHierarchyMode()) {
            tabsheet.getTab(queueLayout).setVisible(false);
            tabsheet.getTab(logLayout).setVisible(false);
            layoutLoadSales.setVisible(false);
        }

        diagnosticView = new DiagnosticInfoView(shopsApi);
        diagnosticRootLayout.addComponent(diagnosticView);
        // Diagnostic data is refreshed on every tab change as well as in each fillFields call.
        tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) event-> updateDiagnosticData(diagnosticView, diagnosticRootLayout));

        prepareDict(tabsheet);
        // The dictionary tab is shown only in CENTRAL mode.
        tabsheet.getTab(dictSubMenu).setVisible(getHierarchyMode() == HierarchyMode.CENTRAL);
    }

    @Override
    public MiddleServer getObject(final TreeObject treeObject) {
        MiddleServer middle = api.get(treeObject.getId());
        final Map<String, String> macroReplace = new HashMap<>();
        // When this property is true the exchange block is hidden and not rebuilt. When the
        // property is false but the server is null, the block keeps its last labels and
        // visibility.
        if (BooleanUtils.isTrue(propertiesApiImpl.getBooleanProperty("DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER"))) {
            exchangeInfo.setVisible(false);
        } else if (middle != null) {
            // The shopcode macro is the server's own code in CENTRAL mode and "All" in MIDDLE
            // mode. Any other mode leaves the map empty.
            if (getHierarchyMode() == HierarchyMode.CENTRAL) {
                macroReplace.put("shopcode", middle.getCode());
            } else if (getHierarchyMode() == HierarchyMode.MIDDLE) {
                macroReplace.put("shopcode", "All");
            }
            // Cleared first, so repeated calls replace the labels instead of adding to them.
            exchangeTypes.removeAllComponents();
            exchangeTypes.addComponents(buildExchangeTypesBlock(middle.getDictExchangeTypes(), macroReplace)
                    .stream()
                    .toArray(Label[]::new));
            exchangeInfo.setVisible(true);
        }
        // Returned whether or not the exchange block was hidden; may be null when the API finds
        // nothing.
        return middle;
    }

    @Override
    protected String setNameXmlLayout() {
        // Uses the runtime class's simple name, so a subclass returns its own name rather than
        // MiddleServerInfoView.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void addElementsToWidgetPanel(final ComponentContainer widgetPanel) {
        super.addElementsToWidgetPanel(widgetPanel);

        // Reassigns the field to a new layout inside the widget panel, replacing whatever layout
        // was bound before.
        middleServerStateVL = new VerticalLayout();
        widgetPanel.addComponent(middleServerStateVL);
    }

    @Override
    public boolean isAllowDeleteObject() {
        // Deletion is refused when there is no model, and allowed only while the server is not
        // inited.
        return getCurrentTreeObjectModel() == null ? Boolean.FALSE : !getCurrentTreeObjectModel().getValue().getInited();
    }


    @Override
    protected PuppetNodeType getPuppetNodeType() {
        // Marks this view's nodes as MCS for the Puppet-related actions.
        return PuppetNodeType.MCS;
    }

}
