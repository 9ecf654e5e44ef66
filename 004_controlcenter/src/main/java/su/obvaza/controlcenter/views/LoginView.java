/*
 * Login screen whose button checks that the middle server is available, signs the user in through
 * BasicAccessControl and reports each kind of failure as a notification. The button disables
 * itself on click and the listener's finally block enables it again, so only one attempt runs at a
 * time. Enter goes through the same button.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.Page;
import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.AccessDeniedException;
import java.security.AccessControlException;
import java.util.function.BooleanSupplier;

import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.ServiceException;

public class LoginView extends BaseViewBuilder {
    private static final Logger log = LoggerFactory.getLogger(LoginView.class);

    @RootElement
    @UiField
    private VerticalLayout loginRoot;

    @UiField
    private TextField userNameFld;

    @UiField
    private TextField passwordFld;

    @UiField
    private Button loginBtn;

    @UiField
    private Label versionLbl;

    /**
     * Empty: this view does all its setup in the constructor.
     */
    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    public void attach() {
        super.attach();
        // Sets the browser tab title each time the view is attached.
        Page.getCurrent().setTitle("Obvaza:Control Center");
    }

    public LoginView(String version, BasicAccessControl accessControl, LoginViewCallBack callBack, BooleanSupplier checkMiddleServerState) {
        versionLbl.setValue(version);
        clearFields();
        loginBtn.setDisableOnClick(true);
        // Enter triggers a server-side click only while the button is enabled, so pressing Enter
        // during a pending attempt does nothing.
        loginBtn.addShortcutListener(new ShortcutListener("login shortcut", ShortcutAction.KeyCode.ENTER, null) {
            @Override public void handleAction(Object sender, Object target) {
                if (loginBtn.isEnabled()) {
                    loginBtn.click();
                }
            }
        });
        loginBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            try {
                // When the server check returns false, the fields are only cleared and no
                // notification is shown here.
                if (checkMiddleServerState.getAsBoolean()) {
                    if (accessControl.signIn(userNameFld.getValue(), passwordFld.getValue())) {
                        // A null callback is allowed; the sign-in then succeeds with no further
                        // action from this view.
                        if (callBack != null) {
                            callBack.loginSuccessful();
                        }
                    } else {
                        Notification.show("Неверное имя пользователя или пароль", Notification.Type.WARNING_MESSAGE);
                        clearFields();
                    }
                } else {
                    clearFields();
                }
            } catch (NamingException e) {
                log.warn("Active Directory authentication failed: ", e);
                Notification.show("Ошибка авторизации через Active Directory\n" + e.getMessage(), Notification.Type.ERROR_MESSAGE);
            } catch (AccessDeniedException accessDeniedException) {
                Notification.show("Ошибка длительности пароля! Пожалуйста, обратитесь к администратору", Notification.Type.WARNING_MESSAGE);
            } catch (ServiceException | IOException exc) {
                log.warn("Exception on login: ", exc);
                Notification.show("Ошибка запроса к серверу", Notification.Type.ERROR_MESSAGE);
            } catch (AccessControlException accessControlException) {
                Notification.show("Пользователь заблокирован! Пожалуйста, обратитесь к администратору", Notification.Type.WARNING_MESSAGE);
            }
            finally {
                // Runs on every path, success included, and undoes the disable-on-click.
                loginBtn.setEnabled(true);
            }
        });
    }

    private void clearFields() {
        // Focus returns to the user name field so the next attempt can be typed at once.
        userNameFld.focus();
        userNameFld.clear();
        passwordFld.clear();
    }

    public interface LoginViewCallBack {
        void loginSuccessful();
    }
}
