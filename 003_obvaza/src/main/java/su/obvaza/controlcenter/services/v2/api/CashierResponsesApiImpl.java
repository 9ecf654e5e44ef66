/*
 * Forwards a cashier response through the injected CashierResponsesApi and waits for the reply on
 * the calling thread. A non-2xx status or an IOException is turned into the unchecked exception
 * that CsApiException.get builds.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.CashierResponse;

@Component
@VaadinSessionScope
public class CashierResponsesApiImpl implements Serializable {

    @Autowired
    private CashierResponsesApi cashierResponsesApi;

    /**
     * The response is posted as JSON. shopcode, cashcode and clusterId are query parameters, and
     * any that is null is left out of the URL.
     */
    public void add(CashierResponse body,String shopcode,String cashcode,String clusterId) {
        try {
            final Response<Void> result = cashierResponsesApi.add(body, shopcode, cashcode, clusterId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
