/*
 * Wraps the Retrofit MenusApi client so that Menu records can be handled through the blocking
 * DictionaryCRUDApi interface with String ids. Each method creates a Call from the injected proxy
 * and executes it synchronously. It then either returns the deserialized body or throws
 * CsApiException, built from the failed Response for non-2xx statuses or from the IOException for
 * transport errors. No state is kept between calls besides the proxy, and no method depends on
 * another having run first.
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
import su.obvaza.controlcenter.services.v2.models.Menu;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component scoped by the VaadinSessionScope annotation; the type arguments bind the CRUD
 * contract to Menu entities and String ids.
 */
@Component
@VaadinSessionScope
public class MenusApiImpl implements Serializable, DictionaryCRUDApi<Menu, String> {
    
    /**
     * Retrofit proxy injected by Spring; each method obtains a fresh Call from it, because a
     * Retrofit Call can be executed only once.
     */
    @Autowired
    private MenusApi menusApi;

    @Override
    public SimpleString add(Menu body, String shopId, String clusterId) {
        try {
            // Null shopId or clusterId values are left out of the query string by Retrofit, so
            // both scopes are optional.
            Response<SimpleString> result = menusApi
                    .add(body, shopId, clusterId)
                    .execute();
            // Any status outside 200 to 299, e.g. 400 or 503, fails here and is converted by
            // CsApiException.get(result).
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // May be null when the server answers 2xx with an empty body such as 204.
            return result.body();
        } catch (IOException exception) {
            // Transport errors like timeouts surface as IOException and are rethrown unchecked,
            // keeping the interface free of checked exceptions.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            // Same filter as find, but only the number of matches comes back, wrapped in
            // SimpleLong.
            Response<SimpleLong> result = menusApi
                    .count(body, shopId, clusterId)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body, String shopId, String clusterId) {
        try {
            // The id to delete is the whole text/plain body.
            Response<Void> result = menusApi
                    .delete(body, shopId, clusterId)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // Only a 2xx status gets here; the response carries nothing to return.
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Menu> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // With offset 0 and size 50 the first fifty matches are requested; a null offset or
            // size is not sent, leaving paging to the server, and converterType is forwarded as
            // given.
            Response<List<Menu>> result = menusApi
                    .find(body, shopId, clusterId, offset, size, converterType)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Menu> findAll(String shopId, String clusterId) {
        try {
            // Loads every Menu in the optional shop and cluster scope in one unpaged response.
            Response<List<Menu>> result = menusApi
                    .findAll(shopId, clusterId)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // Returns only the values of the named field, as ComplexMapObject entries, paged like
            // find.
            Response<List<ComplexMapObject>> result = menusApi
                    .findFieldMap(body, shopId, clusterId, offset, size, field)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Menu> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // Plain GET: field and value go as query parameters, with no body.
            Response<List<Menu>> result = menusApi
                    .findUsed(field, shopId, clusterId, value)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Menu get(String body, String shopId, String clusterId) {
        try {
            // Sends the id as text/plain and decodes the reply into a Menu, or null for an empty
            // 2xx reply.
            Response<Menu> result = menusApi
                    .get(body, shopId, clusterId)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(Menu body, String field, String shopId, String clusterId, String value) {
        try {
            // Posts the Menu as JSON together with field and value; the yes or no answer arrives
            // in SimpleBoolean.
            Response<SimpleBoolean> result = menusApi
                    .isUnique(body, field, shopId, clusterId, value)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(Menu body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // List queries are expanded per element, e.g. ids [x, y] yields ids=x&ids=y, so one
            // Menu body serves every listed id.
            Response<Void> result = menusApi
                    .multiUpdate(body, ids, shopId, clusterId, fields)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // UpdateContent holds the new data and the fields list names the properties to change;
            // success returns nothing.
            Response<Void> result = menusApi
                    .update(body, shopId, clusterId, fields)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
