/*
 * Implements DictionaryCRUDApi for Tprice entries on top of the Retrofit interface TpricesApi,
 * using SimpleMap objects as entry keys. Each method creates a Call with its own arguments and
 * executes it on the calling thread. It returns the decoded body on a 2xx reply and otherwise
 * throws CsApiException. Transport failures are wrapped the same way, so callers deal with one
 * unchecked exception type. Requests share no state beyond the injected client, and no call order
 * is required.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Tprice;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring registers this under the custom VaadinSessionScope. Because the key type argument is
 * SimpleMap, delete, get and multiUpdate take SimpleMap keys instead of plain strings.
 */
@Component
@VaadinSessionScope
public class TpricesApiImpl implements Serializable, DictionaryCRUDApi<Tprice, SimpleMap> {

    /**
     * Set by Spring field injection after construction, so creating the class with new leaves it
     * null.
     */
    @Autowired
    private TpricesApi tpricesApi;

    @Override
    public SimpleString add(Tprice body, String shopId, String clusterId) {
        try {
            // Sends the Tprice as a JSON body in a POST to v2/tprices/add, with shopId and
            // clusterId as query parameters.
            Response<SimpleString> result = tpricesApi.add(body, shopId, clusterId).execute();

            // Any status outside 200 to 299 is turned into an exception here, so an error body
            // never reaches the caller as a result.
            if (!result.isSuccessful()) throw CsApiException.get(result);

            // May be null when the server answers 204 or 205, since Retrofit decodes no body then.
            return result.body();
        } catch(IOException exception) {
            // Raised when the exchange cannot finish, such as on a timeout. It is wrapped so the
            // method needs no throws clause.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            // POST to v2/tprices/count with the FilteredRequest as body; the SimpleLong holds the
            // number of matches.
            Response<SimpleLong> result = tpricesApi.count(body, shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(SimpleMap body, String shopId, String clusterId) {
        try {
            // The key travels as a JSON body in a POST to v2/tprices/delete/id rather than in the
            // URL. A Void reply means success is signalled only by returning without an exception.
            Response<Void> result = tpricesApi.delete(body, shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tprice> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // For find(filter, "s1", "c1", 20, 10, null), Retrofit sends POST
            // v2/tprices/find?shopId=s1&clusterId=c1&offset=20&size=10. A null query argument is
            // dropped from the URL, so converterType is left out here.
            Response<List<Tprice>> result = tpricesApi.find(body, shopId, clusterId, offset, size, converterType).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            // A 204 or 205 reply gives null instead of an empty list.
            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tprice> findAll(String shopId, String clusterId) {
        try {
            // GET v2/tprices returns the whole dictionary for the shop and cluster in one blocking
            // call, without paging.
            Response<List<Tprice>> result = tpricesApi.findAll(shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // Same paging arguments as find; field picks which Tprice property is placed into each
            // ComplexMapObject.
            Response<List<ComplexMapObject>> result = tpricesApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tprice> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // GET v2/tprices/findUsed with field and value as query parameters. It returns the
            // entries whose field holds that value.
            Response<List<Tprice>> result = tpricesApi.findUsed(field, shopId, clusterId, value).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Tprice get(SimpleMap body, String shopId, String clusterId) {
        try {
            // POST to v2/tprices/get/id with the SimpleMap key as body. An unknown key reported
            // with an error status raises CsApiException.
            Response<Tprice> result = tpricesApi.get(body, shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(Tprice body, String field, String shopId, String clusterId, String value) {
        try {
            // The result is carried in the SimpleBoolean, so a 2xx reply meaning not unique still
            // returns normally.
            Response<SimpleBoolean> result = tpricesApi.isUnique(body, field, shopId, clusterId, value).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(Tprice body, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // PUT to v2/tprices/multi. Retrofit repeats a list query parameter once per element,
            // so fields ["a","b"] becomes fields=a&fields=b, and ids is expanded the same way.
            Response<Void> result = tpricesApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // PUT to v2/tprices/update/id with the UpdateContent as body and fields expanded into
            // repeated query parameters.
            Response<Void> result = tpricesApi.update(body, shopId, clusterId, fields).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
