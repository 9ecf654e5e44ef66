/*
 * Wraps each remote cash-document operation of the injected CashDocumentsApi client in one
 * blocking call. Each method builds the request through that client and runs it with execute() on
 * the calling thread. It then either returns the decoded body or throws what CsApiException.get
 * builds. Failures take two routes to the same factory: a non-2xx reply arrives as the Response,
 * and a transport failure arrives as an IOException. No method declares a checked exception, so
 * every failure reaches callers as an unchecked exception and needs no try block.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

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

@Component
@VaadinSessionScope
public class CashDocumentsApiImpl implements Serializable {

    /**
     * Spring injects the Retrofit client here. Each public method calls exactly one same-named
     * client method with its arguments unchanged and keeps no other state.
     */
    @Autowired
    private CashDocumentsApi cashDocumentsApi;

    public void add(CashDocument body,Integer cashBookId) {
        try {
            // execute() waits on the calling thread until the server answers or the transport
            // fails, so each method returns only after a full round trip.
            final Response<Void> result = cashDocumentsApi.add(body,cashBookId).execute();
            // isSuccessful() is true only for statuses 200 through 299. A 404 or 500, for example,
            // skips the body and hands the whole Response, status and error body included, to
            // CsApiException.get.
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            // An IOException means no HTTP reply was obtained, for example a refused connection or
            // a timeout. It goes through the same factory as HTTP errors, so callers see both
            // kinds of failure the same way.
            throw CsApiException.get(e);
        }
    }

    public SimpleLong count() {
        try {
            final Response<SimpleLong> result = cashDocumentsApi.count().execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // A 2xx reply without content, such as 204, makes body() return null, so callers of
            // the value-returning methods must allow for a null SimpleLong, list or wrapper.
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void deleteAndFixDocumentsNumeration(Integer id,String storeId) {
        try {
            final Response<Void> result = cashDocumentsApi.deleteAndFixDocumentsNumeration(id, storeId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void deleteById(Integer id) {
        try {
            final Response<Void> result = cashDocumentsApi.deleteById(id).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void edit(CashDocumentEdit body) {
        try {
            final Response<Void> result = cashDocumentsApi.edit(body).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void editAndFixDocumentsNumeration(CashDocumentEdit body,String storeId) {
        try {
            final Response<Void> result = cashDocumentsApi.editAndFixDocumentsNumeration(body, storeId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * None of the six filters is checked or defaulted here; nulls and empty lists reach the client
     * exactly as given.
     */
    public List<CashDocument> find(List<Integer> ids,String shopId,OffsetDateTime dateCreateBegin,OffsetDateTime dateCreateEnd,List<Integer> operationDayShiftIds,Boolean isEncashment) {
        try {
            final Response<List<CashDocument>> result = cashDocumentsApi.find(ids, shopId, dateCreateBegin, dateCreateEnd, operationDayShiftIds, isEncashment).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<CashDocument> findAll() {
        try {
            final Response<List<CashDocument>> result = cashDocumentsApi.findAll().execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Same pattern as count: the SimpleString is whatever the server decoded for this store, or
     * null on an empty 2xx reply.
     */
    public SimpleString fixDocumentsNumeration(String storeId) {
        try {
            final Response<SimpleString> result = cashDocumentsApi.fixDocumentsNumeration(storeId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public CashDocument get(Integer id) {
        try {
            final Response<CashDocument> result = cashDocumentsApi.get(id).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<StornoCashDocument> getStornoCashDocuments(String storeId) {
        try {
            final Response<List<StornoCashDocument>> result = cashDocumentsApi.getStornoCashDocuments(storeId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The answer comes back wrapped in SimpleBoolean rather than as a primitive, so it too can be
     * null when the reply has no content.
     */
    public SimpleBoolean isDocumentsNumerationBroken(String storeId) {
        try {
            final Response<SimpleBoolean> result = cashDocumentsApi.isDocumentsNumerationBroken(storeId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
