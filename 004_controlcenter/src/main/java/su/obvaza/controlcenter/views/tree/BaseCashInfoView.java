/*
 * Cash-register info view that adds an SSH console tab and a control panel with buttons to remove
 * the node's puppet certificate and to request a configuration update. Console frames are cached
 * by the register's IP. Opening the console tab shows the cached frame for the current user, or
 * opens a user selector when there is none. Accepting a user in the selector creates the cached
 * console or adds that user to it. The cache loader reads userSelectWindow and currentTreeObject
 * at load time, so the selector must exist with a selection before the first load for an IP.
 */
package su.obvaza.controlcenter.views.tree;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.BrowserFrame;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.controlcenter.views.SshUserSelectorWindow;
import su.obvaza.controlcenter.views.utils.SshConsoleFrame;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Базовый класс для просмотра информации о кассе
 */
public abstract class BaseCashInfoView<T extends Cash> extends BaseConfigurableView<T> {

    private static final Logger log = LoggerFactory.getLogger(BaseCashInfoView.class);

    /**
     * Panel inside the console tab. Its content is replaced with the frame of the current SSH
     * user.
     */
    private Panel embeddedConsole;

    /**
     * Built once in the constructor. chooseUserSsh compares it with the selected tab to tell when
     * the console tab is opened.
     */
    private final Component consoleTab;

    /**
     * Holds one console frame per IP, dropped 30 minutes after it was written. After that,
     * containsKey is false, so the next visit to the tab asks for a user again.
     */
    protected LoadingCache<String, SshConsoleFrame> consoleWithSshUserCache = CacheBuilder.newBuilder()
            .expireAfterWrite(Duration.ofMinutes(30))

            .build(new CacheLoader<String, SshConsoleFrame>() {
                @Override
                public SshConsoleFrame load(String treeObjectIp) {
                    // The frame is built from the current tree object, the user currently selected
                    // in the selector window, the HTTP session id and the UI. The IP argument
                    // serves only as the cache key.
                    return new SshConsoleFrame(
                            currentTreeObject,
                            userSelectWindow.getSelectedItem(),
                            getSession().getSession().getId(),
                            getUI()
                    );
                }
            });

    /**
     * A new window replaces this field each time the selector opens. Both the cache loader and
     * acceptAction read its selected item.
     */
    protected SshUserSelectorWindow userSelectWindow;

    @Autowired
    protected PropertiesApiImpl propertiesApi;

    public BaseCashInfoView(Class<T> modelClass) {
        super(modelClass);

        // The tab content must exist before the listener and the tab are added, because
        // chooseUserSsh compares the selected tab against this field.
        consoleTab = prepareSshConsole();

        // Every tab switch runs chooseUserSsh, which acts only when the console tab is the one
        // selected.
        tabsheet.addSelectedTabChangeListener(
                (TabSheet.SelectedTabChangeListener & Serializable) listener -> chooseUserSsh()
        );

        tabsheet.addTab(consoleTab).setIcon(ObvazaFontAwesome.TERMINAL);

        prepareControlLayout();
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }

    /**
     * The console tab is hidden first and shown again only when it is the selected tab. If a frame
     * for this IP exists for the current user, it is shown at once. Otherwise the selector opens
     * in auto-closable mode.
     */
    public void chooseUserSsh() {
        consoleTab.setVisible(false);
        if (Objects.equals(tabsheet.getSelectedTab(), consoleTab)) {

            // Checking the map view with containsKey triggers no load. The cache is read only
            // after the key is known to exist, so this branch never creates a console.
            if (consoleWithSshUserCache.asMap().containsKey(currentTreeObject.getIp()) &&
            getCurrentContentFromConsoleCache().getFrameByCurrentUser() != null) {

                BrowserFrame frameByCurrentUser = getCurrentContentFromConsoleCache().getFrameByCurrentUser();
                if (frameByCurrentUser != null) {
                    embeddedConsole.setContent(frameByCurrentUser);
                }
            } else {
                openUserSelectWindow(true);
            }

            consoleTab.setVisible(true);
        }
    }

    /**
     * Loads the SSH property templates on every call, builds a fresh selector over them and adds
     * it to the current UI. autoClosable is true when opened from a tab switch and false when
     * opened from the change-user button.
     */
    private void openUserSelectWindow(boolean autoClosable) {
        List<SshPropertyTemplate> sshPropertyTemplates = propertiesApi.findSshPropertyTemplates();

        // Runs when a choice is accepted. With no console for this IP, refresh loads a new one for
        // the selected user. Otherwise the user is added only if that login is not yet among the
        // console's users, and the selected template becomes current. In both cases the panel then
        // shows the current user's frame.
        Runnable acceptAction = () -> {
            if(!consoleWithSshUserCache.asMap().containsKey(currentTreeObject.getIp())) {
                consoleWithSshUserCache.refresh(currentTreeObject.getIp());
            } else {
                Collection<String> usersByCash = consoleWithSshUserCache.asMap().get(currentTreeObject.getIp()).getUsers();
                if (!usersByCash.contains(userSelectWindow.getSelectedItem().getUser())) {
                    getCurrentContentFromConsoleCache().addUser(
                            userSelectWindow.getSelectedItem(),
                            getSession().getSession().getId(),
                            getUI());
                }
                getCurrentContentFromConsoleCache().setCurrentSshPropertyTemplate(userSelectWindow.getSelectedItem());
            }

            embeddedConsole.setContent(getCurrentContentFromConsoleCache().getFrameByCurrentUser());
        };

        userSelectWindow = new SshUserSelectorWindow(sshPropertyTemplates, acceptAction).autoClosable(autoClosable);
        UI.getCurrent().addWindow(userSelectWindow);
    }

    /**
     * Groups both maintenance buttons in one form layout placed under the tree object info.
     * PermissionRoleService.wrapAttachComponent is applied before the layout is attached.
     */
    private void prepareControlLayout() {
        FormLayout maintainence = new FormLayout();
        maintainence.setCaption("Управление:");
        maintainence.setStyleName("styleStaticFormLayout");
        maintainence.addComponent(createRevokeCertBtnLayout());
        maintainence.addComponent(createUpdateConfigLayout());

        PermissionRoleService.wrapAttachComponent(maintainence);

        maintainence.setMargin(false);
        maintainence.setSpacing(false);

        layoutTreeObjectInfo.addComponent(maintainence);
    }

    private HorizontalLayout createRevokeCertBtnLayout() {
        Button puppetCertBtn = new Button();
        puppetCertBtn.setCaption("Удалить puppet-сертификат");
        puppetCertBtn.setDescription("Удалить сертификат на puppet-сервере");
        puppetCertBtn.setWidth("250px");
        puppetCertBtn.setStyleName("tiny");

        HorizontalLayout revokeCertBtnLayout = new HorizontalLayout();
        revokeCertBtnLayout.setCaption("Puppet-сертификат:");
        revokeCertBtnLayout.addComponents(puppetCertBtn);

        puppetCertBtn.addClickListener((Button.ClickListener & Serializable) event -> showRemoveCertificateDialog());

        return revokeCertBtnLayout;
    }

    private HorizontalLayout createUpdateConfigLayout() {
        Button updateConfigBtn = new Button();
        updateConfigBtn.setCaption("Обновить конфигурацию");
        updateConfigBtn.setDescription("Обновление конфигурации кассы с puppet-server");
        updateConfigBtn.setWidth("250px");
        updateConfigBtn.setStyleName("tiny");

        HorizontalLayout updateConfigLayout = new HorizontalLayout();
        updateConfigLayout.setCaption("Конфигурации:");
        updateConfigLayout.addComponents(updateConfigBtn);

        updateConfigBtn.addClickListener((Button.ClickListener & Serializable) event -> startUpdateConfig());
        return updateConfigLayout;
    }

    /**
     * Sends the update for the current object's id and tree object type. A null or false result
     * value counts as failure and shows a warning instead of the success message.
     */
    private void startUpdateConfig() {
        if (BooleanUtils.isTrue(treeObjectsApiImpl.updatePuppetConfig(
                currentTreeObject.getId(),
                currentTreeObject.getTreeObjectType()).getValue())
        ) {
            Notification.show("Команда на обновление конфигурации успешно отправлена",
                    Notification.Type.HUMANIZED_MESSAGE);
        } else {
            Notification.show("Ошибка обновления конфигурации кассы",
                    Notification.Type.WARNING_MESSAGE);
        }
    }

    private Component prepareSshConsole() {
        AbsoluteLayout layoutConsole = new AbsoluteLayout();
        // A random id gives each console layout its own id.
        layoutConsole.setId(UUID.randomUUID().toString());
        layoutConsole.setCaption("Консоль");
        layoutConsole.setSizeFull();

        embeddedConsole = new Panel();
        embeddedConsole.setSizeFull();

        Button button = new Button();
        button.setId("btn-open-ssh");
        button.setDescription("Развернуть в новом окне");
        button.setIcon(VaadinIcons.EXPAND_FULL);
        // Opens the SSH URL of the current IP's console in a browser window named ssh, so repeated
        // clicks target the same window. The console is fetched through the cache.
        button.addClickListener((Button.ClickListener & Serializable) click ->
                getUI().getPage().open(getCurrentContentFromConsoleCache().getUrlSsh(getUI()), "ssh"));

        Button changeUserButton = new Button();
        changeUserButton.setId("btn-change-user-ssh");
        changeUserButton.setDescription("Сменить пользователя SSH");
        changeUserButton.setIcon(VaadinIcons.USERS);
        // Opens the selector without auto-close, so a user can be added to an existing console or
        // switched on it.
        changeUserButton.addClickListener((Button.ClickListener & Serializable) click -> openUserSelectWindow(false));

        VerticalLayout buttonsLayout = new VerticalLayout(button, changeUserButton);

        // The expand button is aligned to the top right and the change-user button to the bottom
        // right of the button column.
        buttonsLayout.setComponentAlignment(button, Alignment.TOP_RIGHT);
        buttonsLayout.setComponentAlignment(changeUserButton, Alignment.BOTTOM_RIGHT);

        layoutConsole.addComponents(embeddedConsole, buttonsLayout);

        return layoutConsole;
    }

    /**
     * Returns the console for the current IP and loads it on a cache miss. A loader failure is
     * rethrown as an unchecked exception.
     */
    private SshConsoleFrame getCurrentContentFromConsoleCache() {
        try {
            return consoleWithSshUserCache.get(currentTreeObject.getIp());
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

}
