/*
 * Fetches service information through the Retrofit DefaultApi client, with one instance per Vaadin
 * session. A failed status or an I/O error during the blocking call becomes a CsApiException.
 */
package su.obvaza.clickhouse.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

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
            Response<ServiceInfo> result = defaultApi.getServiceInfo().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
