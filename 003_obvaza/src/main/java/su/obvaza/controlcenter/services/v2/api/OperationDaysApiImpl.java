/*
 * Turns the operation day endpoints into blocking methods that create, close, edit, delete, count
 * and list operation days. Each method forwards to OperationDaysApi, executes the Call
 * synchronously and returns the decoded body on a 2xx status. Other statuses and IOExceptions both
 * leave as exceptions built by CsApiException.get.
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
import su.obvaza.controlcenter.services.v2.models.OperationDay;
import su.obvaza.controlcenter.services.v2.models.OperationDayCreate;
import su.obvaza.controlcenter.services.v2.models.OperationDayEdit;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class OperationDaysApiImpl implements Serializable {


    /**
     * Spring-injected Retrofit proxy; it is the only field, so the methods share no other state.
     */
    @Autowired
    private OperationDaysApi operationDaysApi;

    /**
     * Unlike edit, add returns the OperationDay from the reply, so callers get the server's
     * version of the created record; it is null if a 2xx reply has no body.
     */
    public OperationDay add(OperationDayCreate body){
        try {
            Response<OperationDay> ret = operationDaysApi.add(body).execute();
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
     * The id is the only input; a failed status or a transport error throws, and otherwise the
     * method returns with no result.
     */
    public void closeOperationDay(Integer id){
        try {
            Response<Void> ret = operationDaysApi.closeOperationDay(id).execute();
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
            Response<SimpleLong> ret = operationDaysApi.count().execute();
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
            Response<Void> ret = operationDaysApi.deleteById(id).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


    public void edit(OperationDayEdit body){
        try {
            Response<Void> ret = operationDaysApi.edit(body).execute();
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
     * Arguments are passed in the order OperationDaysApi.findAll declares them. Swapping the two
     * Boolean or the two Integer arguments would still compile, so keep the order when editing
     * either signature.
     */
    public List<OperationDay> findAll(Integer cashBookId, Boolean isFillPageNumbers, String shopId, List<Integer> operationDayIds, Boolean isOpenedOnly,
            Integer page, Integer size){
        try {
            Response<List<OperationDay>> ret = operationDaysApi.findAll(cashBookId, isFillPageNumbers, shopId, operationDayIds, isOpenedOnly, page, size).execute();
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
     * Any non-2xx status throws instead of returning null; null comes back only when a successful
     * reply has no body.
     */
    public OperationDay get(Integer id){
        try {
            Response<OperationDay> ret = operationDaysApi.get(id).execute();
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
