/*
 * Adapts the injected CmEventsApi client to DictionaryCRUDApi for CmEvent, whose get and delete
 * take a String identifier. Every method passes its arguments, including shopId and clusterId,
 * unchanged to the matching client method. It then runs the returned call synchronously with
 * execute() and either returns the decoded body or throws. There are two failure paths: a response
 * with a non-2xx status becomes an exception through CsApiException.get(result), and an
 * IOException from the transport becomes one through CsApiException.get(e). The injected client is
 * the only state, so the methods need no particular call order.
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
import su.obvaza.controlcenter.services.v2.models.CmEvent;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Registered as a Spring component so the client field below can be injected; the class has no
 * constructor logic and no other fields.
 */
@Component
@VaadinSessionScope
public class CmEventsApiImpl implements Serializable, DictionaryCRUDApi<CmEvent, String> {

    /**
     * Set by Spring field injection and dereferenced by every method, so an instance built with
     * new instead of taken from the Spring context fails with NullPointerException on the first
     * call.
     */
    @Autowired
    private CmEventsApi cmEventsApi;

    @Override
    public SimpleString add(CmEvent body, final String shopId, final String clusterId) {
        // execute() blocks the calling thread until the HTTP exchange finishes or fails.
        try{
            Response<SimpleString> result = cmEventsApi.add(body, shopId, clusterId).execute();
            // isSuccessful() is true only for status codes 200 through 299, so a 404 or a 500 goes
            // to the else branch.
            if(result.isSuccessful()) {
                // body() can be null even on success, for example when the server answers 204 with
                // no content, so callers must allow a null SimpleString.
                return result.body();
            }else{
                // The error response is turned into an exception and thrown, so a failed request
                // never yields a return value.
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            // Covers requests that could not be sent or responses that could not be read. The
            // checked IOException is rethrown as whatever CsApiException.get(e) returns, and that
            // must be unchecked because add declares no throws clause.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, final String shopId, final String clusterId) {
        try{
            Response<SimpleLong> result = cmEventsApi.count(body, shopId, clusterId).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String body, final String shopId, final String clusterId) {
        try{
            Response<Void> result = cmEventsApi.delete(body, shopId, clusterId).execute();
            if(result.isSuccessful()) {
                // The value of body() is discarded; for a Void response it is null, and delete
                // just returns once the status is 2xx.
                result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<CmEvent> find(FilteredRequest body, final String shopId, final String clusterId, Integer offset, Integer size, String converterType) {
        try{
            // offset, size and converterType are forwarded without checks, so the server decides
            // what out-of-range or null paging values mean.
            Response<List<CmEvent>> result = cmEventsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<CmEvent> findAll(final String shopId, final String clusterId) {
        try{
            // No filter or paging is sent, only shopId and clusterId, so the server alone decides
            // how large the returned list is.
            Response<List<CmEvent>> result = cmEventsApi.findAll(shopId, clusterId).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, final String shopId, final String clusterId, Integer offset, Integer size, String field) {
        try{
            Response<List<ComplexMapObject>> result = cmEventsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<CmEvent> findUsed(String field, final String shopId, final String clusterId, String value) {
        try{
            // field and value are both passed as given, with no check that field names a real
            // CmEvent property.
            Response<List<CmEvent>> result = cmEventsApi.findUsed(field, shopId, clusterId, value).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public CmEvent get(String body, final String shopId, final String clusterId) {
        try{
            Response<CmEvent> result = cmEventsApi.get(body, shopId, clusterId).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(CmEvent body, String field, final String shopId, final String clusterId, String value) {
        try{
            // The CmEvent body travels with field and value, so the server can compare the
            // candidate value against a record that is being edited.
            Response<SimpleBoolean> result = cmEventsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(CmEvent body, List<String> ids, final String shopId, final String clusterId, List<String> fields) {
        try{
            // ids and fields are forwarded as lists unchanged, and an empty ids list is still
            // sent.
            Response<Void> result = cmEventsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if(result.isSuccessful()) {
                result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, final String shopId, final String clusterId, List<String> fields) {
        try{
            // Unlike multiUpdate, this call has no ids argument; the target is carried only by the
            // UpdateContent body together with the fields list.
            Response<Void> result = cmEventsApi.update(body, shopId, clusterId, fields).execute();
            if(result.isSuccessful()) {
                result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

}
