/*
 * Adapts the synchronous Retrofit client RestoreDashboardsApi to the CRUDApi contract for
 * RestoreDashboard records with String ids, and adds two per-user queries. Every method takes the
 * same path. It builds the call on the injected client and runs it with execute() on the calling
 * thread. A non-2xx response becomes a CsApiException, and so does an IOException. Otherwise the
 * decoded body is handed back. No state is kept besides the injected client, so the methods can be
 * called in any order.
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
import su.obvaza.controlcenter.services.v2.models.RestoreDashboard;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class RestoreDashboardsApiImpl implements CRUDApi<RestoreDashboard, String>, Serializable {
    /**
     * This is field injection, so the client is set only once Spring has built the bean. An
     * instance made with new has a null client, and each of its methods would throw
     * NullPointerException.
     */
    @Autowired
    private RestoreDashboardsApi restoreDashboardsApi;

    @Override
    public SimpleString add(RestoreDashboard obj) {
        try {
            // execute() blocks until the server answers and throws IOException for transport
            // problems. HTTP error statuses still return normally, so the next line checks them.
            Response<SimpleString> response = restoreDashboardsApi.add(obj).execute();
            // isSuccessful is true only for statuses 200 to 299. Anything else, for example 404 or
            // 500, becomes a CsApiException built from the whole response.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            // Even on success the body can be null, for example after a 204 or 205 status. Callers
            // get it unchanged.
            return response.body();
        } catch (IOException e) {
            // I/O failures turn into the same exception type as HTTP errors. Since this method
            // declares no checked exceptions, callers handle one unchecked exception for both
            // cases.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            Response<SimpleLong> response = restoreDashboardsApi.count(filteredRequest).execute();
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
     */
    @Override
    public void delete(String id) {
        try {
            Response<Void> response = restoreDashboardsApi.delete(id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            // A Void response carries no data, so the value is not used. Returning normally means
            // the server answered the delete with a 2xx status.
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<RestoreDashboard> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterType) {
        try {
            // The filter, offset, size and converterType go to the client unchanged. No paging
            // bounds are checked on this side.
            Response<List<RestoreDashboard>> response = restoreDashboardsApi.find(filteredRequest, offset, size, converterType).execute();

            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }

            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<RestoreDashboard> findAll() {
        try {
            Response<List<RestoreDashboard>> response = restoreDashboardsApi.findAll().execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = restoreDashboardsApi.findFieldMap(filteredRequest, offset, size, field).execute();

            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }

            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<RestoreDashboard> findUsed(String field, String condition) {
        try {
            Response<List<RestoreDashboard>> response = restoreDashboardsApi.findUsed(field, condition).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public RestoreDashboard get(String id) {
        try {
            Response<RestoreDashboard> response = restoreDashboardsApi.get(id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * This method is not part of CRUDApi. It returns the server's Integer for the given user id.
     * That Integer may be null, and unboxing a null into an int throws NullPointerException.
     */
    public Integer getCountSaveDashboard(String userId){
        try {
            Response<Integer> response = restoreDashboardsApi.getCountSaveDashboard(userId).execute();
            if(!response.isSuccessful()){
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * This is another method outside CRUDApi. It returns the list the server holds for the given
     * user id, with the same status and I/O handling as the others.
     */
    public List<RestoreDashboard> getStateDashboard(String userId){
        try {
            Response<List<RestoreDashboard>> response = restoreDashboardsApi.getStateDashboard(userId).execute();
            if(!response.isSuccessful()){
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(RestoreDashboard obj, String field, String id) {
        try {
            Response<SimpleBoolean> response = restoreDashboardsApi.isUnique(obj, field, id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(RestoreDashboard obj, List<String> ids, List<String> fields) {
        try {
            // One call carries all ids and fields, so the whole batch gets a single status. A
            // failure raises one exception, and this side cannot tell which ids were affected.
            Response<Void> response = restoreDashboardsApi.multiUpdate(obj, ids, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent obj, List<String> fields) {
        try {
            // The fields list is sent alongside the UpdateContent body. A non-2xx status throws
            // just as in the other writes.
            Response<Void> response = restoreDashboardsApi.update(obj, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
