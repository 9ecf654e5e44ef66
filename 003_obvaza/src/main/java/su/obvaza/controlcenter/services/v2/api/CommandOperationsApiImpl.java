/*
 * Implements DictionaryCRUDApi for CommandOperation with Integer identifiers by delegating to the
 * Retrofit interface CommandOperationsApi. Each method forwards its arguments, including shopId
 * and clusterId, to the matching interface method and runs the call synchronously with execute().
 * If the status is 2xx it returns the decoded body; otherwise it throws the exception from
 * CsApiException.get(result). Transport failures surface as IOException, which is converted
 * through CsApiException.get(e), so callers never have to catch a checked exception. The injected
 * interface is the only field, and nothing is cached between calls.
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
import su.obvaza.controlcenter.services.v2.models.CommandOperation;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * A Spring component, so the commandOperationsApi field is filled in by the container rather than
 * by a constructor.
 */
@Component
@VaadinSessionScope
public class CommandOperationsApiImpl implements Serializable, DictionaryCRUDApi<CommandOperation, Integer> {

    /**
     * Must be injected before any method runs; every method dereferences it with no null check.
     */
    @Autowired
    private CommandOperationsApi commandOperationsApi;

    @Override
    public SimpleString add(CommandOperation body, final String shopId, final String clusterId) {
        // Every method below repeats this try block, differing only in the interface method called
        // and the response type.
        try{
            // execute() runs the request on the calling thread and may be called only once per
            // Call, which holds because a new Call is built on each invocation.
            Response<SimpleString> result = commandOperationsApi.add(body, shopId, clusterId).execute();
            if(result.isSuccessful()) {
                // Returns the decoded SimpleString, which can be null when a 2xx response has an
                // empty body.
                return result.body();
            }else{
                // Any status outside 200 through 299, for example 409, ends here, and the caller
                // gets an exception instead of a value.
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            // The IOException is replaced by the result of CsApiException.get(e); that result must
            // be unchecked, because add declares no throws clause.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, final String shopId, final String clusterId) {
        try{
            Response<SimpleLong> result = commandOperationsApi.count(body, shopId, clusterId).execute();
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
    public void delete(Integer body, final String shopId, final String clusterId) {
        try{
            // The id goes in the request body because the interface declares it with @Body on a
            // POST to the delete path.
            Response<Void> result = commandOperationsApi.delete(body, shopId, clusterId).execute();
            if(result.isSuccessful()) {
                // The result of body() is not used; a Void response yields null, so success shows
                // only as a normal return.
                result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<CommandOperation> find(FilteredRequest body, final String shopId, final String clusterId, Integer offset, Integer size, String converterType) {
        try{
            // Paging arguments pass straight through, and a null offset or size is dropped from
            // the URL by Retrofit rather than sent as an empty value.
            Response<List<CommandOperation>> result = commandOperationsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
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
    public List<CommandOperation> findAll(final String shopId, final String clusterId) {
        try{
            // Sends only shopId and clusterId, with no filter or paging, as a GET.
            Response<List<CommandOperation>> result = commandOperationsApi.findAll(shopId, clusterId).execute();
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
            Response<List<ComplexMapObject>> result = commandOperationsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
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
    public List<CommandOperation> findUsed(String field, final String shopId, final String clusterId, String value) {
        try{
            // Issued as a GET with field and value as query parameters, so no body is serialized.
            Response<List<CommandOperation>> result = commandOperationsApi.findUsed(field, shopId, clusterId, value).execute();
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
    public CommandOperation get(Integer body, final String shopId, final String clusterId) {
        try{
            // The id travels as the POST body, and a 2xx answer with no content returns null
            // rather than throwing.
            Response<CommandOperation> result = commandOperationsApi.get(body, shopId, clusterId).execute();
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
    public SimpleBoolean isUnique(CommandOperation body, String field, final String shopId, final String clusterId, String value) {
        try{
            Response<SimpleBoolean> result = commandOperationsApi.isUnique(body, field, shopId, clusterId, value).execute();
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
    public void multiUpdate(CommandOperation body, List<Integer> ids, final String shopId, final String clusterId, List<String> fields) {
        try{
            // Each element of ids and fields becomes a separate query parameter, so an empty list
            // adds none of that name to the URL.
            Response<Void> result = commandOperationsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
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
            // The update is described only by the UpdateContent body and the fields list; no id is
            // passed separately.
            Response<Void> result = commandOperationsApi.update(body, shopId, clusterId, fields).execute();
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
