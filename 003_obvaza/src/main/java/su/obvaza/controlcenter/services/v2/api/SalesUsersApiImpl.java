/*
 * Runs the single SalesUsersApi call synchronously. A 2xx reply returns the decoded SalesUser
 * list, and a non-2xx status or an IOException is rethrown through CsApiException.get.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.SalesUser;

@Component
@VaadinSessionScope
public class SalesUsersApiImpl implements Serializable {
    @Autowired
    private SalesUsersApi salesUsersApi;

    public List<SalesUser> findCashiers(final String storeId) {
        try {
            // Retrofit leaves a null storeId out of the query string, so such a request is sent
            // with no storeId at all.
            final Response<List<SalesUser>> result = salesUsersApi.findCashiers(storeId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
