/*
 * Wraps DictionaryTaskApi in blocking methods that return a count or a list of tasks for one type.
 * Each runs synchronously and throws the exception from CsApiException.get on a non-2xx status or
 * an I/O failure.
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
import su.obvaza.controlcenter.services.v2.models.DictionaryTask;

@Component
@VaadinSessionScope
public class DictionaryTaskApiImpl implements Serializable {

    @Autowired
    private DictionaryTaskApi dictionaryTaskApi;

    public Integer count(String type) {
        try {
            // Retrofit URL-encodes the type into the path segment, so a type containing a slash
            // stays one segment and does not change the route.
            Response<Integer> result = dictionaryTaskApi.count(type).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            // The count is boxed and can be null on an empty successful reply.
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    public List<DictionaryTask> find(String type) {
        try {
            Response<List<DictionaryTask>> result = dictionaryTaskApi.find(type).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

}
