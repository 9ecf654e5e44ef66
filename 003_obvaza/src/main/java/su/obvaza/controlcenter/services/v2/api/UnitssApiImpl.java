/*
 * Implements the DictionaryCRUDApi contract for Units records, keyed by Integer ids, by delegating
 * each operation to the Retrofit interface UnitssApi and running the call synchronously. Every
 * method passes rtShopId and clusterName through, and the interface sends them as the shopId and
 * clusterId query parameters, so each request targets one shop and cluster. A 2xx status returns
 * the decoded body, or returns nothing for delete, multiUpdate and update. Other statuses and
 * IOExceptions become exceptions through the two CsApiException.get overloads.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Units;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring bean whose client below is filled by field injection. It keeps no other state.
 */
@VaadinSessionScope
@Component
public class UnitssApiImpl implements Serializable, DictionaryCRUDApi<Units, Integer> {
    /**
     * Proxy built by Retrofit from UnitssApi. Each method creates one Call from it and executes it
     * once.
     */
    @Autowired
    private UnitssApi unitssApi;

    /**
     * Sends units as the JSON body. The returned SimpleString may be null on a 204 or 205 reply.
     */
    @Override
    public SimpleString add(final Units units, final String rtShopId, final String clusterName) {
        try {
            final Response<SimpleString> response =
                    unitssApi.add(units, rtShopId, clusterName).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The filter goes as the JSON body, and the count comes back wrapped in SimpleLong.
     */
    @Override
    public SimpleLong count(final FilteredRequest filteredRequest, final String rtShopId, final String clusterName) {
        try {
            final Response<SimpleLong> response =
                    unitssApi.count(filteredRequest, rtShopId, clusterName).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The id travels as the JSON request body, not in the URL, even though the path ends in
     * delete/id. For example, id 7 is sent as the body 7.
     */
    @Override
    public void delete(final Integer id, final String rtShopId, final String clusterName) {
        try {
            final Response<Void> response = unitssApi.delete(id, rtShopId, clusterName).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * offset, size and converterType become query parameters, and Retrofit omits any whose value
     * is null. For example, offset 40 and size 20 add offset=40&size=20, while a null size sends
     * no size at all.
     */
    @Override
    public List<Units> find(final FilteredRequest filteredRequest, final String rtShopId, final String clusterName, final Integer offset, final Integer size, final String converterType) {
        try {
            final Response<List<Units>> response =
                    unitssApi.find(filteredRequest, rtShopId, clusterName, offset, size, converterType).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Plain GET with only shopId and clusterId and no paging, so the full list arrives in one
     * reply.
     */
    @Override
    public List<Units> findAll(final String rtShopId, final String clusterName) {
        try {
            final Response<List<Units>> response = unitssApi.findAll(rtShopId, clusterName).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Paged like find, but field replaces converterType and the results are ComplexMapObject
     * entries.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(final FilteredRequest filteredRequest, final String rtShopId, final String clusterName, final Integer offset, final Integer size, final String field) {
        try {
            final Response<List<ComplexMapObject>> response =
                    unitssApi.findFieldMap(filteredRequest, rtShopId, clusterName, offset, size, field).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * All four arguments are Strings, with field and value split by the two routing strings, so a
     * misordered call compiles.
     */
    @Override
    public List<Units> findUsed(final String field, final String rtShopId, final String clusterName, final String value) {
        try {
            final Response<List<Units>> response =
                    unitssApi.findUsed(field, rtShopId, clusterName, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Like delete, the Integer id is sent as the JSON body of a POST.
     */
    @Override
    public Units get(final Integer id, final String rtShopId, final String clusterName) {
        try {
            final Response<Units> response = unitssApi.get(id, rtShopId, clusterName).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * units goes as the body, and field and value go as query parameters alongside shopId and
     * clusterId.
     */
    @Override
    public SimpleBoolean isUnique(final Units units, final String field, final String rtShopId, final String clusterName, final String value) {
        try {
            final Response<SimpleBoolean> response =
                    unitssApi.isUnique(units, field, rtShopId, clusterName, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Retrofit repeats a list query parameter once per element, so ids [3, 5] becomes ids=3&ids=5.
     * fields is expanded the same way.
     */
    @Override
    public void multiUpdate(final Units units, final List<Integer> ids, final String rtShopId, final String clusterName, final List<String> fields) {
        try {
            final Response<Void> response =
                    unitssApi.multiUpdate(units, ids, rtShopId, clusterName, fields).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * UpdateContent goes as the JSON body, and the fields list becomes repeated fields query
     * parameters.
     */
    @Override
    public void update(final UpdateContent updateContent, final String rtShopId, final String clusterName, final List<String> fields) {
        try {
            final Response<Void> response = unitssApi.update(updateContent, rtShopId, clusterName, fields).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
