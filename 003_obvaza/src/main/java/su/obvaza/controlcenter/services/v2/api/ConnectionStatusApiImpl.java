/*
 * Exposes a blocking lookup of a connection status by id and tree object type. It runs the
 * ConnectionStatusApi call synchronously and returns the body on a 2xx status. Error statuses and
 * I/O failures are turned into the unchecked CsApiException.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ConnectionStatus;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

@Component
@VaadinSessionScope
public class ConnectionStatusApiImpl implements Serializable {
    @Autowired
    private ConnectionStatusApi connectionStatusApi;

    public ConnectionStatus get(String id, TreeObjectType objectType) {
        try {
            // The id fills the {id} path segment, so it is URL-encoded into the path rather than
            // sent as a body.
            Response<ConnectionStatus> response = connectionStatusApi.get(id, objectType).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
