/*
 * Wraps the RoleUsersApi proxy as a DictionaryCRUDApi for RoleUser records keyed by Integer. Each
 * method runs its call synchronously with execute(). A 2xx reply yields the converted body, or
 * simply returns for the void operations. Non-2xx statuses and IOExceptions are both rethrown as
 * CsApiException, so no Retrofit Response or checked exception reaches callers. The injected proxy
 * is the only field the methods share.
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
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.RoleUser;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Managed by Spring as a component, with the scope given by the VaadinSessionScope annotation.
 */
@VaadinSessionScope
@Component
public class RoleUsersApiImpl implements Serializable, DictionaryCRUDApi<RoleUser, Integer> {

    /**
     * Proxy used by every method. Injection fails at startup if no RoleUsersApi bean is defined.
     */
    @Autowired
    private RoleUsersApi roleUsersApi;

    @Override
    public SimpleString add(RoleUser body, String shopId, String clusterId){
        // execute() runs on the caller's thread and throws IOException when the request cannot be
        // completed. An HTTP error status still returns a Response.
        try {
            Response<SimpleString> result = roleUsersApi.add(body, shopId, clusterId).execute();
            // Codes 200 through 299 count as success. A 204 or 205 reply yields a null body, which
            // is returned as is.
            if (result.isSuccessful()) {
                return result.body();
            }
            // Built from the failed Response for any non-2xx code. It is unchecked, since add
            // declares no throws, so it passes by the catch.
            throw CsApiException.get(result);
        } catch (IOException exception){
            // Turns a transport failure into the same exception type used for HTTP errors.
            throw CsApiException.get(exception);
        }
    }

    /**
     * The filter goes as the POST body, and the count comes back as SimpleLong on a 2xx reply.
     */
    @Override
    public SimpleLong count(FilteredRequest filtered, String shopId, String clusterId){
        try {
            Response<SimpleLong> result = roleUsersApi.count(filtered, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * A normal return only means a 2xx status. Anything else throws.
     */
    @Override
    public void delete(Integer id, String shopId, String clusterId){
        try {
            Response<Void> result = roleUsersApi.delete(id, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                result.body();
                return;
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Paging values and converterType go into the URL, with null ones omitted, and the list comes
     * back unconverted by this class.
     */
    @Override
    public List<RoleUser> find(FilteredRequest filtered, String shopId, String clusterId, Integer offset, Integer size, String converterType){
        try {
            Response<List<RoleUser>> result = roleUsersApi.find(filtered, shopId, clusterId, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Reads every RoleUser for the shop and cluster in a single blocking request.
     */
    @Override
    public List<RoleUser> findAll(String shopId, String clusterId){
        try {
            Response<List<RoleUser>> result = roleUsersApi.findAll(shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * The field argument is forwarded as a query parameter, and the reply is a list of
     * ComplexMapObject.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filtered, String shopId, String clusterId, Integer offset, Integer size, String field){
        try {
            Response<List<ComplexMapObject>> result = roleUsersApi.findFieldMap(filtered, shopId, clusterId, offset, size, field).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * GET request whose field and value arguments become query parameters.
     */
    @Override
    public List<RoleUser> findUsed(String field, String shopId, String clusterId, String value){
        try {
            Response<List<RoleUser>> result = roleUsersApi.findUsed(field, shopId, clusterId, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the id in the body. A successful reply without a body returns null.
     */
    @Override
    public RoleUser get(Integer id, String shopId, String clusterId){
        try {
            Response<RoleUser> result = roleUsersApi.get(id, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the SimpleBoolean wrapper as received.
     */
    @Override
    public SimpleBoolean isUnique(RoleUser data, String field, String shopId, String clusterId, String value){
        try {
            Response<SimpleBoolean> result = roleUsersApi.isUnique(data, field, shopId, clusterId, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * The same RoleUser data goes in one request for all ids. With ids [4, 9] the query carries
     * ids=4&ids=9.
     */
    @Override
    public void multiUpdate(RoleUser data, List<Integer> ids, String shopId, String clusterId, List<String> fields){
        try {
            Response<Void> result = roleUsersApi.multiUpdate(data, ids, shopId, clusterId, fields).execute();
            if (result.isSuccessful()) {
                result.body();
                return;
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns normally only for a 2xx status. The fields list is forwarded unchanged.
     */
    @Override
    public void update(UpdateContent content, String shopId, String clusterId, List<String> fields){
        try {
            Response<Void> result = roleUsersApi.update(content, shopId, clusterId, fields).execute();
            if (result.isSuccessful()) {
                result.body();
                return;
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

}
