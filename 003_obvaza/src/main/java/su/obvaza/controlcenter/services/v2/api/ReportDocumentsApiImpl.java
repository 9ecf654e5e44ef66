/*
 * Wraps each Retrofit call on the report document endpoints as a blocking method, implementing
 * CRUDApi with a plain String key. Each method builds a Call through the injected
 * ReportDocumentsApi proxy and runs it synchronously with execute(). A non-2xx response is turned
 * into an exception by CsApiException.get, and otherwise the decoded body is returned; an
 * IOException goes to the other CsApiException.get overload. Methods without @Override add report
 * generation, generated receipt PDFs and the last document of a shop, all with the same status
 * check and error mapping. None of the overridden methods takes shopId or clusterId.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FiscalDocumentPK;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component under the scope VaadinSessionScope declares; the injected proxy is its only
 * field.
 */
@Component
@VaadinSessionScope
public class ReportDocumentsApiImpl implements Serializable, CRUDApi<ReportDocument, String> {

    /**
     * Retrofit proxy for the HTTP endpoints; all calls below go through it.
     */
    @Autowired
    private ReportDocumentsApi reportDocumentsApi;

    @Override
    public SimpleString add(ReportDocument body) {
        // Only IOException is caught here; a runtime exception from building the request, such as
        // a null body, reaches the caller as it is.
        try {
            Response<SimpleString> result = reportDocumentsApi.add(body).execute();
            // Any status outside 200 to 299 is turned into an exception, so a returned value
            // always comes from a 2xx reply.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // May be null when a 2xx reply has no content, such as 204.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = reportDocumentsApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The key is a raw String sent as the request body under a text/plain header, not in the path
     * or query; get uses the same form.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> result = reportDocumentsApi.delete(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // The Void body is discarded; the method signals success only by returning.
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A null offset, size or converterType is omitted from the query string.
     */
    @Override
    public List<ReportDocument> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<ReportDocument>> result = reportDocumentsApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ReportDocument> findAll() {
        try {
            Response<List<ReportDocument>> result = reportDocumentsApi.findAll().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = reportDocumentsApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * field and value are both optional query parameters and are omitted when null.
     */
    @Override
    public List<ReportDocument> findUsed(String field, String value) {
        try {
            Response<List<ReportDocument>> result = reportDocumentsApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The id goes into the URL path, so it must be non-null; Retrofit rejects a null path value
     * before any request is sent.
     */
    public InlineResponse200 generateReportForDocument(String id) {
        try {
            Response<InlineResponse200> result = reportDocumentsApi.generateReportForDocument(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public ReportDocument get(String body) {
        try {
            Response<ReportDocument> result = reportDocumentsApi.get(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Null documentId or shopId values are dropped from the query rather than sent as empty
     * strings. The fiscal document key goes in the body and must not be null.
     */
    public InlineResponse200 getGeneratedCashiersReceiptPdf(String documentId, String shopId, FiscalDocumentPK fiscalDocumentPK) {
        try {
            Response<InlineResponse200> result = reportDocumentsApi.getGeneratedCashiersReceiptPdf(documentId, shopId, fiscalDocumentPK).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // The InlineResponse200 is returned as decoded, without further checks on its content.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * POST with no body: both values travel only as optional query parameters, and a null one is
     * left out.
     */
    public InlineResponse200 getGeneratedSalesReceiptPdf(String documentId, String shopId) {
        try {
            Response<InlineResponse200> result = reportDocumentsApi.getGeneratedSalesReceiptPdf(documentId, shopId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * shopId is placed in the path of a POST with no body, so a null shopId is rejected before
     * sending.
     */
    public ReportDocument getLastDocumentByShopId(String shopId) {
        try {
            Response<ReportDocument> result = reportDocumentsApi.getLastDocumentByShopId(shopId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The entity goes in the JSON body; field and value go in the query, and the result arrives
     * wrapped in SimpleBoolean.
     */
    @Override
    public SimpleBoolean isUnique(ReportDocument body, String field, String value) {
        try {
            Response<SimpleBoolean> result = reportDocumentsApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(ReportDocument body, List<String> ids, List<String> fields) {
        try {
            // Each id and each field name becomes its own repeated query parameter, e.g. ids a and
            // b give ids=a&ids=b.
            Response<Void> result = reportDocumentsApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // fields is an optional list sent as repeated query parameters; a null list is left
            // out of the URL.
            Response<Void> result = reportDocumentsApi.update(body, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
