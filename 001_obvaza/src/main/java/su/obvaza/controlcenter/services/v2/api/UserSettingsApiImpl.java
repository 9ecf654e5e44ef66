/*
 * Blocking wrapper over UserSettingsApi. Each method executes a fresh call and throws through
 * CsApiException.get on a non-2xx status or an IOException; otherwise it returns what the server
 * sent.
 */
package su.obvaza.controlcenter.services.v2.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class UserSettingsApiImpl implements Serializable {
    @Autowired
    private UserSettingsApi userSettingsApi;

    /**
     * Returns the map decoded for the requested keys. A null keys list sends no keys parameter at
     * all.
     */
    public Map<String, String> getUserSettings(List<String> keys) {
        try {
            Response<Map<String, String>> result = userSettingsApi.getUserSettings(keys).execute();

            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the map as a JSON body, and a 2xx status is the only confirmation.
     */
    public void patchUserSettings(Map<String, String> body) {
        try {
            Response<Void> result = userSettingsApi.patchUserSettings(body).execute();

            if (!result.isSuccessful())
                throw CsApiException.get(result);

            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
