/*
 * Session-scoped wrapper that fetches service info synchronously. It throws CsApiException on a
 * non-2xx status or when execute raises IOException.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.clickhouse.v1.models.ServiceInfo;

@Component
@VaadinSessionScope
public class DefaultApiImpl implements Serializable {
    
    @Autowired
    private DefaultApi defaultApi;
    
    public ServiceInfo getServiceInfo() {
        try {
            // Blocks the calling thread until the response arrives; the body is returned as
            // deserialized.
            Response<ServiceInfo> result = defaultApi.getServiceInfo().execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
