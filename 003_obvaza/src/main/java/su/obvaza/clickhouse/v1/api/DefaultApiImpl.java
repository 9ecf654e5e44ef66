/*
 * Runs the info call synchronously and returns the decoded ServiceInfo. A non-2xx status or an
 * IOException is turned into CsApiException.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.models.ServiceInfo;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class DefaultApiImpl implements Serializable {

    @Autowired
    private DefaultApi defaultApi;

    public ServiceInfo getServiceInfo() {
        try {
            // A new Call is built on each invocation, because a Retrofit Call can be executed at
            // most once.
            Response<ServiceInfo> result = defaultApi.getServiceInfo().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // This can be null when a successful response carries no body.
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
