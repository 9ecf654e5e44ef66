/*
 * Adapts the Retrofit MenuItemsApi client to the synchronous DictionaryCRUDApi contract for
 * MenuItem records keyed by String ids. Each method builds a Call on the injected proxy, runs it
 * with execute() on the calling thread and returns the decoded body. A non-2xx response and an
 * IOException are each turned into a CsApiException. Because that exception is thrown from methods
 * with no throws clause, it is unchecked, so callers get either a result or that exception. The
 * methods share no state beyond the proxy, so they can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.MenuItem;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component whose lifetime is set by the VaadinSessionScope annotation; the generic
 * arguments fix the entity to MenuItem and its id to String, matching the String bodies that get
 * and delete send.
 */
@Component
@VaadinSessionScope
public class MenuItemsApiImpl implements Serializable, DictionaryCRUDApi<MenuItem, String> {

    /**
     * Field-injected Retrofit proxy; every method asks it for a new Call, so no Call object is
     * executed twice.
     */
    @Autowired
    private MenuItemsApi menuItemsApi;

    @Override
    public SimpleString add(MenuItem body, String shopId, String clusterId) {
        try {
            // execute() blocks until the HTTP exchange ends; Retrofit drops a null @Query value
            // from the URL, so passing null shopId or clusterId simply omits that filter.
            Response<SimpleString> result = menuItemsApi
                    .add(body, shopId, clusterId)
                    .execute();
            // isSuccessful is true only for status codes 200 to 299, so a 404 or 500 goes to
            // CsApiException.get(result) instead of returning a body.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // For a successful response with no content, such as 204, Retrofit gives null here, so
            // the returned id wrapper can be null.
            return result.body();
        } catch (IOException exception) {
            // I/O failures such as a refused connection or a timeout arrive as IOException and
            // leave as the unchecked CsApiException.
            throw CsApiException.get(exception);
        }
    }

    /**
     * The filter travels as a JSON body; the total comes back wrapped in SimpleLong, which can
     * also be null on an empty 2xx reply.
     */
    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = menuItemsApi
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
            // The id is sent as a text/plain request body rather than as a path segment.
            Response<Void> result = menuItemsApi
                    .delete(body, shopId, clusterId)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // Reaching this point means a 2xx status; the response has no payload to hand back.
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<MenuItem> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // offset and size page the matches: offset 20 with size 10 asks for the 21st to 30th;
            // leaving either null omits it from the URL and leaves the choice to the server.
            Response<List<MenuItem>> result = menuItemsApi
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

    /**
     * No paging parameters exist here, so the whole list arrives in one response.
     */
    @Override
    public List<MenuItem> findAll(String shopId, String clusterId) {
        try {
            Response<List<MenuItem>> result = menuItemsApi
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
            // Pages like find, but field selects which values come back as ComplexMapObject
            // entries instead of whole MenuItem objects.
            Response<List<ComplexMapObject>> result = menuItemsApi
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
    public List<MenuItem> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // A GET with field and value as query strings and no request body.
            Response<List<MenuItem>> result = menuItemsApi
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
    public MenuItem get(String body, String shopId, String clusterId) {
        try {
            // Like delete, the id goes as a text/plain body.
            Response<MenuItem> result = menuItemsApi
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
    public SimpleBoolean isUnique(MenuItem body, String field, String shopId, String clusterId, String value) {
        try {
            // The candidate MenuItem goes as JSON next to the field and value query strings; the
            // verdict comes back in SimpleBoolean.
            Response<SimpleBoolean> result = menuItemsApi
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
    public void multiUpdate(MenuItem body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Retrofit repeats a list query once per element, so ids [a, b] with fields [name]
            // becomes ids=a&ids=b&fields=name; one MenuItem body is sent for all listed ids.
            Response<Void> result = menuItemsApi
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
            // The changes travel in UpdateContent, while the fields list names the properties to
            // change.
            Response<Void> result = menuItemsApi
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
