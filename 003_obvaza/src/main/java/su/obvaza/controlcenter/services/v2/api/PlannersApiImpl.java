/*
 * Gives read access, uniqueness checks and updates for planners through the Retrofit interface
 * PlannersApi. Each method creates one Call and executes it synchronously, returning the body for
 * a 2xx status. Otherwise it throws what CsApiException.get builds from the Response or the
 * IOException.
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
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Planner;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class PlannersApiImpl implements Serializable, ReadApi<Planner, String> {

    /**
     * Proxy for the v2/planners endpoints; its Call objects are single-use, so each method asks it
     * for a new one.
     */
    @Autowired
    private PlannersApi plannersApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = plannersApi.count(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Planner> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // The three extra arguments become offset, size and converterType query parameters;
            // Retrofit drops a query parameter whose value is null, so null sends no such
            // parameter.
            Response<List<Planner>> result = plannersApi.find(body, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Planner> findAll() {
        try {
            Response<List<Planner>> result = plannersApi.findAll().execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Planner get(String body) {
        try {
            // The id travels as a text/plain body of a POST to v2/planners/get/id, not in the
            // path, despite the literal id segment.
            Response<Planner> result = plannersApi.get(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public SimpleBoolean isUnique(Planner body, String field, String value) {
        try {
            // The planner goes as a JSON body while field and value are query parameters; per the
            // client's description, the known element in the body may be excluded from the check.
            Response<SimpleBoolean> result = plannersApi.isUnique(body, field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void multiUpdate(Planner body, List<String> ids, List<String> fields) {
        try {
            // ids and fields are Lists, which Retrofit expands into repeated query parameters: ids
            // ["a","b"] becomes ids=a&ids=b on the PUT to v2/planners/multi.
            Response<Void> result = plannersApi.multiUpdate(body, ids, fields).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = plannersApi.update(body, fields).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
