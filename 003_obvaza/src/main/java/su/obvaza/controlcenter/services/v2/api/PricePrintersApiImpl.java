/*
 * Adapts the injected Retrofit client for price printers to the synchronous CRUDApi contract,
 * which uses String ids. Each method builds the matching Call and runs it on the calling thread
 * with execute(). On an HTTP 2xx status it returns the decoded body; any other status is turned
 * into an exception by CsApiException.get. An IOException from the transport or from body
 * conversion goes through the same factory. Both failures reach the caller unchecked, because no
 * method declares throws.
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
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * A Spring component whose lifetime follows the project's VaadinSessionScope annotation. Its only
 * state is the injected client, so nothing carries over from one call to the next.
 */
@Component
@VaadinSessionScope
public class PricePrintersApiImpl implements Serializable, CRUDApi<PricePrinter, String> {
    /**
     * Retrofit proxy injected by Spring. Each method asks it for a fresh Call, because a Retrofit
     * Call can be executed only once.
     */
    @Autowired
    private PricePrintersApi pricePrintersApi;

    /**
     * Returns the SimpleString the server sends for the new printer. A 2xx reply with no content
     * gives a null body, so callers must allow for null.
     */
    @Override
    public SimpleString add(PricePrinter body) {
        try {
            // execute() blocks until the reply arrives. isSuccessful() is true only for status
            // codes 200 to 299, so 201 passes and 404 goes to the else branch.
            Response<SimpleString> retrofitResult = pricePrintersApi.add(body).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            // Network failures, timeouts and body-conversion errors arrive as IOException. They
            // are rethrown through CsApiException.get, so both failure paths use the same factory.
            throw CsApiException.get(e);
        }
    }

    /**
     * Counts the printers that match the filter. The number comes wrapped in SimpleLong, so a null
     * body is still possible.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> retrofitResult = pricePrintersApi.count(body).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Removes a printer by id and returns nothing. Success shows only as the absence of an
     * exception.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> retrofitResult = pricePrintersApi.delete(body).execute();
            if (retrofitResult.isSuccessful()) {
                // For a Void response the body is always null, so the value is read and discarded.
                // The if decides only between returning and throwing.
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public InlineResponse200 export(ExtendedFilteredRequest body) {
        try {
            Response<InlineResponse200> retrofitResult = pricePrintersApi.export(body).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Hands offset, size and converterType to the client untouched. This method does no paging
     * arithmetic and applies no defaults for null values.
     */
    @Override
    public List<PricePrinter> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<PricePrinter>> retrofitResult = pricePrintersApi.find(body, offset, size, converterType).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PricePrinter> findAll() {
        try {
            Response<List<PricePrinter>> retrofitResult = pricePrintersApi.findAll().execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Takes the same filter and paging as find, but the last argument is a field name and the
     * reply is a list of ComplexMapObject rather than printers.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> retrofitResult = pricePrintersApi.findFieldMap(body, offset, size, field).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Passes the field name and value through unchanged and returns the printers the server
     * reports for that pair.
     */
    @Override
    public List<PricePrinter> findUsed(String field, String value) {
        try {
            Response<List<PricePrinter>> retrofitResult = pricePrintersApi.findUsed(field, value).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Looks up one printer by its String id, the key type set by CRUDApi<PricePrinter, String>.
     */
    @Override
    public PricePrinter get(String body) {
        try {
            Response<PricePrinter> retrofitResult = pricePrintersApi.get(body).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Sends the candidate printer together with the field and value to check, and returns the
     * server's answer as a SimpleBoolean.
     */
    @Override
    public SimpleBoolean isUnique(PricePrinter body, String field, String value) {
        try {
            Response<SimpleBoolean> retrofitResult = pricePrintersApi.isUnique(body, field, value).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Sends one printer body, a list of ids and a list of field names in a single call. Like the
     * other void methods, it returns normally only on a 2xx reply.
     */
    @Override
    public void multiUpdate(PricePrinter body, List<String> ids, List<String> fields) {
        try {
            Response<Void> retrofitResult = pricePrintersApi.multiUpdate(body, ids, fields).execute();
            if (retrofitResult.isSuccessful()) {
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Sends an UpdateContent and a list of field names. Unlike multiUpdate it takes no id
     * argument, so any target identification travels inside the UpdateContent.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> retrofitResult = pricePrintersApi.update(body, fields).execute();
            if (retrofitResult.isSuccessful()) {
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
