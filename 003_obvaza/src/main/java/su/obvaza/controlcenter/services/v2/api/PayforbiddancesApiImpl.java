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
import su.obvaza.controlcenter.services.v2.models.Payforbiddance;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Описание запретов для касс Dictionary.
 */
@Component
@VaadinSessionScope
public class PayforbiddancesApiImpl implements Serializable,
    DictionaryCRUDApi<Payforbiddance, SimpleMap> {

    /**
     * The bean is Vaadin-session scoped, so each session has its own instance. It implements
     * Serializable so it can be kept with the session. Every method delegates to this client.
     */
    @Autowired
    private PayforbiddancesApi payforbiddancesApi;

    /**
     * Добавление нового документа.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return SimpleString
     */
    @Override
    public SimpleString add(Payforbiddance body, String shopId, String clusterId) {
        try {
            // execute() is synchronous and blocks the calling thread until the server replies or
            // the transport fails. Every method in this class behaves the same way.
            Response<SimpleString> res = payforbiddancesApi.add(body, shopId, clusterId).execute();
            // Only a 2xx status counts as success. Any other status is turned into CsApiException,
            // and the body is never returned to the caller.
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            // A 2xx reply can still have a null body, for example a 204. Callers must handle a
            // null result.
            return res.body();
        } catch (IOException e) {
            // I/O failures are rethrown as CsApiException. The method declares no throws, so that
            // exception is unchecked, and callers catch one type for both transport and HTTP
            // errors.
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
            Response<SimpleLong> res = payforbiddancesApi.count(body, shopId, clusterId).execute();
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
    public void delete(SimpleMap body, String shopId, String clusterId) {
        try {
            // Records here are keyed by SimpleMap, not String, matching the key type of
            // DictionaryCRUDApi<Payforbiddance, SimpleMap>.
            Response<Void> res = payforbiddancesApi.delete(body, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            // A Void body carries nothing, so the value is discarded. Returning normally means the
            // server answered with 2xx.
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
     * @return List&lt;Payforbiddance&gt;
     */
    @Override
    public List<Payforbiddance> find(FilteredRequest body, String shopId, String clusterId,
        Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType are passed through unchecked. Paging bounds are left
            // to the server.
            Response<List<Payforbiddance>> res =
                payforbiddancesApi.find(body, shopId, clusterId, offset, size, converterType)
                    .execute();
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
     * @return List&lt;Payforbiddance&gt;
     */
    @Override
    public List<Payforbiddance> findAll(String shopId, String clusterId) {
        try {
            Response<List<Payforbiddance>> res =
                payforbiddancesApi.findAll(shopId, clusterId).execute();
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
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId,
        Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> res =
                payforbiddancesApi.findFieldMap(body, shopId, clusterId, offset, size, field)
                    .execute();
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
     * @return List&lt;Payforbiddance&gt;
     */
    @Override
    public List<Payforbiddance> findUsed(String field, String shopId, String clusterId,
        String value) {
        try {
            Response<List<Payforbiddance>> res =
                payforbiddancesApi.findUsed(field, shopId, clusterId, value).execute();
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
     * @return Payforbiddance
     */
    @Override
    public Payforbiddance get(SimpleMap body, String shopId, String clusterId) {
        try {
            // The key sent is the same SimpleMap form that delete takes.
            Response<Payforbiddance> res = payforbiddancesApi.get(body, shopId, clusterId).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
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
    public SimpleBoolean isUnique(Payforbiddance body, String field, String shopId, String clusterId,
        String value) {
        try {
            // A failed or unreachable check throws rather than returning false. A SimpleBoolean is
            // only seen on a 2xx reply.
            Response<SimpleBoolean> res =
                payforbiddancesApi.isUnique(body, field, shopId, clusterId, value).execute();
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
    public void multiUpdate(Payforbiddance body, List<SimpleMap> ids, String shopId, String clusterId,
        List<String> fields) {
        try {
            // ids holds one SimpleMap key per record, the same key type that get and delete take.
            Response<Void> res =
                payforbiddancesApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            // As in delete, the Void body is discarded. Success is signalled only by returning
            // without an exception.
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
            Response<Void> res = payforbiddancesApi.update(body, shopId, clusterId, fields).execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            res.body();
            return;
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
