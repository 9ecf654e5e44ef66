/*
 * Adapts a Retrofit client for PKO document reason types to the CRUDApi contract, so callers get
 * model objects instead of Call and Response wrappers. Every method builds a fresh Call on the
 * injected client and runs it synchronously on the calling thread. It then returns the decoded
 * body, or throws what CsApiException.get builds from the failed Response or the IOException. Only
 * the injected client is shared, so methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.PkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component in the scope named by VaadinSessionScope; String is the id type taken by get
 * and delete.
 */
@Component
@VaadinSessionScope
public class PkoDocumentReasonTypesApiImpl implements Serializable, CRUDApi<PkoDocumentReasonType, String> {

    /**
     * Proxy that builds the HTTP calls; every method delegates to it, so it must be injected
     * before any method is used.
     */
    @Autowired
    private PkoDocumentReasonTypesApi pkoDocumentReasonTypesApi;

    @Override
    public SimpleString add(PkoDocumentReasonType body) {
        // CsApiException must be unchecked, because these methods declare no throws, so the one
        // thrown for a bad status passes the IOException handler below unchanged; only I/O
        // failures from execute reach the catch.
        try {
            // A Retrofit Call can be executed only once, hence a new one per invocation; execute()
            // blocks until the response arrives.
            Response<SimpleString> result = pkoDocumentReasonTypesApi.add(body).execute();
            // isSuccessful() means a status from 200 to 299; anything else goes to
            // CsApiException.get, and a success with no content returns a null body.
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            // Both failure paths surface through CsApiException.get, so callers handle one
            // mechanism for HTTP and I/O errors.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = pkoDocumentReasonTypesApi.count(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        try {
            // Void response: a 2xx has nothing to return, so the caller learns only of failure,
            // through the thrown exception.
            Response<Void> result = pkoDocumentReasonTypesApi.delete(body).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<PkoDocumentReasonType> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType are forwarded unchanged; no paging defaults are
            // applied here, so nulls reach the client as null.
            Response<List<PkoDocumentReasonType>> result = pkoDocumentReasonTypesApi.find(body, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<PkoDocumentReasonType> findAll() {
        try {
            Response<List<PkoDocumentReasonType>> result = pkoDocumentReasonTypesApi.findAll().execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            // Returns ComplexMapObject rows for the named field instead of whole entities, with
            // filter and paging forwarded as given.
            Response<List<ComplexMapObject>> result = pkoDocumentReasonTypesApi.findFieldMap(body, offset, size, field).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<PkoDocumentReasonType> findUsed(String field, String value) {
        try {
            Response<List<PkoDocumentReasonType>> result = pkoDocumentReasonTypesApi.findUsed(field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public PkoDocumentReasonType get(String body) {
        try {
            Response<PkoDocumentReasonType> result = pkoDocumentReasonTypesApi.get(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(PkoDocumentReasonType body, String field, String value) {
        try {
            Response<SimpleBoolean> result = pkoDocumentReasonTypesApi.isUnique(body, field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(PkoDocumentReasonType body, List<String> ids, List<String> fields) {
        try {
            // The same body is sent for every id in ids; fields is forwarded unchanged, so this
            // method itself restricts nothing.
            Response<Void> result = pkoDocumentReasonTypesApi.multiUpdate(body, ids, fields).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = pkoDocumentReasonTypesApi.update(body, fields).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
