/*
 * Adapts the CmActionsApi Retrofit client to DictionaryCRUDApi for action records keyed by Integer
 * ids, passing shopId and clusterId through to every call unchanged. Each method executes its call
 * synchronously and returns the decoded body on a 2xx status. Otherwise it throws the exception
 * that CsApiException.get builds from the response. IOExceptions raised while executing are also
 * rethrown through CsApiException, so no checked exception leaves the class. The only state is the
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

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class CmActionsApiImpl implements Serializable, DictionaryCRUDApi<CmAction, Integer> {

    /**
     * Spring supplies this proxy through field injection. A CmActionsApiImpl created with new has
     * a null client and throws a NullPointerException on its first call.
     */
    @Autowired
    private CmActionsApi cmActionsApi;

    @Override
    public SimpleString add(CmAction body, String shopId, String clusterId) {

        try {
            // shopId and clusterId are not checked here. A null value is simply left out of the
            // query, so any validation happens on the server.
            Response<SimpleString> result = cmActionsApi.add(body,shopId,clusterId).execute();
            // This throw sits inside the try but is not caught below: CsApiException is unchecked
            // and therefore cannot be an IOException.
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public SimpleLong count(FilteredRequest request, String shopId, String clusterId) {

        try {
            Response<SimpleLong> result = cmActionsApi.count(request,shopId,clusterId).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public void delete(Integer body, String shopId, String clusterId) {

        try {
            // Any 2xx status counts as success, since the Void body carries nothing to check.
            Response<Void> result = cmActionsApi.delete(body,shopId,clusterId).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<CmAction> find(FilteredRequest request, String shopId, String clusterId, Integer offset, Integer size, String converterType) {

        try {
            // The arguments are forwarded in order to the interface method, whose @Query
            // annotations decide the parameter names. Swapping offset and size here would still
            // compile, because both are Integer.
            Response<List<CmAction>> result = cmActionsApi.find(request,shopId,clusterId,offset,size,converterType).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<CmAction> findAll(String shopId, String clusterId
    ) {

        try {
            Response<List<CmAction>> result = cmActionsApi.findAll(shopId,clusterId).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest request, String shopId, String clusterId, Integer offset, Integer size, String field) {

        try {
            Response<List<ComplexMapObject>> result = cmActionsApi.findFieldMap(request,shopId,clusterId,offset,size,field).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public List<CmAction> findUsed(String field, String shopId, String clusterId, String value) {

        try {
            // field, shopId, clusterId and value are all Strings, so this argument order must
            // match the interface exactly; a swap compiles and silently sends the wrong
            // parameters.
            Response<List<CmAction>> result = cmActionsApi.findUsed(field,shopId,clusterId,value).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public CmAction get(Integer body, String shopId, String clusterId) {

        try {
            // When the server answers 204 or 205, this returns null instead of throwing, because
            // Retrofit yields no body for those codes.
            Response<CmAction> result = cmActionsApi.get(body,shopId,clusterId).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public SimpleBoolean isUnique(CmAction request, String field, String shopId, String clusterId, String value) {

        try {
            Response<SimpleBoolean> result = cmActionsApi.isUnique(request,field,shopId,clusterId,value).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            return  result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public void multiUpdate(CmAction body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {

        try {
            // The ids list goes out as repeated query parameters. An empty list adds none, which
            // the server receives the same as omitting ids.
            Response<Void> result = cmActionsApi.multiUpdate(body,ids,shopId,clusterId,fields).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields
    ) {

        try {
            // As with the other writes, success returns nothing, and a failure surfaces as an
            // exception rather than as a status value.
            Response<Void> result = cmActionsApi.update(body,shopId,clusterId,fields).execute();
            if(!result.isSuccessful()) throw  CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    

    }

}
