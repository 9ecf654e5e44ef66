/*
 * Wraps the Retrofit environment endpoints behind the CRUDApi contract so callers get plain values
 * instead of Call objects. Every method follows the same path: it asks the injected proxy for a
 * new Call, runs execute() synchronously on the calling thread, and then either returns the
 * decoded body or throws. A non-2xx status becomes the exception built by CsApiException.get from
 * the response. An IOException is converted through the same factory. No state is kept apart from
 * the proxy reference, so the methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component annotated VaadinSessionScope; the String id type in CRUDApi matches the
 * plain-text id bodies that delete and get send.
 */
@Component
@VaadinSessionScope
public class EnvironmentsApiImpl implements Serializable, CRUDApi<Environment, String> {

    /**
     * Retrofit proxy injected by Spring; each call to one of its methods yields a fresh Call that
     * can be executed only once.
     */
    @Autowired
    private EnvironmentsApi environmentsApi;

    @Override
    public SimpleString add(Environment body) {
        SimpleString result = null;
        try {
            Response<SimpleString> execute = environmentsApi.add(body).execute();
            // isSuccessful() is true only for status codes 200 to 299, so a 404 or 500 turns into
            // an exception rather than a returned body.
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            // For a 2xx response with no content, such as 204, body() is null and that null is
            // returned as is.
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        SimpleLong result = null;
        try {
            Response<SimpleLong> execute = environmentsApi.count(body).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Returns nothing, so a 2xx status is the only sign that the delete succeeded; the id goes as
     * a text/plain POST body.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> execute = environmentsApi.delete(body).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Retrofit leaves out null query values, so find(req, null, null, null) sends only the JSON
     * filter, while offset 20 and size 10 add ?offset=20&size=10.
     */
    @Override
    public List<Environment> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        List<Environment> result = null;
        try {
            Response<List<Environment>> execute = environmentsApi.find(body, offset, size, converterType).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Plain GET with no filter or paging; the full list comes back in one response.
     */
    @Override
    public List<Environment> findAll() {
        List<Environment> result = null;
        try {
            Response<List<Environment>> execute = environmentsApi.findAll().execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Paged like find, but sends field in place of converterType and decodes ComplexMapObject
     * items instead of Environment.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        List<ComplexMapObject> result = null;
        try {
            Response<List<ComplexMapObject>> execute = environmentsApi.findFieldMap(body, offset, size, field).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * GET with no body; field and value travel only in the query string, and a null one is
     * dropped.
     */
    @Override
    public List<Environment> findUsed(String field, String value) {
        List<Environment> result = null;
        try {
            Response<List<Environment>> execute = environmentsApi.findUsed(field, value).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * The id is posted as a text/plain body rather than placed in the path.
     */
    @Override
    public Environment get(String body) {
        Environment result = null;
        try {
            Response<Environment> execute = environmentsApi.get(body).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Posts the whole Environment as JSON together with the field and value query parameters; the
     * answer is wrapped in SimpleBoolean.
     */
    @Override
    public SimpleBoolean isUnique(Environment body, String field, String value) {
        SimpleBoolean result = null;
        try {
            Response<SimpleBoolean> execute = environmentsApi.isUnique(body, field, value).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * List query parameters repeat once per element: ids [a, b] with fields [name] produce
     * ?ids=a&ids=b&fields=name, alongside one JSON body.
     */
    @Override
    public void multiUpdate(Environment body, List<String> ids, List<String> fields) {
        try {
            Response<Void> execute = environmentsApi.multiUpdate(body, ids, fields).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * PUT of UpdateContent as JSON; fields is expanded into repeated query parameters the same way
     * as in multiUpdate.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> execute = environmentsApi.update(body, fields).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
