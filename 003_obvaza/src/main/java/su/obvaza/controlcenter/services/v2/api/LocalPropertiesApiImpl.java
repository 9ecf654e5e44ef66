/*
 * Wraps LocalPropertiesApi so that callers receive plain result objects instead of Retrofit Calls
 * and Responses. Every method builds the matching Call and executes it synchronously on the
 * calling thread. On a 2xx status it returns the decoded body; otherwise it throws whatever
 * CsApiException.get builds from the Response, and an IOException is rethrown through
 * CsApiException.get too. No method declares a checked exception, so these thrown values are
 * unchecked and callers need no try block. Spring creates the bean and injects the field, which
 * stays null if the class is constructed by hand.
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
import su.obvaza.controlcenter.services.v2.ReadApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class LocalPropertiesApiImpl implements ReadApi<Property, String>, Serializable {

    @Autowired
    private LocalPropertiesApi localPropertiesApi;

    @Override
    public SimpleLong count(FilteredRequest body) {

        try {
            // execute() blocks until the server answers. It throws IOException for transport
            // failures, while an HTTP error status comes back as a Response whose isSuccessful is
            // false.
            Response<SimpleLong> result = localPropertiesApi.count(body).execute();

            // isSuccessful is true only for status codes 200 to 299. A 404, for example, takes the
            // else branch and is thrown instead of returned.
            if (result.isSuccessful()) {
                // The body can be null, for example on a 204 response, so callers should not
                // assume a SimpleLong is present.
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    @Override
    public List<Property> find(FilteredRequest body, Integer offset, Integer size, String converterType) {

        try {
            // Null paging or converter arguments are omitted from the query string rather than
            // sent as empty values.
            Response<List<Property>> result = localPropertiesApi.find(body, offset, size, converterType).execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    @Override
    public List<Property> findAll() {

        try {
            Response<List<Property>> result = localPropertiesApi.findAll().execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {

        try {
            Response<List<ComplexMapObject>> result = localPropertiesApi.findFieldMap(body, offset, size, field).execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    public List<Property> findUsed(String field, String value) {

        try {
            Response<List<Property>> result = localPropertiesApi.findUsed(field, value).execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    @Override
    public Property get(String body) {

        try {
            // The id is sent as the text/plain request body declared in LocalPropertiesApi.get.
            Response<Property> result = localPropertiesApi.get(body).execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    public SimpleBoolean isUnique(Property body, String field, String value) {

        try {
            Response<SimpleBoolean> result = localPropertiesApi.isUnique(body, field, value).execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    public void multiUpdate(Property body, List<String> ids, List<String> fields) {

        try {
            // Both lists are expanded into repeated query parameters, and the Property is sent as
            // the JSON body.
            Response<Void> result = localPropertiesApi.multiUpdate(body, ids, fields).execute();

            if (result.isSuccessful()) {
                // The Void body is read but not returned; the method signals success only by
                // returning normally.
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    public void update(UpdateContent body, List<String> fields) {

        try {
            Response<Void> result = localPropertiesApi.update(body, fields).execute();

            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

}
