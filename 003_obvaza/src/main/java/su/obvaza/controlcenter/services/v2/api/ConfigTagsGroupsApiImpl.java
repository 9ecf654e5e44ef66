/*
 * Wraps each ConfigTagsGroupsApi call in a blocking method that returns the decoded response body
 * or throws, so callers of the CRUDApi contract never handle Retrofit types. Every method follows
 * one pattern: build the Call from its arguments, run it with execute() on the calling thread, and
 * return body() for any 2xx status. Non-2xx responses and I/O failures both become CsApiException.
 * The injected Retrofit interface is the only state, shared by all methods, and no method depends
 * on another being called first.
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
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class ConfigTagsGroupsApiImpl implements Serializable, CRUDApi<ConfigTagsGroup, String> {
    @Autowired
    private ConfigTagsGroupsApi configTagsGroupsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // execute() blocks until the response arrives, holding the calling thread for the full
            // round trip. A Call can be executed only once, which is why each method builds a
            // fresh one.
            Response<SimpleLong> response = configTagsGroupsApi.count(body).execute();
            if (response.isSuccessful()) {
                // body() is the converted payload for any 2xx status. It can be null when the
                // server sends no content, so callers should not assume a value.
                return response.body();
            } else {
                // A status outside 200–299 is turned into an exception built from the response.
                // CsApiException must be unchecked, since no throws clause is declared, so it is
                // not an IOException and the catch below does not rewrap it.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // IOException covers network failures and errors while reading or converting the body.
            // It is rethrown as the same unchecked type so callers handle one kind of failure.
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ConfigTagsGroup> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<ConfigTagsGroup>> response = configTagsGroupsApi.find(body, offset, size, converterType).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(ConfigTagsGroup body, String field, String value) {
        try {
            Response<SimpleBoolean> response = configTagsGroupsApi.isUnique(body, field, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ConfigTagsGroup> findAll() {
        try {
            Response<List<ConfigTagsGroup>> response = configTagsGroupsApi.findAll().execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleString add(ConfigTagsGroup body) {
        try {
            Response<SimpleString> response = configTagsGroupsApi.add(body).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public ConfigTagsGroup get(String key) {
        try {
            Response<ConfigTagsGroup> response = configTagsGroupsApi.get(key).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = configTagsGroupsApi.findFieldMap(body, offset, size, field).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(ConfigTagsGroup fields, List<String> ids, List<String> list) {
        try {
            // Sends the same partial object for every id in ids. The third argument is passed as
            // the fields query parameter, naming which properties to apply.
            Response<Void> response = configTagsGroupsApi.multiUpdate(fields, ids, list).execute();
            if (response.isSuccessful()) {
                // For a Void call the body is always null, so success is signalled only by
                // returning without an exception.
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent fields, List<String> list) {
        try {
            // The second argument becomes the fields query parameter. The path carries no id, so
            // the request identifies the record only through the UpdateContent body and that list.
            Response<Void> response = configTagsGroupsApi.update(fields, list).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String id) {
        try {
            // The id is sent as the whole request body, not as a path or query parameter.
            Response<Void> response = configTagsGroupsApi.delete(id).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ConfigTagsGroup> findUsed(String id, String value) {
        try {
            // The first argument, though named id, is sent as the field query parameter and paired
            // with value.
            Response<List<ConfigTagsGroup>> response = configTagsGroupsApi.findUsed(id, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<ConfigTagsGroup> getListConfigTagGroupWithOverrideParam(String globalParamId){
        try {
            // globalParamId is the only input and goes in the query string. A null value is
            // omitted from the URL entirely.
            Response<List<ConfigTagsGroup>> response = configTagsGroupsApi.getListConfigTagGroupWithOverrideParam(globalParamId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
