/*
 * Wraps the Retrofit DocumentApi client for document queries, with one instance per Vaadin
 * session. It covers counting and listing by filter, fetching one cash document by id or by
 * filter, loading workshifts, and searching receipts. It does not implement ReportClickhouseApi,
 * so it has no export. Each method performs a single blocking call and returns the body on a
 * successful status. Non-successful responses and IOExceptions are both rethrown as
 * CsApiException.
 */
package su.obvaza.clickhouse.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.models.CashDocument;
import su.obvaza.clickhouse.v1.models.Document;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.Workshift;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class DocumentApiImpl implements Serializable {

    @Autowired
    private DocumentApi documentApi;

    /**
     * Returns the count wrapped in SimpleLong, just as the server sent it.
     */
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = documentApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<Document> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Document>> result = documentApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * id is forwarded as given, null included. Any error status from the server, for example for
     * an unknown id, becomes CsApiException rather than a null result.
     */
    public CashDocument findById(Long id) {
        try {
            Response<CashDocument> result = documentApi.findById(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Selects a single cash document through a filter request instead of an id.
     */
    public CashDocument findReceipt(FilteredRequest body) {
        try {
            Response<CashDocument> result = documentApi.findReceipt(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Passes the workshift id straight to the client and returns the list from the body.
     */
    public List<Workshift> getWorkshifts(Long workshiftid) {
        try {
            Response<List<Workshift>> result = documentApi.getWorkshifts(workshiftid).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same paging arguments as find, but sent to the receipt search call. Both return plain
     * Document lists.
     */
    public List<Document> searchReceipts(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Document>> result = documentApi.searchReceipts(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
