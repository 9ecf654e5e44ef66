package su.obvaza.controlcenter.services.v2;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.VaadinSessionScope;

/**
 * The signed-in user's credentials and client data of one Vaadin session, read by the REST
 * clients' auth interceptors on every call.
 */
@Data
@ToString(exclude = "password")
@Component
@VaadinSessionScope
public class SessionInfoStore implements Serializable {
    private String username;
    private String password;
    private String token;
    private String remoteAddress;
    private String sessionId;
}
