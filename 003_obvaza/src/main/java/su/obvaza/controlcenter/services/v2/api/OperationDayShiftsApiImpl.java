/*
 * Exposes the operation day shift endpoints as blocking methods for the rest of the application.
 * Each method passes its arguments to OperationDayShiftsApi and executes the Call on the calling
 * thread. On a 2xx status it returns the body, or nothing for the void methods. Other statuses and
 * IOExceptions are both turned by CsApiException.get into exceptions that need no throws clause.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.OperationDayShift;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class OperationDayShiftsApiImpl implements Serializable {

    /**
     * Retrofit proxy supplied by Spring injection; the methods share no other state.
     */
    @Autowired
    private OperationDayShiftsApi operationDayShiftsApi;


    public void add(OperationDayShift body){
        try {
            // The shift is serialized as the JSON body; success carries no payload, so returning
            // normally is the only confirmation.
            Response<Void> ret = operationDayShiftsApi.add(body).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    /**
     * The whole list is sent in one request, and one response decides the outcome for all of it;
     * no per-element result is returned.
     */
    public void addAll(List<OperationDayShift> body){
        try {
            Response<Void> ret = operationDayShiftsApi.addAll(body).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    public SimpleLong count(){
        try {
            // count() sends a POST with an empty body; the result is null if a 2xx reply has no
            // body.
            Response<SimpleLong> ret = operationDayShiftsApi.count().execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    public void deleteById(Integer id){
        try {
            Response<Void> ret = operationDayShiftsApi.deleteById(id).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    public void edit(OperationDayShift body){
        try {
            Response<Void> ret = operationDayShiftsApi.edit(body).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    /**
     * Passing null for a filter drops it from the query; timeBegStart and timeBegEnd are sent in
     * whatever text form Retrofit's converters give an OffsetDateTime.
     */
    public List<OperationDayShift> find(List<Integer> ids, String storeId, OffsetDateTime timeBegStart, OffsetDateTime timeBegEnd, List<Integer> operationDayIds){
        try {
            Response<List<OperationDayShift>> ret = operationDayShiftsApi.find(ids, storeId, timeBegStart, timeBegEnd, operationDayIds).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    /**
     * Returns whatever the server lists, with no paging; an empty body on success gives null, not
     * an empty list.
     */
    public List<OperationDayShift> findAll(){
        try {
            Response<List<OperationDayShift>> ret = operationDayShiftsApi.findAll().execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    public OperationDayShift get(Integer id){
        try {
            Response<OperationDayShift> ret = operationDayShiftsApi.get(id).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
