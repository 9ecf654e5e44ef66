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
import su.obvaza.controlcenter.services.v2.models.RoleCommand;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * This is a session-scoped bean for the shop- and cluster-scoped dictionary API with Integer ids.
 * Every method blocks on the call, converts a non-2xx status or an IOException to CsApiException,
 * and passes shopId and clusterId through unchanged.
 */
@Component
@VaadinSessionScope
public class RoleCommandsApiImpl implements DictionaryCRUDApi<RoleCommand, Integer>, Serializable {
    /**
     * The positional parameter order of this proxy differs between methods, and each call below
     * matches it argument for argument.
     */
    @Autowired
    private RoleCommandsApi roleCommandsApi;

    /**
     * Добавление объекта
     * @param obj сохраняемый в базу объект
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @return id добавленного объекта
     */
    @Override
    public SimpleString add(RoleCommand obj, String shopId, String clusterId) {
        try {
            // A null shopId or clusterId is omitted from the query, while an empty string is sent
            // as an empty value, so the two differ on the wire.
            Response<SimpleString> response = roleCommandsApi.add(obj, shopId, clusterId).execute();
            // This check must precede body(), which is null for failed responses.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            // The result is null when the server answers 2xx without content.
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение количества объектов соответсвующих условиям
     * @param filteredRequest условия выборки
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @return количество объктов
     */
    @Override
    public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
        try {
            Response<SimpleLong> response = roleCommandsApi.count(filteredRequest, shopId, clusterId).execute();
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
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     */
    @Override
    public void delete(Integer id, String shopId, String clusterId) {
        try {
            // The Integer id becomes a JSON body. A null id is refused by Retrofit with
            // IllegalArgumentException, which is not caught here.
            Response<Void> response = roleCommandsApi.delete(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            // A Void body is always null, so the status check alone decides success.
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение списка объктов
     * @param filteredRequest условие фильтрации
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @param offset смещение
     * @param size желаемый размер полученного списка
     * @param converterType тип класса, к которому нужно приветси
     * @return список объектов
     */
    @Override
    public List<RoleCommand> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // The argument order follows the interface: the request, then the scope, then paging.
            // A null offset or size is left out of the query.
            Response<List<RoleCommand>> response = roleCommandsApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();

            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }

            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Возвращает весь список объктов
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @return список объектов
     */
    @Override
    public List<RoleCommand> findAll(String shopId, String clusterId) {
        try {
            // This returns null rather than an empty list when the reply has no content.
            Response<List<RoleCommand>> response = roleCommandsApi.findAll(shopId, clusterId).execute();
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
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @param offset смещение
     * @param size желаемый размер полученного списка
     * @param field поль для которого нужно получить значение
     * @return Map, в котором ключ - field, а значение - соответсвующие ему field объекты
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = roleCommandsApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();

            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }

            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение списка объкетов соответсвующих условиям
     * @param field поле по которому фильтруем
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @param value значение поля
     * @return список объектов
     */
    @Override
    public List<RoleCommand> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // value is sent under the query name of the same name. field stays first and value
            // last to match the interface.
            Response<List<RoleCommand>> response = roleCommandsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Полчение объекта по id
     * @param id - id необходимого объекта
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @return найденый обьект
     */
    @Override
    public RoleCommand get(Integer id, String shopId, String clusterId) {
        try {
            // The same null-id rule as in delete applies, since the id is sent as the body.
            Response<RoleCommand> response = roleCommandsApi.get(id, shopId, clusterId).execute();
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
     *
     * @param obj             объект для проверки
     * @param field           поле для поиска совпадений
     * @param shopId          id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId       id Tк(Возможно указать пустую строку)
     * @param id              id для проверки
     * @return true - если нет совпадений, false - если найдено совпадение
     */
    @Override
    public SimpleBoolean isUnique(RoleCommand obj, String field, String shopId, String clusterId, String id) {
        try {
            // The id argument is a String, not the Integer key type, and it is sent as the "value"
            // query parameter.
            Response<SimpleBoolean> response = roleCommandsApi.isUnique(obj, field, shopId, clusterId, id).execute();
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
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @param fields поля, которые нужно обновить
     */
    @Override
    public void multiUpdate(RoleCommand obj, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Each id becomes a separate ids parameter, and an empty list sends none.
            Response<Void> response = roleCommandsApi.multiUpdate(obj, ids, shopId, clusterId, fields).execute();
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
     * @param shopId id Маг/Тк(Возможно указать пустую строку)
     * @param clusterId id Tк(Возможно указать пустую строку)
     * @param fields - поля для обновления
     */
    @Override
    public void update(UpdateContent obj, String shopId, String clusterId, List<String> fields) {
        try {
            // Here fields is the last argument, after the scope, unlike multiUpdate, where ids
            // comes before the scope.
            Response<Void> response = roleCommandsApi.update(obj, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
