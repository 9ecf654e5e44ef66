/*
 * Adapts a Retrofit client for macro parameter records to the DictionaryCRUDApi contract, so
 * callers get plain values or an exception instead of Call and Response objects. Each method
 * passes its arguments unchanged to the injected macroParametersApi, runs the call synchronously
 * on the calling thread and returns the decoded body. A non-2xx status and an IOException both
 * leave through CsApiException.get. The injected client is the only state, so methods can be
 * called in any order.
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
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.MacroParameter;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@VaadinSessionScope
@Component
public class MacroParametersApiImpl implements Serializable, DictionaryCRUDApi<MacroParameter, Integer> {
    /**
     * Every method delegates to this client, which Spring injects into the field; an instance made
     * with new keeps it null, and any call then fails with a NullPointerException.
     */
    @Autowired
    private MacroParametersApi macroParametersApi;
    @Override
    public SimpleString add(MacroParameter macroParameter, String shopId, String clusterId) {
        try {
            // execute blocks until the HTTP exchange ends and throws IOException only when no
            // response arrives at all; an HTTP error status still yields a Response object.
            final Response<SimpleString> response = macroParametersApi.add(macroParameter, shopId, clusterId).execute();
            // Retrofit treats only 2xx codes as successful, so a 404 or 500 is thrown here;
            // without this check body() would give null for those codes and the caller would see
            // null instead of an error.
            if (!response.isSuccessful()) throw CsApiException.get(response);
            // A 2xx reply with no content, such as 204, makes body() null, and that null is
            // returned to the caller.
            return response.body();
        } catch (IOException e) {
            // A transport failure and an HTTP error status both reach the caller through
            // CsApiException.get.
            throw CsApiException.get(e);
        }
    }
    @Override
    public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
        try {
            final Response<SimpleLong> response = macroParametersApi.count(filteredRequest, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    @Override
    public void delete(Integer id, String shopId, String clusterId) {
        try {
            final Response<Void> response = macroParametersApi.delete(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    /**
     * offset and size become query values as given; Retrofit leaves a null one out of the URL
     * entirely.
     */
    @Override
    public List<MacroParameter> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            final Response<List<MacroParameter>> response = macroParametersApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    /**
     * Loads every record for the shop and cluster in one request, with no paging.
     */
    @Override
    public List<MacroParameter> findAll(String shopId, String clusterId) {
        try {
            final Response<List<MacroParameter>> response = macroParametersApi.findAll(shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            final Response<List<ComplexMapObject>> response = macroParametersApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    @Override
    public List<MacroParameter> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            final Response<List<MacroParameter>> response = macroParametersApi.findUsed(field, shopId, clusterId, value).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    /**
     * A lookup that ends in a non-2xx status throws rather than returning null.
     */
    @Override
    public MacroParameter get(Integer id, String shopId, String clusterId) {
        try {
            final Response<MacroParameter> response = macroParametersApi.get(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    @Override
    public SimpleBoolean isUnique(MacroParameter macroParameter, String field, String shopId, String clusterId, String value) {
        try {
            final Response<SimpleBoolean> response = macroParametersApi.isUnique(macroParameter, field, shopId, clusterId, value).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    /**
     * Retrofit sends each list element as a repeated query parameter, so ids [3, 7] become
     * ids=3&ids=7.
     */
    @Override
    public void multiUpdate(MacroParameter macroParameter, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            final Response<Void> response = macroParametersApi.multiUpdate(macroParameter, ids, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
    @Override
    public void update(UpdateContent updateContent, String shopId, String clusterId, List<String> fields) {
        try {
            final Response<Void> response = macroParametersApi.update(updateContent, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
