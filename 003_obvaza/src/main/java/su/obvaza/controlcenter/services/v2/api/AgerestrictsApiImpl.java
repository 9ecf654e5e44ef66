/*
 * Adapts the Retrofit client AgerestrictsApi to the DictionaryCRUDApi contract for Agerestrict
 * records keyed by String, one method per endpoint under v2/agerestricts. Every method creates a
 * Call on the injected client and executes it synchronously. It returns the decoded body on a 2xx
 * status; any other status becomes CsApiException.get(Response), and an IOException becomes
 * CsApiException.get(IOException). Because the client proxy is the only state, any method may be
 * called in any order.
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
import su.obvaza.controlcenter.services.v2.models.Agerestrict;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class AgerestrictsApiImpl implements Serializable, DictionaryCRUDApi<Agerestrict, String> {

    /**
     * This is the Spring-injected Retrofit proxy. Calls are never cached, since a Retrofit Call
     * runs only once.
     */
    @Autowired
    private AgerestrictsApi agerestrictsApi;

    @Override
    public SimpleString add( Agerestrict body, String shopId, String clusterId) {
        try {
            // This sends a JSON POST to v2/agerestricts/add and blocks until the response or a
            // failure arrives.
            Response<SimpleString> result = agerestrictsApi.add(body, shopId, clusterId).execute();
            // For example, a 400 or 500 status reaches this branch and is rethrown as the
            // unchecked CsApiException, with no retry.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // A successful reply without content yields null here rather than an exception.
            return result.body();
        } catch (IOException exception) {
            // Socket errors, timeouts and conversion failures arrive as IOException and are
            // wrapped here.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count( FilteredRequest body, String shopId, String clusterId) {
        try {
            // This sends a POST to v2/agerestricts/count. The filter in body is serialized to JSON
            // unchanged.
            Response<SimpleLong> result = agerestrictsApi.count(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete( String body, String shopId, String clusterId) {
        try {
            // This sends a POST to v2/agerestricts/delete/id with the String id as a text/plain
            // body. Success is known only from the status check.
            Response<Void> result = agerestrictsApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Agerestrict> find( FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // This sends a POST to v2/agerestricts/find. Passing offset 0 and size 50 yields the
            // query ?offset=0&size=50, while nulls omit those parameters.
            Response<List<Agerestrict>> result = agerestrictsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Agerestrict> findAll( String shopId, String clusterId) {
        try {
            // This sends a GET to v2/agerestricts with optional shopId and clusterId. Nothing
            // limits the number of records returned.
            Response<List<Agerestrict>> result = agerestrictsApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap( FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // This sends a POST to v2/agerestricts/findFieldMap, returning ComplexMapObject
            // entries for the named field instead of full records.
            Response<List<ComplexMapObject>> result = agerestrictsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Agerestrict> findUsed( String field, String shopId, String clusterId, String value) {
        try {
            // field leads and value trails in this signature. Both become query parameters of a
            // GET to v2/agerestricts/findUsed.
            Response<List<Agerestrict>> result = agerestrictsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Agerestrict get( String body, String shopId, String clusterId) {
        try {
            // The id goes as a text/plain body to v2/agerestricts/get/id. A null result means the
            // server sent no content.
            Response<Agerestrict> result = agerestrictsApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique( Agerestrict body, String field, String shopId, String clusterId, String value) {
        try {
            // The Agerestrict is sent as JSON, and field and value are sent as query parameters.
            // The boolean answer is entirely the server's.
            Response<SimpleBoolean> result = agerestrictsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate( Agerestrict body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Each id becomes its own ids query parameter on PUT v2/agerestricts/multi. For
            // example, ["a","b"] yields ids=a&ids=b, and fields expands the same way.
            Response<Void> result = agerestrictsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update( UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // This sends a PUT to v2/agerestricts/update/id. Only the UpdateContent body plus
            // shopId, clusterId and fields are transmitted.
            Response<Void> result = agerestrictsApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
