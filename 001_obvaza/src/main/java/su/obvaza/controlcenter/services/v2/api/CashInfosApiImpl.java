/*
 * Turns the three CashInfosApi calls into blocking methods for a Vaadin session. Each one executes
 * its call, returns the body on a 2xx status, and otherwise throws a CsApiException. That
 * exception is built from the failed Response or from the IOException raised by the network.
 */
package su.obvaza.controlcenter.services.v2.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.CashInfo;
import su.obvaza.controlcenter.services.v2.models.SendMessageToCashRequest;

/**
 * One instance exists per Vaadin session; the injected client below is its only state.
 */
@Component
@VaadinSessionScope
public class CashInfosApiImpl implements Serializable {
    @Autowired
    private CashInfosApi cashInfosApi;

    /**
     * storeId and hasErrors go straight into the query, and a null one is left out of the URL. A
     * successful response with no content returns null rather than an empty list.
     */
    public List<CashInfo> getCashInfos(String storeId, Boolean hasErrors) {
        try {
            Response<List<CashInfo>> result = cashInfosApi.getCashInfos(storeId, hasErrors).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {                
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {            
            throw CsApiException.get(exception);
        }
    }
    /**
     * Follows the same path and null handling as getCashInfos, but calls the detailed endpoint.
     */
    public List<CashInfo> getDetailedCashInfos(String storeId, Boolean hasErrors) {
        try {
            Response<List<CashInfo>> result = cashInfosApi.getDetailedCashInfos(storeId, hasErrors).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {                
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {            
            throw CsApiException.get(exception);
        }
    }
    /**
     * The call returns no body, so the caller learns of success only because no CsApiException is
     * thrown.
     */
    public void notify(SendMessageToCashRequest body) {
        try {
            Response<Void> result = cashInfosApi.notify(body).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
