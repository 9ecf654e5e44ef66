/*
 * Vaadin UI that records the client address and session id, installs a navigation guard, and then
 * shows either the login view or the main view. The guard checks each view change against the URLs
 * allowed for the SessionUser. Those URLs come from extended roles when present and otherwise from
 * the user's AccessRight. The cash-server mode is fetched from systemModeApi, stored as session
 * attributes and cached in a field, and isWebAccess needs it before granting access. Entering the
 * main view picks a start view and may open the goods item overflow dialog.
 */
package su.obvaza.controlcenter;

import com.vaadin.annotations.Push;
import com.vaadin.annotations.Theme;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinSession;
import com.vaadin.shared.communication.PushMode;
import com.vaadin.shared.ui.ui.Transport;
import com.vaadin.spring.annotation.SpringUI;
import com.vaadin.ui.Notification;
import com.vaadin.ui.ReconnectDialogConfiguration;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import su.obvaza.controlcenter.authentication.AccessControlUtils;
import su.obvaza.controlcenter.authentication.AccessRight;
import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.services.v2.SessionInfoStore;
import su.obvaza.controlcenter.services.v2.api.LicenceResponsesApiImpl;
import su.obvaza.controlcenter.services.v2.api.SystemModeApiImpl;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.ErrorView;
import su.obvaza.controlcenter.views.LoginView;
import su.obvaza.controlcenter.views.MainView;

@Theme("controlcenter-theme")
@SpringUI
@Push(value = PushMode.AUTOMATIC, transport = Transport.WEBSOCKET_XHR)
public class ControlCenterWebUI extends UI {

    private static final Logger log = LoggerFactory.getLogger(ControlCenterWebUI.class);

    @Autowired
    private BasicAccessControl accessControl;

    @Autowired
    private MainView mainView;

    @Autowired
    private SystemModeApiImpl systemModeApi;

    @Autowired
    private SlidePanelService slidePanelService;

    @Autowired
    private SessionInfoStore infoStore;

    @Autowired
    private LicenceResponsesApiImpl licenceApi;

    @Value("${controlcenter.version:1.0}")
    private String version;

    /**
     * Filled lazily by getCashServerMode. Once it is non-null it is reused for this UI's lifetime,
     * and later calls to getActualCashServerMode do not update it.
     */
    private CashServerMode lastCashServerMode = null;

    private LicenceViewService licenceViewService;

    @Autowired
    private GoodsItemIdOverflowService goodsItemIdOverflowService;

    /**
     * Runs after injection, so licenceApi is set when LicenceViewService.getInstance is called.
     * goToLogin relies on licenceViewService being assigned here.
     */
    @PostConstruct
    public void init() {
        this.licenceViewService = LicenceViewService.getInstance(licenceApi);
    }

    @Override
    protected void init(VaadinRequest request) {
        // TODO: get X-Real-IP (and other proxy headers) instead of remoteAddr
        infoStore.setRemoteAddress(request.getRemoteAddr());
        // The raw remote address and the wrapped session id are stored before any view is shown.
        infoStore.setSessionId(request.getWrappedSession().getId());
        //Set reconnect dialog text
        getReconnectDialogConfiguration();
        //Registering error view
        getNavigator().setErrorView(new ErrorView());

        // Add new ViewChangeListener
        getNavigator().addViewChangeListener(new ViewChangeListener() {
            @Override
            public boolean beforeViewChange(ViewChangeEvent event) {
                // With no signed-in user the method falls through to return false, so every view
                // change is rejected until login.
                if (SessionUser.get() != null) {

                    // The slide panel is reinitialised only when the target view instance differs
                    // from the current one. A change of parameters within the same view keeps it.
                    if (event.getNewView() != event.getOldView()) {
                        slidePanelService.init();
                    }

                    User user = SessionUser.get();
                    List<String> allowedUrls = new ArrayList<>();

                    // A non-empty extended-role list takes precedence over the single AccessRight.
                    // goToMain applies the same rule.
                    if (CollectionUtils.isNotEmpty(user.getExtendedUserRoles())) {
                        allowedUrls.addAll(AccessControlUtils.getAllowedUrlsByExtendedRules(user));
                    } else {
                        AccessRight accessRight = AccessControlUtils.getRight(user);
                        allowedUrls.addAll(accessRight.getAllowedView());
                    }

                    // UI access view by view name or view name with parameters
                    if (allowedUrls.contains(event.getViewName()) || allowedUrls.contains(event.getViewName() + "/" + event.getParameters())) {
                        // A match on either form passes. For example, view "sales" with parameters
                        // "42" passes if the list holds "sales" or "sales/42", and the menu entry
                        // is then highlighted.
                        mainView.setStyleNavigationElement(event.getViewName(), event.getParameters());
                        return true;
                    } else {
                        log.debug("Security message: Access is denied, because you don't have rights!");
                        // The redirect's own navigateTo passes through this listener again, while
                        // the denied change is cancelled by the return false below.
                        redirectOnMainPage(allowedUrls, user.getUserMainView());
                    }
                }
                return false;
            }

            @Override
            public void afterViewChange(ViewChangeEvent event) {
                ViewChangeListener.super.afterViewChange(event);
                // After every accepted change, components of the new view are hidden according to
                // the access rules.
                AccessControlUtils.hideComponentsOnView(event.getNewView().getViewComponent());
            }
        });

        // The login view is shown if nobody is signed in, or if the signed-in user lacks web
        // access under the current cash-server mode.
        if (!accessControl.isUserSignedIn() || !isWebAccess()) {
            goToLogin();
        } else {
            goToMain();
        }
    }

    /**
     * Returns false without asking AccessControlUtils unless there is a session user and a
     * cash-server mode with a hierarchy mode.
     */
    private boolean isWebAccess() {
        boolean isWebAccess = false;
        CashServerMode cashServerMode = getCashServerMode();
        if (SessionUser.get() != null && cashServerMode != null && cashServerMode.getHierarchyMode() != null) {
            isWebAccess = AccessControlUtils.isUserHasAccess();
        }
        return isWebAccess;
    }

    /**
     * init calls this method so the reconnect dialog text is set when the UI starts. Each call
     * writes the same text into the inherited configuration.
     */
    @Override
    public ReconnectDialogConfiguration getReconnectDialogConfiguration() {
        ReconnectDialogConfiguration reconnectDialogConfiguration = super.getReconnectDialogConfiguration();
        reconnectDialogConfiguration.setDialogText("Потеряно соединение с сервером. Попытка подключения...");
        return reconnectDialogConfiguration;
    }

    private void goToMain() {
        setContent(mainView);
        User user = SessionUser.get();
        List<String> allowedUrls = null;
        mainView.navigationMenu();
        if (user != null) {
            AccessControlUtils.hideComponentsOnView(this.mainView);
            if (CollectionUtils.isEmpty(user.getExtendedUserRoles())) {
                allowedUrls = AccessControlUtils.getRight(user).getAllowedView();
            } else {
                allowedUrls = AccessControlUtils.getAllowedUrlsByExtendedRules(user);
            }
        }

        // The navigator state is split into a view name and one parameter. For example, "tree/5"
        // gives viewName "tree" and param "5". The three-part state "a/b/c" leaves param empty,
        // and an empty state splits to [""] and leaves both empty.
        String view = getNavigator().getState();
        String viewName = "";
        String param = "";
        List<String> url = Arrays.asList(view.split("/"));
        if (!url.isEmpty() && StringUtils.isNotEmpty(url.get(0))) {
            viewName = url.get(0);
        }

        if (url.size() == 2 && StringUtils.isNotEmpty(url.get(1))) {
            param = url.get(1);
        }
        // With no state, the start view is the user's main view, else "tree" if allowed, else the
        // first allowed URL. If none of these applies, the view stays empty.
        if ("".equals(view)) {
            if (user != null && StringUtils.isNotEmpty(user.getUserMainView())) {
                view = user.getUserMainView();
            } else if (CollectionUtils.isNotEmpty(allowedUrls)) {
                if (allowedUrls.contains("tree")) {
                    view = "tree";
                } else {
                    view = allowedUrls.get(0);
                }
            }
        }
        log.debug("Go to view: '{}'", view);
        this.getNavigator().navigateTo(view);
        // Highlighting uses viewName and param parsed from the original state. After a fallback to
        // a default start view, both are empty.
        mainView.setStyleNavigationElement(viewName, param);
        // The overflow check runs on every entry into the main view, including after each login.
        goodsItemIdOverflowService.show();
    }

    private void goToLogin() {
        // The first callback runs after a successful login and checks web access again. It closes
        // all open windows before showing the main view, or otherwise re-shows the login view with
        // an error. The second argument, checkMiddleServerState, is handed to the login view.
        setContent(new LoginView(version, accessControl, () -> {
            log.debug("User: {} is logged in", accessControl.getPrincipalName());
            if (isWebAccess()) {
                UI.getCurrent().getWindows().forEach(Window::close);
                goToMain();
            } else {
                goToLogin();
                Notification.show("Данный пользователь не имеет доступа к веб-интерфейсу", Notification.Type.ERROR_MESSAGE);
            }
        }, this::checkMiddleServerState));
        // The licence is checked each time the login view is shown, including after a denied
        // login.
        this.licenceViewService.checkCurrentLicence();
    }

    /**
     * Always queries systemModeApi. When a Vaadin session exists and a mode is returned, it stores
     * the mode and its hierarchy mode as session attributes keyed by their classes.
     */
    private CashServerMode getActualCashServerMode() {
        CashServerMode systemMode = systemModeApi.find();
        if (VaadinSession.getCurrent() != null && systemMode != null) {
            VaadinSession.getCurrent().setAttribute(CashServerMode.class, systemMode);
            VaadinSession.getCurrent().setAttribute(HierarchyMode.class, systemMode.getHierarchyMode());
        }
        return systemMode;
    }

    /**
     * The mode is looked up in three steps: the cached field, then the session attribute, then a
     * fresh query. A null result is not cached, so the next call tries again.
     */
    private CashServerMode getCashServerMode() {
        if (lastCashServerMode == null) {
            if (VaadinSession.getCurrent() != null) {
                lastCashServerMode = VaadinSession.getCurrent().getAttribute(CashServerMode.class);
            }
            if (lastCashServerMode == null) {
                lastCashServerMode = getActualCashServerMode();
            }
        }
        return lastCashServerMode;
    }

    /**
     * Uses a fresh query. Only a MIDDLE-hierarchy server is restricted, and it passes only in
     * state ACTIVE. The two activation-in-progress states and any other state show an error and
     * return false. A null mode or a non-MIDDLE mode returns true.
     */
    private boolean checkMiddleServerState() {
        CashServerMode cashServerMode = getActualCashServerMode();
        if (cashServerMode != null && HierarchyMode.MIDDLE == cashServerMode.getHierarchyMode()) {
            switch (cashServerMode.getMiddleServerState()) {
                case ACTIVE:
                    return true;
                case ACTIVATE_ON_PROCESS:
                case ACTIVE_WITHOUT_INITED_TREE:
                    Notification.show("Ошибка: Сервер в процессе активации\n\nПодождите некоторое время и повторите вход", Notification.Type.ERROR_MESSAGE);
                    break;
                default:
                    Notification.show("Ошибка: Сервер не активирован\n\nДанный сервер настроен в режим работы Slave\nАктивация производится на Master сервере", Notification.Type.ERROR_MESSAGE);
                    break;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Contains reaction to display on page limitation
     *
     * @param userMainView - start view
     */
    private void redirectOnMainPage(List<String> allowedViews, String userMainView) {
        // Prefers userMainView when it is set and allowed, otherwise the first allowed view. An
        // empty or null list shows a notification and goes back to the login view.
        if (CollectionUtils.isNotEmpty(allowedViews)) {
            if (StringUtils.isNotEmpty(userMainView) && allowedViews.contains(userMainView)) {
                this.getNavigator().navigateTo(userMainView);
            } else {
                this.getNavigator().navigateTo(allowedViews.get(0));
            }
        } else {
            Notification.show("No access rights");
            goToLogin();
        }
    }
}
