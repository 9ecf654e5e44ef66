/*
 * Adapts RoleRelationsApi to the DictionaryCRUDApi contract for RoleRelation with Integer ids, so
 * callers get plain return values instead of Retrofit Calls. Each method builds a call on the
 * injected proxy and runs it with execute(), which blocks the calling thread until the reply
 * arrives. It returns the body when the status is 2xx. Any other status becomes a CsApiException
 * built from the Response, and a transport failure becomes one built from the IOException, so
 * callers handle a single exception type. The methods share no state beyond the injected proxy.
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
import su.obvaza.controlcenter.services.v2.models.RoleRelation;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring creates this as a component and injects the proxy. The instance's scope comes from the
 * VaadinSessionScope annotation.
 */
@VaadinSessionScope
@Component
public class RoleRelationsApiImpl implements Serializable, DictionaryCRUDApi<RoleRelation, Integer> {

    @Autowired
    private RoleRelationsApi roleRelationsApi;

    @Override
    public SimpleString add(RoleRelation body, String shopId, String clusterId){
        // The try block exists for execute(), which throws IOException when talking to the server
        // fails. That case is kept apart from an HTTP error status.
        try {
            Response<SimpleString> result = roleRelationsApi.add(body, shopId, clusterId).execute();
            // isSuccessful is true for codes 200 to 299. A 201 with a body returns that body,
            // while a 204 or 205 gives a null body.
            if (result.isSuccessful()) {
                return result.body();
            }
            // Reached for any non-2xx status, such as 404 or 500. The thrown exception must be
            // unchecked, because add declares no throws clause, so the catch below does not
            // intercept it.
            throw CsApiException.get(result);
        } catch (IOException exception){
            // Wraps connection-level failures so callers see the same exception type as for HTTP
            // errors.
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same flow as add. The FilteredRequest goes as the body, and a 2xx reply yields the
     * SimpleLong.
     */
    @Override
    public SimpleLong count(FilteredRequest filtered, String shopId, String clusterId){
        try {
            Response<SimpleLong> result = roleRelationsApi.count(filtered, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns nothing on success. Failures still surface as CsApiException, so a normal return
     * means the server answered with a 2xx status.
     */
    @Override
    public void delete(Integer id, String shopId, String clusterId){
        try {
            Response<Void> result = roleRelationsApi.delete(id, shopId, clusterId).execute();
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
     * Passes paging and converterType through unchanged. Null values are left out of the query by
     * Retrofit, and the returned list can be null on a 204 reply.
     */
    @Override
    public List<RoleRelation> find(FilteredRequest filtered, String shopId, String clusterId, Integer offset, Integer size, String converterType){
        try {
            Response<List<RoleRelation>> result = roleRelationsApi.find(filtered, shopId, clusterId, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Unfiltered and unpaged: the whole list for the shop and cluster is read in one blocking
     * call.
     */
    @Override
    public List<RoleRelation> findAll(String shopId, String clusterId){
        try {
            Response<List<RoleRelation>> result = roleRelationsApi.findAll(shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns ComplexMapObject entries rather than RoleRelation records. field is sent as a query
     * parameter alongside offset and size.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filtered, String shopId, String clusterId, Integer offset, Integer size, String field){
        try {
            Response<List<ComplexMapObject>> result = roleRelationsApi.findFieldMap(filtered, shopId, clusterId, offset, size, field).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Plain GET with field and value as query parameters; nothing is sent in a body.
     */
    @Override
    public List<RoleRelation> findUsed(String field, String shopId, String clusterId, String value){
        try {
            Response<List<RoleRelation>> result = roleRelationsApi.findUsed(field, shopId, clusterId, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * The id goes in the POST body, as RoleRelationsApi declares. A 2xx reply with no body returns
     * null instead of throwing.
     */
    @Override
    public RoleRelation get(Integer id, String shopId, String clusterId){
        try {
            Response<RoleRelation> result = roleRelationsApi.get(id, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * The answer stays wrapped in SimpleBoolean for the caller to unwrap.
     */
    @Override
    public SimpleBoolean isUnique(RoleRelation data, String field, String shopId, String clusterId, String value){
        try {
            Response<SimpleBoolean> result = roleRelationsApi.isUnique(data, field, shopId, clusterId, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            }
            throw CsApiException.get(result);
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * One request covers every id in ids. An empty ids list adds no ids parameter at all.
     */
    @Override
    public void multiUpdate(RoleRelation data, List<Integer> ids, String shopId, String clusterId, List<String> fields){
        try {
            Response<Void> result = roleRelationsApi.multiUpdate(data, ids, shopId, clusterId, fields).execute();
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
     * Same void flow as delete. fields is passed through to the query unchanged, and only a 2xx
     * status returns normally.
     */
    @Override
    public void update(UpdateContent content, String shopId, String clusterId, List<String> fields){
        try {
            Response<Void> result = roleRelationsApi.update(content, shopId, clusterId, fields).execute();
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
