/*
 * Builds and keeps one embedded browser frame per SSH user for a single cash, each frame pointing
 * at a web SSH path on the current page's host. The constructor delegates to addUser, which sets
 * the current SSH template, builds the URL from the cash IP, the port and password resolved
 * through SshUtils and the template's user, then stores the frame under that user. Every URL part
 * and getFrameByCurrentUser read the current template, so calling addUser or the setter changes
 * what later calls return. Adding a user that is already present replaces its frame.
 */
package su.obvaza.controlcenter.views.utils;

import com.vaadin.server.ExternalResource;
import com.vaadin.ui.BrowserFrame;
import com.vaadin.ui.UI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.controlcenter.views.tree.ProxyUtils;

public class SshConsoleFrame {
    private static final Logger log = LoggerFactory.getLogger(SshConsoleFrame.class);
    /**
     * Ключ {@link String} - имя пользователя
     * Значение {@link BrowserFrame} - iframe ssh на кассу
     */
    private final Map<String, BrowserFrame> framesByUser;
    private final Cash cash;
    //данные для подключения по ssh текущего пользователя
    //пароль может быть null
    private SshPropertyTemplate currentSshPropertyTemplate;

    public SshConsoleFrame(final Cash cash,
                           final SshPropertyTemplate sshPropertyTemplate,
                           final String sessionId,
                           final UI ui) {
        this.currentSshPropertyTemplate = sshPropertyTemplate;
        this.cash = cash;

        framesByUser = new HashMap<>();

        addUser(sshPropertyTemplate, sessionId, ui);
    }

    public void addUser(final SshPropertyTemplate sshPropertyTemplate,
                        final String sessionId,
                        final UI ui) {
        // The template must be switched first because getUrlSsh, getUrlSession and getUserSsh all
        // read it; otherwise the frame would get the previous user's credentials and be stored
        // under that user's key.
        this.currentSshPropertyTemplate = sshPropertyTemplate;//NOPMD

        ExternalResource sshResource = new ExternalResource(getUrlSsh(ui) + getUrlSession(sessionId));
        BrowserFrame newFrame = new BrowserFrame("ssh", sshResource);
        newFrame.setWidth("100%");
        newFrame.setHeight("100%");

        // A repeated user name overwrites the earlier frame, so the map holds at most one frame
        // per user.
        framesByUser.put(getUserSsh(), newFrame);
    }

    public BrowserFrame getFrameByCurrentUser() {
        return framesByUser.get(getUserSsh());
    }


    public Collection<String> getUsers() {
        // Returns the map's live key view, so later additions show up in it.
        return framesByUser.keySet();
    }

    public String getUrlSsh(final UI ui) {
        final String passwordSsh = getPasswordSsh();
        try {
            return ProxyUtils.getPrefix(ui.getPage().getLocation())
                + "/ssh/?host=" + cash.getIp()
                + "&port=" + getPortSsh()
                + "&user=" + URLEncoder.encode(getUserSsh(), StandardCharsets.UTF_8.displayName())
                + (passwordSsh != null ? "&password="
                + URLEncoder.encode(passwordSsh, StandardCharsets.UTF_8.displayName()) : "");
        } catch (final UnsupportedEncodingException e) {
            log.error("Ошибка при кодировании символов {}", e.getMessage(), e);
            return "";
        }
    }

    @SuppressWarnings("StringConcatenation")
    private String getUrlSession(final String sessionId) {
        return (!"maintainer".equals(getUserSsh()))
            ? "&session=" + sessionId + "_" + cash.getIp().replaceAll("\\.", "-") + "_" + getUserSsh() : "";
    }

    protected Integer getPortSsh() {
        return SshUtils.getPort(cash, currentSshPropertyTemplate);
    }

    private String getUserSsh() {
        return currentSshPropertyTemplate.getUser();
    }

    private String getPasswordSsh() {
        return SshUtils.getPassword(cash, currentSshPropertyTemplate);
    }

    public Map<String, BrowserFrame> getFramesByUser() {
        return framesByUser;
    }

    public Cash getCash() {
        return cash;
    }

    public SshPropertyTemplate getCurrentSshPropertyTemplate() {
        return currentSshPropertyTemplate;
    }

    public void setCurrentSshPropertyTemplate(SshPropertyTemplate currentSshPropertyTemplate) {
        this.currentSshPropertyTemplate = currentSshPropertyTemplate;
    }
}
