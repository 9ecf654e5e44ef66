/*
 * Blocking adapter that exposes every DocumentApi endpoint with the same call pattern. Each method
 * creates and executes a new Call, then returns the decoded body, which can be null for an empty
 * successful response. A non-2xx status is rethrown as CsApiException.get(response), and an
 * IOException as CsApiException.get(ex). The class implements no shared interface, so callers
 * depend on it directly.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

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

    public SimpleLong count(FilteredRequest body) {
        try {
            // execute() holds the calling thread for the whole round trip.
            Response<SimpleLong> result = documentApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    public List<Document> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Document>> result = documentApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * A null id fails inside Retrofit with IllegalArgumentException before any request is sent.
     * That exception is not wrapped, because only IOException is caught.
     */
    public CashDocument findById(Long id) {
        try {
            Response<CashDocument> result = documentApi.findById(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Returns one CashDocument chosen by the filter body. A non-2xx reply becomes CsApiException,
     * and an empty 2xx body becomes null.
     */
    public CashDocument findReceipt(FilteredRequest body) {
        try {
            Response<CashDocument> result = documentApi.findReceipt(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Returns the workshift list for the id in the path. Like findById, a null id fails before any
     * request is sent.
     */
    public List<Workshift> getWorkshifts(Long workshiftid) {
        try {
            Response<List<Workshift>> result = documentApi.getWorkshifts(workshiftid).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Same shape as find, but it delegates to the search endpoint, with offset and size again
     * passed as query parameters.
     */
    public List<Document> searchReceipts(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Document>> result = documentApi.searchReceipts(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
