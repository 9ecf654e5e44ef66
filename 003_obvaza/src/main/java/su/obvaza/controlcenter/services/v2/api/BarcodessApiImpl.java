/*
 * Turns each BarcodessApi endpoint into a blocking method of DictionaryCRUDApi<Barcodes, String>,
 * passing shopId and clusterId through on every call. Each method runs its Retrofit call with
 * execute() and returns the decoded body on a 2xx reply. Otherwise it throws CsApiException, built
 * from the response when the status is not 2xx and from the IOException when the request itself
 * fails.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class BarcodessApiImpl implements Serializable, DictionaryCRUDApi<Barcodes, String> {

    /**
     * Retrofit proxy for v2/barcodess, injected by Spring. It is the only state the class holds.
     */
    @Autowired
    private BarcodessApi barcodessApi;

    @Override
    public SimpleString add(Barcodes body, String shopId, String clusterId) {
        try {
            final Response<SimpleString> result = barcodessApi.add(body, shopId, clusterId).execute();
            // CsApiException is unchecked, since no method declares it, so this throw leaves the
            // method without passing through the IOException handler.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            // Covers failures before a status exists, such as a timeout or a refused connection.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            final Response<SimpleLong> result = barcodessApi.count(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Void result: success is known only because no exception is thrown.
     */
    @Override
    public void delete(String body, String shopId, String clusterId) {
        try {
            final Response<Void> result = barcodessApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The arguments are forwarded in the interface's order (shopId and clusterId first, then
     * offset, size and converterType), with no range checks.
     */
    @Override
    public List<Barcodes> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            final Response<List<Barcodes>> result = barcodessApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Loads every Barcodes record for the given shop and cluster in one reply, with no paging.
     */
    @Override
    public List<Barcodes> findAll(String shopId, String clusterId) {
        try {
            final Response<List<Barcodes>> result = barcodessApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same argument order as find, but field replaces converterType and the reply is a list of
     * ComplexMapObject.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            final Response<List<ComplexMapObject>> result = barcodessApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * field and value surround shopId and clusterId in this signature. Callers must keep that
     * order, because all four are Strings and the compiler catches no swap.
     */
    @Override
    public List<Barcodes> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            final Response<List<Barcodes>> result = barcodessApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns null, not an exception, if the server answers 2xx with an empty body.
     */
    @Override
    public Barcodes get(String body, String shopId, String clusterId) {
        try {
            final Response<Barcodes> result = barcodessApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * False means the server answered that the value is taken. A failed call throws rather than
     * returning false.
     */
    @Override
    public SimpleBoolean isUnique(Barcodes body, String field, String shopId, String clusterId, String value) {
        try {
            final Response<SimpleBoolean> result = barcodessApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Each id becomes its own ids query parameter. A null or empty ids list is forwarded without a
     * check.
     */
    @Override
    public void multiUpdate(Barcodes body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            final Response<Void> result = barcodessApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Takes no id argument; the record is named inside UpdateContent, and fields lists the
     * properties sent.
     */
    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            final Response<Void> result = barcodessApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
