/*
 * Gives the rest of the application create, read, update and delete operations on localities by
 * implementing CRUDApi with String identifiers over LocalitiesApi. Each method executes its Call
 * synchronously and returns the response body on a 2xx status. Otherwise it throws whatever
 * CsApiException.get builds from the failed Response or the IOException. Those thrown values must
 * be unchecked, since no method declares throws. Spring creates the bean and injects
 * localitiesApi; the class holds no other state, so calls can be made in any order.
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
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class LocalitiesApiImpl implements CRUDApi<Locality, String>, Serializable {

    @Autowired
    private LocalitiesApi localitiesApi;

    @Override
    public SimpleString add(Locality body) {

        try {
            // Runs synchronously. A transport failure raises IOException, caught below, while a
            // rejected request returns a Response whose isSuccessful is false.
            Response<SimpleString> result = localitiesApi.add(body).execute();

            if (result.isSuccessful()) {
                // The SimpleString body is returned as decoded, and it is null if the server sends
                // no content, as with a 204 status.
                return result.body();
            } else {
                // Non-2xx statuses such as 400 or 500 end here and are thrown rather than returned
                // as null.
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            // Wraps the checked IOException so the method can fail without declaring it.
            throw CsApiException.get(e);
        }

    }

    @Override
    public SimpleLong count(FilteredRequest body) {

        try {
            Response<SimpleLong> result = localitiesApi.count(body).execute();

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
    public void delete(String body) {

        try {
            // There is no body to return, so the method signals success only by returning
            // normally.
            Response<Void> result = localitiesApi.delete(body).execute();

            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    @Override
    public List<Locality> find(FilteredRequest body, Integer offset, Integer size, String converterType) {

        try {
            // offset 0 and size 50 produce find?offset=0&size=50, and any null argument is dropped
            // from the query string.
            Response<List<Locality>> result = localitiesApi.find(body, offset, size, converterType).execute();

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
    public List<Locality> findAll() {

        try {
            Response<List<Locality>> result = localitiesApi.findAll().execute();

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
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {

        try {
            // Uses the same paging and error handling as find, but returns a list of
            // ComplexMapObject built for the given field.
            Response<List<ComplexMapObject>> result = localitiesApi.findFieldMap(body, offset, size, field).execute();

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
    public List<Locality> findUsed(String field, String value) {

        try {
            Response<List<Locality>> result = localitiesApi.findUsed(field, value).execute();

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
    public Locality get(String body) {

        try {
            Response<Locality> result = localitiesApi.get(body).execute();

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
    public SimpleBoolean isUnique(Locality body, String field, String value) {

        try {
            // The SimpleBoolean reply is returned unchanged, and its meaning is left to the
            // caller.
            Response<SimpleBoolean> result = localitiesApi.isUnique(body, field, value).execute();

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
    public void multiUpdate(Locality body, List<String> ids, List<String> fields) {

        try {
            // ids and fields are each sent as repeated query parameters, so an empty list adds
            // nothing to the URL.
            Response<Void> result = localitiesApi.multiUpdate(body, ids, fields).execute();

            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    @Override
    public void update(UpdateContent body, List<String> fields) {

        try {
            // Only the field names go in the query; the UpdateContent travels as the JSON body.
            Response<Void> result = localitiesApi.update(body, fields).execute();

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
