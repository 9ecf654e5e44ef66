/*
 * Wraps the v2/medicines Retrofit client in the DictionaryCRUDApi contract for Medicine records
 * keyed by Integer. Each method forwards its arguments unchanged, blocks on execute and either
 * returns the decoded body or throws the result of CsApiException.get. That happens on a non-2xx
 * status and on an IOException. Only the injected MedicinesApi client is shared across calls, so
 * calls can come in any order.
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
import su.obvaza.controlcenter.services.v2.models.Medicine;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class MedicinesApiImpl implements Serializable, DictionaryCRUDApi<Medicine, Integer> {
    /**
     * Client for every method below; it stays null until Spring injects it.
     */
    @Autowired
    private MedicinesApi medicinesApi;

    @Override
    public SimpleString add(Medicine Medicine, String shopId, String clusterId) {
        try {
            // execute runs on the calling thread, so a UI handler that calls this waits for the
            // whole network round trip.
            final Response<SimpleString> response = medicinesApi.add(Medicine, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            // IOException covers failures with no HTTP reply at all, such as timeouts or refused
            // connections.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
        try {
            final Response<SimpleLong> response = medicinesApi.count(filteredRequest, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(Integer id, String shopId, String clusterId) {
        try {
            // Success is judged by the status code alone; the Void reply carries nothing, so the
            // later body() read yields null.
            final Response<Void> response = medicinesApi.delete(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Medicine> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // converterType is passed straight to the server; this class never reads it.
            final Response<List<Medicine>> response = medicinesApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Medicine> findAll(String shopId, String clusterId) {
        try {
            final Response<List<Medicine>> response = medicinesApi.findAll(shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // Uses the same filter and paging as find, but the list holds ComplexMapObject entries
            // built around the named field instead of Medicine records.
            final Response<List<ComplexMapObject>> response = medicinesApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Medicine> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            final Response<List<Medicine>> response = medicinesApi.findUsed(field, shopId, clusterId, value).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Medicine get(Integer id, String shopId, String clusterId) {
        try {
            // If the server answers an unknown id with 404, that status is thrown; only a 2xx
            // reply with no content returns null.
            final Response<Medicine> response = medicinesApi.get(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Medicine Medicine, String field, String shopId, String clusterId, String value) {
        try {
            // The uniqueness answer is returned inside SimpleBoolean without being unwrapped.
            final Response<SimpleBoolean> response = medicinesApi.isUnique(Medicine, field, shopId, clusterId, value).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Medicine Medicine, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // With ids [3, 7] and fields [name] the query reads ids=3&ids=7&fields=name, alongside
            // shopId and clusterId.
            final Response<Void> response = medicinesApi.multiUpdate(Medicine, ids, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent updateContent, String shopId, String clusterId, List<String> fields) {
        try {
            // The fields list travels as repeated query values next to the UpdateContent body; the
            // method returns normally only on a 2xx status.
            final Response<Void> response = medicinesApi.update(updateContent, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
