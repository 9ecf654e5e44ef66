/*
 * Wraps DocumentApi for use within a Vaadin session. Each method issues one synchronous Retrofit
 * call and returns its decoded body. An error status or an I/O failure is rethrown as
 * CsApiException, which is unchecked because no method declares it. count, find and searchReceipts
 * take a FilteredRequest, while findById and getWorkshifts take the key used in the URL path.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.sales.v1.models.CashDocument;
import su.obvaza.sales.v1.models.Document;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.Workshift;

@Component
@VaadinSessionScope
public class DocumentApiImpl implements Serializable {
    @Autowired
    private DocumentApi documentApi;

    /**
     * Returns how many documents match the filter, wrapped in SimpleLong. A successful reply with
     * no body gives null.
     */
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = documentApi.count(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Fetches the page of matching documents chosen by offset and size, which reach the server
     * unchanged.
     */
    public List<Document> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            final Response<List<Document>> result = documentApi.find(body, offset, size).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A null id is rejected by Retrofit with an IllegalArgumentException. That is not an
     * IOException, so it leaves this method without being wrapped.
     */
    public CashDocument findById(Long id) {
        try {
            final Response<CashDocument> result = documentApi.findById(id).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Resolves a filter to a single CashDocument. The body is read only after the status check,
     * because Retrofit leaves it null on an error status.
     */
    public CashDocument findReceipt(FilteredRequest body) {
        try {
            final Response<CashDocument> result = documentApi.findReceipt(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Loads the workshifts listed under the given workshift id as a list, unlike the single-object
     * lookups above.
     */
    public List<Workshift> getWorkshifts(Long workshiftid) {
        try {
            final Response<List<Workshift>> result = documentApi.getWorkshifts(workshiftid).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Takes the same filter and paging arguments as find but sends them to the search endpoint.
     */
    public List<Document> searchReceipts(FilteredRequest body, Integer offset, Integer size) {
        try {
            final Response<List<Document>> result = documentApi.searchReceipts(body, offset, size).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
