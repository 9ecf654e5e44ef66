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
import su.obvaza.controlcenter.services.v2.models.Picklist;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Справочники.
 */
@Component
@VaadinSessionScope
public class PicklistsApiImpl implements Serializable, DictionaryCRUDApi<Picklist, String> {

    /**
     * Session-scoped like the other dictionary clients. The key type for picklists is a plain
     * String id.
     */
    @Autowired
    private PicklistsApi picklistsApi;

    /**
     * Добавление нового документа.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return SimpleString
     */
    @Override
    public SimpleString add(Picklist body, String shopId, String clusterId) {
        try {
            // A null clusterId is left out of the query, because Retrofit omits null @Query
            // values. The same applies to every optional argument in this class.
            Response<SimpleString> res = picklistsApi.add(body, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                // Only a 2xx status counts as success. Any other status becomes CsApiException,
                // and no body is returned.
                throw CsApiException.get(res);
            }
            // A 2xx reply can still have a null body, for example a 204. Callers must handle a
            // null result.
            return res.body();
        } catch (IOException e) {
            // I/O failures are rethrown as CsApiException. The method declares no throws, so it is
            // unchecked, and callers catch one type for transport and HTTP errors.
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns the total number of documents.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return SimpleLong
     */
    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> res = picklistsApi.count(body, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Удаление документа по id.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     */
    @Override
    public void delete(String body, String shopId, String clusterId) {
        try {
            // The id travels as a text/plain request body, not as a query parameter. get uses the
            // same form.
            Response<Void> res = picklistsApi.delete(body, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            // The Void body is discarded. Returning normally means a 2xx reply.
            res.body();
            return;
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Поиск документов по фильтру.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param offset offset (optional)
     * @param size size (optional)
     * @param converterType converterType (optional)
     * @return List&lt;Picklist&gt;
     */
    @Override
    public List<Picklist> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // A null offset, size or converterType is omitted from the query, so the server
            // receives no value for it.
            Response<List<Picklist>> res = picklistsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение списка документов.
     *
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return List&lt;Picklist&gt;
     */
    @Override
    public List<Picklist> findAll(String shopId, String clusterId) {
        try {
            Response<List<Picklist>> res = picklistsApi.findAll(shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Поиск документов по фильтру.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param offset offset (optional)
     * @param size size (optional)
     * @param field field (optional)
     * @return List&lt;ComplexMapObject&gt;
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> res = picklistsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Поиск участков, связанных с данным полем.
     *
     * @param field field
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param value value (optional)
     * @return List&lt;Picklist&gt;
     */
    @Override
    public List<Picklist> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<Picklist>> res = picklistsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение записи по id.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return Picklist
     */
    @Override
    public Picklist get(String body, String shopId, String clusterId) {
        try {
            // The id is sent as text/plain in the body, the same form that delete uses.
            Response<Picklist> res = picklistsApi.get(body, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение количества дочерних записей.
     *
     * @param id id
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return Integer
     */
    public Integer getChildCount(String id, String shopId, String clusterId) {
        // getChildCount and hasChildren are not part of DictionaryCRUDApi. They can only be
        // reached through this concrete class.
        try {
            Response<Integer> res = picklistsApi.getChildCount(id, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            // The result is a boxed Integer, so an empty 2xx reply gives null. Unboxing it to int
            // would throw NullPointerException.
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Проверка наличия дочерних записей.
     *
     * @param id id
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return Boolean
     */
    public Boolean hasChildren(String id, String shopId, String clusterId) {
        try {
            Response<Boolean> res = picklistsApi.hasChildren(id, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            // The result is a boxed Boolean and may be null. Compare it with Boolean.TRUE instead
            // of unboxing.
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Проверка уникальности.
     *
     * @param body body
     * @param field field (optional)
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param value value (optional)
     * @return SimpleBoolean
     */
    @Override
    public SimpleBoolean isUnique(Picklist body, String field, String shopId, String clusterId, String value) {
        try {
            // A non-2xx reply throws rather than returning false. A SimpleBoolean is only returned
            // after a 2xx status.
            Response<SimpleBoolean> res = picklistsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Обновление документа по нескольким ID.
     *
     * @param body body
     * @param ids ids (optional)
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param fields fields (optional)
     */
    @Override
    public void multiUpdate(Picklist body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // ids and fields are each sent as repeated query parameters, one per element. A null
            // list adds no parameter.
            Response<Void> res = picklistsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            res.body();
            return;
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Обновление документов простым JSON.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param fields fields (optional)
     */
    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // fields is sent as repeated query parameters. A null list sends no fields parameter
            // at all.
            Response<Void> res = picklistsApi.update(body, shopId, clusterId, fields).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            res.body();
            // The Void body is discarded. Success is signalled only by returning without an
            // exception.
            return;
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
