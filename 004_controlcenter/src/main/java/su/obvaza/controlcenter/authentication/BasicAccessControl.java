/*
 * Signs a user in through the users API and, on success, records the user and the entered password
 * in three places: the Vaadin session via SessionUser, the injected SessionInfoStore and a "user"
 * attribute of the wrapped HTTP session. HTTP statuses from a failed login are turned into
 * distinct exceptions, so callers can tell an expired password, a blocked account and a directory
 * failure apart. Sign-in state is later read back only through SessionUser.
 */
package su.obvaza.controlcenter.authentication;

import com.google.common.collect.ImmutableMap;
import com.vaadin.server.VaadinService;
import com.vaadin.spring.annotation.SpringComponent;
import com.vaadin.spring.annotation.UIScope;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.AccessDeniedException;
import java.security.AccessControlException;

import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;

import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.SessionInfoStore;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.User;

@UIScope
@SpringComponent
public class BasicAccessControl implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(BasicAccessControl.class);

    @Autowired
    private UsersApiImpl api;

    @Autowired
    private SessionInfoStore infoStore;

    /**
     * Returns false without calling the API when the username is null or empty. It also returns
     * false when the login call returns null, or when it fails with a 4xx status that no earlier
     * branch handles; in every other failure case it throws.
     */
    public boolean signIn(String username, String password) throws ServiceException, IOException, NamingException {

        if (username != null && !username.isEmpty()) { // Проверяем username
            User loginedUser = new User().login(username).password(password);
            User user = null;
            try {
                user = api.login(loginedUser);
            } catch (CsApiException e) {
                // The 412 and 423 checks must come before the generic 4xx branch, because both are
                // client errors and would otherwise be logged and swallowed.
                if (e.getHttpStatus() != null && e.getHttpStatus() == HttpStatus.PRECONDITION_FAILED) {
                    log.warn("User {} has an expired password : {}", username, e.getMessage());
                    throw new AccessDeniedException(e.getFormattedMessage());
                } else if (e.getHttpStatus() != null && e.getHttpStatus() == HttpStatus.LOCKED) {
                    log.warn("User {} is blocked : {}", username, e.getMessage());
                    throw new AccessControlException(e.getFormattedMessage());
                } else if (e.getHttpStatus() != null && e.getHttpStatus().is4xxClientError() && e.getHttpStatus() != HttpStatus.NOT_FOUND) {//clientError -4xx
                    log.info("Can't login user: {}: {}", username, e.getMessage());
                } else if (e.getHttpStatus() == HttpStatus.NOT_EXTENDED) {
                    log.warn("Can't authenticate user: {} in Active Directory: {}", username, e.getMessage());
                    throw new NamingException(e.getFormattedMessage());
                } else {
                    throw e;
                }

            } catch (Exception e) {
                throw e;
            }

            if (user == null) {
                return false;
            } else {

                user.setPassword(password); // Устанавливаем введённый пароль вручную

                SessionUser.set(user);

                infoStore.setUsername(user.getLogin());
                infoStore.setPassword(password);
                // Both the login and the entered password are stored under the HTTP session key
                // "user", separately from the User object that SessionUser keeps in the
                // VaadinSession.
                VaadinService.getCurrentRequest().getWrappedSession().setAttribute("user", ImmutableMap.of("login", user.getLogin(), "password", password));
                return true;
            }
        }

        return false;
    }

    public boolean isUserSignedIn() {
        // Goes through SessionUser.get, so a call here can also update the stored user's rights.
        return SessionUser.get() != null;
    }

    public String getPrincipalName() {
        return SessionUser.get() != null ? SessionUser.get().getLogin() : "";
    }
}
