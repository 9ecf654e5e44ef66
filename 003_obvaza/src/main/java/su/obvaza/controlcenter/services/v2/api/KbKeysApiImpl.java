/*
 * Wraps the Retrofit interface KbKeysApi behind the DictionaryCRUDApi contract for KbKey records
 * identified by a SimpleMap, turning each declared call into a direct result. Each method creates
 * a fresh call from its arguments and executes it synchronously. A 2xx status returns the body;
 * otherwise the method throws the exception that CsApiException.get builds from the failed
 * Response or the IOException. getCommandsByContext carries no @Override and follows the same
 * pattern to return a map of CmAction values. The only field is the injected kbKeysApi, so no
 * per-call state is kept between methods.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.KbKey;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class KbKeysApiImpl implements Serializable, DictionaryCRUDApi<KbKey, SimpleMap> {

    /**
     * Spring sets this field when it creates the bean; a call on an instance built outside the
     * container would hit a null reference.
     */
    @Autowired
    private KbKeysApi kbKeysApi;

    @Override
    public SimpleString add(KbKey body, String shopId, String clusterId) {
        try {
            // A Retrofit Call can be executed only once, so a new one is built on every invocation
            // instead of being kept in a field.
            Response<SimpleString> response = kbKeysApi.add(body, shopId, clusterId).execute();
            // For example, a 201 reply returns its SimpleString body, while a 400 skips to the
            // else branch.
            if(response.isSuccessful())
                return response.body();
            else {
                // The failed Response is passed whole, so CsApiException.get can read both its
                // status and its error body.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // The IOException is converted as well, so callers see one unchecked exception type
            // for both transport failures and server errors.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> response = kbKeysApi.count(body, shopId, clusterId).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(SimpleMap body, String shopId, String clusterId) {
        try {
            // The SimpleMap key travels as the JSON body of a POST, as KbKeysApi declares for
            // delete; a successful reply returns nothing.
            Response<Void> response = kbKeysApi.delete(body, shopId, clusterId).execute();
            if(response.isSuccessful())
                response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<KbKey> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // When offset or size is null, Retrofit drops it from the query; the values are not
            // checked here.
            Response<List<KbKey>> response = kbKeysApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<KbKey> findAll(String shopId, String clusterId) {
        try {
            Response<List<KbKey>> response = kbKeysApi.findAll(shopId, clusterId).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // The decoded list of ComplexMapObject entries is returned exactly as the server sent
            // it.
            Response<List<ComplexMapObject>> response = kbKeysApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<KbKey> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<KbKey>> response = kbKeysApi.findUsed(field, shopId, clusterId, value).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public KbKey get(SimpleMap body, String shopId, String clusterId) {
        try {
            // A 204 or 205 reply counts as successful but carries a null body, so this method can
            // return null.
            Response<KbKey> response = kbKeysApi.get(body, shopId, clusterId).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns the server's map of CmAction values for the given context, keyed by string.
     * contextId becomes part of the URL path, and Retrofit refuses a null path value.
     */
    public Map<String, CmAction> getCommandsByContext(String contextId, String shopId, String clusterId) {
        try {
            Response<Map<String, CmAction>> response = kbKeysApi.getCommandsByContext(contextId, shopId, clusterId).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(KbKey body, String field, String shopId, String clusterId, String value) {
        try {
            // The KbKey is sent as the body, while field and value go in the query; the answer
            // comes back wrapped in a SimpleBoolean.
            Response<SimpleBoolean> response = kbKeysApi.isUnique(body, field, shopId, clusterId, value).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(KbKey body, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Each SimpleMap in ids is sent as a separate ids query value, so the whole id list
            // travels in the URL rather than in the body.
            Response<Void> response = kbKeysApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if(response.isSuccessful())
                response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // A successful Void reply ends the method with no value; any other status is thrown as
            // a CsApiException.
            Response<Void> response = kbKeysApi.update(body, shopId, clusterId, fields).execute();
            if(response.isSuccessful())
                response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
