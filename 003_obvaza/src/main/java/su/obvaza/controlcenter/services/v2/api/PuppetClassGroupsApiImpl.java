/*
 * Provides a blocking CRUD client for puppet class groups by passing each CRUDApi method to the
 * matching call on the injected PuppetClassGroupsApi proxy. Each method builds a Retrofit Call and
 * runs execute() on the calling thread. On an HTTP 2xx status it returns the decoded body; on any
 * other status it throws the exception that CsApiException.get builds from the Response. An
 * IOException goes through the other CsApiException.get overload, so callers catch one unchecked
 * type. The injected proxy is the only state, and the methods can be called in any order.
 */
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
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring builds this component in the VaadinSessionScope scope, and only Spring fills the field
 * below. An instance made with new would leave puppetClassGroupsApi null, and every method would
 * then fail with a NullPointerException.
 */
@Component
@VaadinSessionScope
public class PuppetClassGroupsApiImpl implements CRUDApi<PuppetClassGroup, String> , Serializable {

    /**
     * This is set by field injection, so it stays null until Spring has finished building this
     * object.
     */
    @Autowired private PuppetClassGroupsApi puppetClassGroupsApi;

    @Override
    public SimpleString add(PuppetClassGroup puppetClassGroup) {
        // execute() blocks until the server replies. isSuccessful() holds only for codes 200 to
        // 299, so a 409 or 500 reply becomes an exception built from the full Response, never a
        // null return.
        try {
            Response<SimpleString> result = puppetClassGroupsApi.add(puppetClassGroup).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            // This covers failures where no HTTP status exists, such as a refused connection or a
            // timeout. Wrapping the IOException lets the method keep the CRUDApi signature, which
            // declares no checked exception.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filter) {
        // The filter is sent as the JSON body. A 2xx reply with no content, such as 204, makes
        // body() return null, and that null is passed back unchanged.
        try {
            Response<SimpleLong> result = puppetClassGroupsApi.count(filter).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String id) {
        try {
            // The body of a Response<Void> is always null, so a success just returns. Only a
            // status outside 2xx raises an exception.
            Response<Void> result = puppetClassGroupsApi.delete(id).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetClassGroup> find(FilteredRequest filter,
                                       Integer offset,
                                       Integer size,
                                       String converterType) {
        try {
            // Retrofit drops any null query argument from the URL. For example, offset 20, size 10
            // and a null converterType send only offset=20&size=10.
            Response<List<PuppetClassGroup>> result = puppetClassGroupsApi.find(filter, offset, size, converterType).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetClassGroup> findAll() {
        try {
            Response<List<PuppetClassGroup>> result = puppetClassGroupsApi.findAll().execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filter,
                                               Integer offset,
                                               Integer size,
                                               String field) {
        try {
            // This takes the same filter and paging as find, but the field query parameter asks
            // for ComplexMapObject entries in place of whole groups.
            Response<List<ComplexMapObject>> result = puppetClassGroupsApi.findFieldMap(filter, offset, size, field).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetClassGroup> findUsed(String field, String value) {
        try {
            // Both arguments go in the query string of a GET, so the request has no body.
            Response<List<PuppetClassGroup>> result =  puppetClassGroupsApi.findUsed(field, value).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public PuppetClassGroup get(String id) {
        try {
            Response<PuppetClassGroup> result = puppetClassGroupsApi.get(id).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(PuppetClassGroup puppetClassGroup, String field, String value) {
        try {
            // The candidate group goes in the body, while field and value go in the query string.
            // The uniqueness answer comes from the server; nothing here compares values.
            Response<SimpleBoolean> result = puppetClassGroupsApi.isUnique(puppetClassGroup, field, value).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(PuppetClassGroup puppetClassGroup, List<String> ids, List<String> fields) {
        try {
            // Retrofit sends each List as a repeated query parameter, so ids [a, b] becomes
            // ids=a&ids=b. An empty list adds no parameter at all.
            Response<Void> result = puppetClassGroupsApi.multiUpdate(puppetClassGroup, ids, fields).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent updateContent, List<String> fields) {
        try {
            // Only the names in fields are sent as query parameters next to the UpdateContent
            // body. On success this returns normally, since the body is empty.
            final Response<Void> result = puppetClassGroupsApi.update(updateContent, fields).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
