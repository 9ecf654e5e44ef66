/*
 * Wraps the ClustersApi Retrofit client as a Spring component that implements CRUDApi for Cluster
 * records keyed by String ids. Every method follows the same path: build the call, run it
 * synchronously with execute(), turn a non-2xx response into a CsApiException, and otherwise hand
 * back the decoded body. IOExceptions thrown while executing are also rewrapped through
 * CsApiException, so callers only see unchecked failures. The class keeps no state beyond the
 * injected client, and the component carries the VaadinSessionScope annotation.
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
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class ClustersApiImpl implements Serializable, CRUDApi<Cluster, String> {

    /**
     * Spring injects this Retrofit proxy, so the base URL and converters come from wherever that
     * bean is defined; the relative paths in ClustersApi resolve against that base URL.
     */
    @Autowired
    private ClustersApi clustersApi;

    @Override
    public SimpleString add(Cluster body) {

        try {
            // execute() blocks the calling thread until the full response arrives or the call
            // fails.
            Response<SimpleString> result = clustersApi.add(body).execute();
            // CsApiException must be unchecked because the method declares no throws clause, so
            // this exception leaves the try block instead of being caught by the IOException
            // handler below.
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            // On a 2xx reply the decoded body is returned. Retrofit yields a null body for 204 and
            // 205, so callers should allow a null SimpleString.
            return  result.body();
        } catch (IOException exception) {
            // This covers I/O failures such as refused connections or timeouts, rewrapped so they
            // share the exception type used for non-2xx replies.
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public SimpleLong count(FilteredRequest request) {

        try {
            Response<SimpleLong> result = clustersApi.count(request).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public void delete(String body) {

        try {
            // There is no content to read here; any 2xx status counts as a completed delete.
            Response<Void> result = clustersApi.delete(body).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<Cluster> find(FilteredRequest request, Integer offset, Integer size, String converterType) {

        try {
            Response<List<Cluster>> result = clustersApi.find(request,offset,size,converterType).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<Cluster> findAll(
    ) {

        try {
            // No filter and no paging are sent, so the whole list arrives in one response.
            Response<List<Cluster>> result = clustersApi.findAll().execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest request, Integer offset, Integer size, String field) {

        try {
            Response<List<ComplexMapObject>> result = clustersApi.findFieldMap(request,offset,size,field).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<Cluster> findUsed(String field, String value) {

        try {
            Response<List<Cluster>> result = clustersApi.findUsed(field,value).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public Cluster get(String body) {

        try {
            Response<Cluster> result = clustersApi.get(body).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public SimpleBoolean isUnique(Cluster request, String field, String value) {

        try {
            Response<SimpleBoolean> result = clustersApi.isUnique(request,field,value).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public void multiUpdate(Cluster body, List<String> ids, List<String> fields) {

        try {
            // An empty ids or fields list adds no query parameter at all, so the server receives
            // the same URL as it would for a null list.
            Response<Void> result = clustersApi.multiUpdate(body,ids,fields).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public void update(UpdateContent body, List<String> fields
    ) {

        try {
            // The target record is identified through UpdateContent, not through a separate id
            // argument as in get and delete.
            Response<Void> result = clustersApi.update(body,fields).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

}
