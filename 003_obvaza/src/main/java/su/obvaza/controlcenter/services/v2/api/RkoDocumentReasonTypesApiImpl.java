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
import su.obvaza.controlcenter.services.v2.models.RkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * This is a session-scoped bean. Each method blocks on the HTTP call. A non-2xx status becomes a
 * CsApiException built from the response, and an IOException becomes one built from the exception,
 * so no checked exception escapes.
 */
@Component
@VaadinSessionScope
public class RkoDocumentReasonTypesApiImpl implements CRUDApi<RkoDocumentReasonType, String>, Serializable {
    /**
     * This is the proxy for RkoDocumentReasonTypesApi, which sends the id arguments below as
     * text/plain bodies.
     */
    @Autowired
    private RkoDocumentReasonTypesApi rkoDocumentReasonTypesApi;

    /**
     * Добавление объекта
     * @param obj сохраняемый в базу объект
     * @return id добавленного объекта
     */
    @Override
    public SimpleString add(RkoDocumentReasonType obj) {
        try {
            // execute() runs synchronously on the caller's thread.
            Response<SimpleString> response = rkoDocumentReasonTypesApi.add(obj).execute();
            // This check comes before body(), which is null for unsuccessful responses.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            // The result may be null if the server answers 2xx with no content.
            return response.body();
        } catch (IOException e) {
            // This is raised both for network errors and for reply bodies that cannot be
            // converted.
            throw CsApiException.get(e);
        }
    }

    /**
     * Полчение количества объектов соответсвующих условиям
     * @param filteredRequest условия выборки
     * @return количество объктов
     */
    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            Response<SimpleLong> response = rkoDocumentReasonTypesApi.count(filteredRequest).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Удаление объекта
     * @param id - id удаляемого объекта
     */
    @Override
    public void delete(String id) {
        try {
            // The id is the request body, and Retrofit rejects a null body with
            // IllegalArgumentException. That exception is not an IOException, so it propagates
            // without being wrapped.
            Response<Void> response = rkoDocumentReasonTypesApi.delete(id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            // A Void body is always null, so success is decided by the status check alone.
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение списка объектов
     * @param filteredRequest условие фильтрации
     * @param offset смещение
     * @param size желаемый размер полученного списка
     * @param converterType тип класса, к которому нужно привести
     * @return список объектов
     */
    @Override
    public List<RkoDocumentReasonType> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterType) {
        try {
            // A null offset, size or converterType is left out of the query string.
            Response<List<RkoDocumentReasonType>> response = rkoDocumentReasonTypesApi.find(filteredRequest, offset, size, converterType).execute();

            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }

            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Возвращает весь спсиок объектов
     * @return список объектов
     */
    @Override
    public List<RkoDocumentReasonType> findAll() {
        try {
            // The result is null, not an empty list, when the reply has no content.
            Response<List<RkoDocumentReasonType>> response = rkoDocumentReasonTypesApi.findAll().execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение списка всех значений поля field
     * @param filteredRequest условия фильтрации
     * @param offset смещение
     * @param size желаемый размер полученного списка
     * @param field поле для которого нужно получить список значений
     * @return Map, в котором ключ - field, а значение - соответсвующие ему field объекты
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = rkoDocumentReasonTypesApi.findFieldMap(filteredRequest, offset, size, field).execute();

            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }

            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение списка объектов соответсвующих условиям
     * @param field поле по которому фильтруем
     * @param condition значение поля
     * @return список объектов
     */
    @Override
    public List<RkoDocumentReasonType> findUsed(String field, String condition) {
        try {
            // condition is sent under the query name "value".
            Response<List<RkoDocumentReasonType>> response = rkoDocumentReasonTypesApi.findUsed(field, condition).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Полчучение объекта по id
     * @param id - id необходимого объекта
     * @return найденый обьект
     */
    @Override
    public RkoDocumentReasonType get(String id) {
        try {
            // As in delete, a null id is refused by Retrofit with IllegalArgumentException, which
            // escapes unwrapped.
            Response<RkoDocumentReasonType> response = rkoDocumentReasonTypesApi.get(id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Проверка на уникальность
     * @param obj объект для проверки
     * @param field поле для поиска совпадений
     * @param id id для проверки
     * @return true - если нет совпадений, false - если найдено совпадение
     */
    @Override
    public SimpleBoolean isUnique(RkoDocumentReasonType obj, String field, String id) {
        try {
            // The id argument is sent as the "value" query parameter, next to field.
            Response<SimpleBoolean> response = rkoDocumentReasonTypesApi.isUnique(obj, field, id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Обноваление полей нескольких объектов
     * @param obj объект - источник данных для обновления
     * @param ids id - обновляемых сущностей
     * @param fields поля, которые нужно обновить
     */
    @Override
    public void multiUpdate(RkoDocumentReasonType obj, List<String> ids, List<String> fields) {
        try {
            // Each list expands to repeated query parameters, and an empty list adds no parameter
            // at all.
            Response<Void> response = rkoDocumentReasonTypesApi.multiUpdate(obj, ids, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Обновление поля
     * @param obj - обновляемый объект
     * @param fields - поля для обновления
     */
    @Override
    public void update(UpdateContent obj, List<String> fields) {
        try {
            // fields expands to repeated parameters, and everything else travels in the
            // UpdateContent body.
            Response<Void> response = rkoDocumentReasonTypesApi.update(obj, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
