/*
 * Wraps each cash-document endpoint of the injected CashDocumentsApi client in a blocking method
 * that returns the decoded body or throws. Every method follows one path: build the Retrofit call,
 * run execute() on the calling thread, return body() when the HTTP status is 2xx, and otherwise
 * turn the failed Response into a CsApiException. An IOException from the network is converted the
 * same way, so callers never handle a checked exception. The class keeps no state besides the
 * injected client, so the methods can be called in any order.
 */
package su.obvaza.controlcenter.services.v2.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.CashDocument;
import su.obvaza.controlcenter.services.v2.models.CashDocumentEdit;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.StornoCashDocument;

/**
 * One instance exists per Vaadin session, and it implements Serializable so it can be stored with
 * that session's state.
 */
@Component
@VaadinSessionScope
public class CashDocumentsApiImpl implements Serializable {
    /**
     * Spring injects this client, so the class only works as a managed bean; built with new, the
     * field stays null and every method fails.
     */
    @Autowired
    private CashDocumentsApi cashDocumentsApi;

    /**
     * Posts a new document under the given cash book. Success is signalled only by returning
     * normally, since the response carries no body.
     */
    public void add(CashDocument body, Integer cashBookId) {
        try {
            // execute() blocks until the server answers, so UI code calling this waits for the
            // full round trip.
            Response<Void> result = cashDocumentsApi.add(body, cashBookId).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                // Retrofit reports a 4xx or 5xx status as an unsuccessful Response rather than
                // throwing, so it is converted here; without this branch a server error would pass
                // silently.
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            // Covers connection failures and timeouts. Rethrowing as the unchecked CsApiException
            // lets the method omit a throws clause.
            throw CsApiException.get(exception);
        }
    }
    /**
     * Returns the total wrapped in SimpleLong; a successful response with no content, such as a
     * 204, yields null instead of throwing.
     */
    public SimpleLong count() {
        try {
            Response<SimpleLong> result = cashDocumentsApi.count().execute();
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
     * Same flow as deleteById, but it also passes storeId and targets the renumbering variant of
     * the client call.
     */
    public void deleteAndFixDocumentsNumeration(Integer id, String storeId) {
        try {
            Response<Void> result = cashDocumentsApi.deleteAndFixDocumentsNumeration(id, storeId).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    public void deleteById(Integer id) {
        try {
            Response<Void> result = cashDocumentsApi.deleteById(id).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    public void edit(CashDocumentEdit body) {
        try {
            Response<Void> result = cashDocumentsApi.edit(body).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    /**
     * Same flow as edit, but it also passes storeId and targets the renumbering variant of the
     * client call.
     */
    public void editAndFixDocumentsNumeration(CashDocumentEdit body, String storeId) {
        try {
            Response<Void> result = cashDocumentsApi.editAndFixDocumentsNumeration(body, storeId).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    /**
     * Every filter argument goes to the client unchanged, and the client decides how each one
     * enters the request. The returned list may be null when a successful response has no body.
     */
    public List<CashDocument> find(List<Integer> ids, String shopId, OffsetDateTime dateCreateBegin, OffsetDateTime dateCreateEnd, List<Integer> operationDayShiftIds, Boolean isEncashment) {
        try {
            Response<List<CashDocument>> result = cashDocumentsApi.find(ids, shopId, dateCreateBegin, dateCreateEnd, operationDayShiftIds, isEncashment).execute();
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
     * Unlike find, it takes no filter and returns whatever list the server sends in a single
     * response.
     */
    public List<CashDocument> findAll() {
        try {
            Response<List<CashDocument>> result = cashDocumentsApi.findAll().execute();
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
     * Returns the server's answer wrapped in SimpleString rather than a plain String.
     */
    public SimpleString fixDocumentsNumeration(String storeId) {
        try {
            Response<SimpleString> result = cashDocumentsApi.fixDocumentsNumeration(storeId).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {                
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {            
            throw CsApiException.get(exception);
        }
    }
    public CashDocument get(Integer id) {
        try {
            Response<CashDocument> result = cashDocumentsApi.get(id).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {                
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {            
            throw CsApiException.get(exception);
        }
    }
    public List<StornoCashDocument> getStornoCashDocuments(String storeId) {
        try {
            Response<List<StornoCashDocument>> result = cashDocumentsApi.getStornoCashDocuments(storeId).execute();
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
     * The flag comes wrapped in SimpleBoolean, so callers must unwrap it and also handle a null
     * body.
     */
    public SimpleBoolean isDocumentsNumerationBroken(String storeId) {
        try {
            Response<SimpleBoolean> result = cashDocumentsApi.isDocumentsNumerationBroken(storeId).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {                
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {            
            throw CsApiException.get(exception);
        }
    }
}
