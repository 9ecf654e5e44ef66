/*
 * Implements CRUDApi for ConfigTag with String identifiers by delegating to the Retrofit interface
 * ConfigTagsApi, and adds one lookup of tags by puppetParamId. No method takes shopId or
 * clusterId, so requests carry only the entity data, filters and paging given by the caller. Each
 * method executes its call synchronously, returns the body on a 2xx status, and otherwise throws
 * the exception built by CsApiException.get(result). A transport IOException is converted through
 * CsApiException.get(e), so no checked exception reaches callers. The injected interface is the
 * only state.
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
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * A Spring component, so the interface field is injected by the container rather than set by
 * callers.
 */
@Component
@VaadinSessionScope
public class ConfigTagsApiImpl implements Serializable, CRUDApi<ConfigTag, String> {

    /**
     * Every method dereferences this field without a null check, so the bean must come from the
     * Spring context.
     */
    @Autowired
    private ConfigTagsApi configTagsApi;

    @Override
    public SimpleString add(ConfigTag body) {
        try{
            // execute() blocks until the response arrives, and a new Call is created on each
            // invocation, so the single-execute limit of a Call is never hit.
            Response<SimpleString> result = configTagsApi.add(body).execute();
            if(result.isSuccessful()) {
                // Returns the decoded SimpleString, which can be null if the server answers with
                // an empty 2xx body.
                return result.body();
            }else{
                // For any status outside 200 through 299, such as 400, the exception built from
                // the response is thrown and nothing is returned.
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            // Converts the checked IOException into the value from CsApiException.get(e); that
            // value must be unchecked, because add declares no throws clause.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try{
            Response<SimpleLong> result = configTagsApi.count(body).execute();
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
    public void delete(String body) {
        try{
            // The id is posted as a text/plain body, and the discarded body() of the Void response
            // is null.
            Response<Void> result = configTagsApi.delete(body).execute();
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
    public List<ConfigTag> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try{
            // Filter, offset, size and converterType are forwarded unchecked; Retrofit omits a
            // null offset, size or converterType from the URL.
            Response<List<ConfigTag>> result = configTagsApi.find(body, offset, size, converterType).execute();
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
    public List<ConfigTag> findAll() {
        try{
            // A parameterless GET, so the list returned depends only on the server's data.
            Response<List<ConfigTag>> result = configTagsApi.findAll().execute();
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
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try{
            Response<List<ComplexMapObject>> result = configTagsApi.findFieldMap(body, offset, size, field).execute();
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
    public List<ConfigTag> findUsed(String field, String value) {
        try{
            // field and value become query parameters of a GET, and either is dropped from the URL
            // when null.
            Response<List<ConfigTag>> result = configTagsApi.findUsed(field, value).execute();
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
    public ConfigTag get(String body) {
        try{
            // The id is sent as a text/plain POST body, and a 2xx answer with no content returns
            // null.
            Response<ConfigTag> result = configTagsApi.get(body).execute();
            if(result.isSuccessful()) {
                return result.body();
            }else{
                throw CsApiException.get(result);
            }
        }catch (IOException e){
            throw CsApiException.get(e);
        }
    }

     /**
      * Follows the same execute, status check and exception pattern as the other methods, but with
      * a GET keyed by puppetParamId.
      */
     public List<ConfigTag> getListConfigTagWithOverrideParam(String puppetParamId) {
        try{
            Response<List<ConfigTag>> result = configTagsApi.getListConfigTagWithOverrideParam(puppetParamId).execute();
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
    public SimpleBoolean isUnique(ConfigTag body, String field, String value) {
        try{
            // The candidate ConfigTag is sent as the body alongside field and value, and the
            // answer arrives as a SimpleBoolean that may be null on an empty 2xx response.
            Response<SimpleBoolean> result = configTagsApi.isUnique(body, field, value).execute();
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
    public void multiUpdate(ConfigTag body, List<String> ids, List<String> fields) {
        try{
            // ids and fields expand into one query parameter per element, so two ids produce two
            // ids= entries.
            Response<Void> result = configTagsApi.multiUpdate(body, ids, fields).execute();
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
    public void update(UpdateContent body, List<String> fields) {
        try{
            // No id is passed separately; what gets updated is described only by the UpdateContent
            // body and the fields list.
            Response<Void> result = configTagsApi.update(body, fields).execute();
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
