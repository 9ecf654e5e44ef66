/*
 * Implements DictionaryCRUDApi for Dept records keyed by Integer by delegating to the injected
 * Retrofit client DeptsApi. Each method passes its arguments straight through, executes the Call
 * synchronously, and returns the decoded body of a 2xx reply; CsApiException.get turns any other
 * status, and any IOException, into an unchecked exception. Through DeptsApi, shopGuid and
 * cashRegisterNumber reach the server as the query parameters shopId and clusterId. No field is
 * written after injection, so the calls may come in any order.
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
import su.obvaza.controlcenter.services.v2.models.Dept;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring builds this bean in the scope that VaadinSessionScope names; an instance made with new
 * would leave deptsApi unset.
 */
@Component
@VaadinSessionScope
public class DeptsApiImpl implements Serializable, DictionaryCRUDApi<Dept, Integer> {
    /**
     * Filled by field injection after the constructor runs, and read by every method without a
     * null check.
     */
    @Autowired
    private DeptsApi deptsApi;

    /**
     * POSTs the Dept as the body of v2/depts/add and returns the SimpleString body.
     */
    @Override
    public SimpleString add(Dept elementToSave, String shopGuid, String cashRegisterNumber) {
        try {
            Response<SimpleString> response = deptsApi.add(elementToSave, shopGuid, cashRegisterNumber).execute();
            // The status is checked before body() is read; for a non-2xx reply Retrofit puts the
            // content in errorBody() and body() is null.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            // Transport failures come out of execute() as the checked IOException; rethrowing them
            // unchecked keeps throws clauses off the interface methods.
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * POSTs the FilteredRequest to v2/depts/count and returns the server's SimpleLong.
     */
    @Override
    public SimpleLong count(FilteredRequest cashRequest, String shopGuid, String cashRegisterNumber) {
        try {
            Response<SimpleLong> response = deptsApi.count(cashRequest, shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * POSTs the id as the body of v2/depts/delete/id; finishing without an exception is the only
     * sign of success.
     */
    @Override
    public void delete(Integer id, String shopGuid, String cashRegisterNumber) {
        try {
            Response<Void> response = deptsApi.delete(id, shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Pages through v2/depts/find; for example, offset 40 and size 20 go out as offset=40&size=20
     * next to shopId and clusterId, and a null converterType is left out of the URL.
     */
    @Override
    public List<Dept> find(FilteredRequest filteredRequest, String shopGuid, String cashRegisterNumber, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Dept>> response = deptsApi.find(filteredRequest, shopGuid, cashRegisterNumber, offset, size, converterType).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * GET v2/depts with only shopId and clusterId; if a 2xx reply has no content, this returns
     * null rather than an empty list.
     */
    @Override
    public List<Dept> findAll(String shopGuid, String cashRegisterNumber) {
        try {
            Response<List<Dept>> response = deptsApi.findAll(shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopGuid, String cashRegisterNumber, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = deptsApi.findFieldMap(filteredRequest, shopGuid, cashRegisterNumber, offset, size, field).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * GET v2/depts/findUsed, sending fieldName as field and filter as value; the arguments are
     * positional, so their order must match DeptsApi.findUsed.
     */
    @Override
    public List<Dept> findUsed(String fieldName, String shopGuid, String cashRegisterNumber, String filter) {
        try {
            Response<List<Dept>> response = deptsApi.findUsed(fieldName, shopGuid, cashRegisterNumber, filter).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * POSTs the id as the body of v2/depts/get/id and returns the single Dept.
     */
    @Override
    public Dept get(Integer id, String shopGuid, String cashRegisterNumber) {
        try {
            Response<Dept> response = deptsApi.get(id, shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The Dept argument keeps the name country from DeptsApi; it is sent as the body, and
     * fieldName and filter become field and value.
     */
    @Override
    public SimpleBoolean isUnique(Dept country, String fieldName, String shopGuid, String cashRegisterNumber, String filter) {
        try {
            Response<SimpleBoolean> response = deptsApi.isUnique(country, fieldName, shopGuid, cashRegisterNumber, filter).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * PUT to v2/depts/multi; each id in ids and each name in fieldNames becomes its own repeated
     * query parameter.
     */
    @Override
    public void multiUpdate(Dept patchToSave, List<Integer> ids, String shopGuid, String cashRegisterNumber, List<String> fieldNames) {
        try {
            Response<Void> response = deptsApi.multiUpdate(patchToSave, ids, shopGuid, cashRegisterNumber, fieldNames).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * PUT to v2/depts/update/id with the UpdateContent as body and fieldNames sent as repeated
     * fields parameters.
     */
    @Override
    public void update(UpdateContent updateContent, String shopGuid, String cashRegisterNumber, List<String> fieldNames) {
        try {
            Response<Void> response = deptsApi.update(updateContent, shopGuid, cashRegisterNumber, fieldNames).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
