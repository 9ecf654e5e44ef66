/*
 * Adapts the Retrofit interface HotKeysApi to the DictionaryCRUDApi contract for HotKey records
 * keyed by Integer, so callers get plain results instead of Retrofit calls. Each method builds a
 * new call from its arguments and runs it synchronously on the calling thread with execute(). A
 * 2xx reply returns its body; any other reply is turned into a CsApiException. A reply outside 2xx
 * goes to CsApiException.get(response), while an I/O failure goes to CsApiException.get(e). Every
 * method passes shopId and clusterId through unchanged.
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
import su.obvaza.controlcenter.services.v2.models.HotKey;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class HotKeysApiImpl implements Serializable, DictionaryCRUDApi<HotKey, Integer> {

    /**
     * Spring sets this field after construction, so the methods below depend on the container
     * having built the bean; an instance made with new would hold null here.
     */
    @Autowired
    private HotKeysApi hotKeysApi;

    @Override
    public SimpleString add(HotKey body, String shopId, String clusterId) {
        try {
            // execute() blocks until the exchange ends and throws IOException when the exchange
            // itself fails, such as a dropped connection, so an error status still reaches the
            // isSuccessful check below.
            Response<SimpleString> response = hotKeysApi.add(body, shopId, clusterId).execute();
            // isSuccessful() is true for status codes 200 through 299; for example, a 201 returns
            // its SimpleString, while a 409 falls through to the else branch.
            if(response.isSuccessful())
                return response.body();
            else {
                // The whole Response is handed to CsApiException.get, which can then read the
                // status and the error body; the exception it returns is thrown from here.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // I/O failures are rethrown through the same factory, so callers handle a single
            // exception type. It is unchecked, since none of these signatures declare a throws
            // clause.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> response = hotKeysApi.count(body, shopId, clusterId).execute();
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
    public void delete(Integer body, String shopId, String clusterId) {
        try {
            // The Integer id is passed unchanged to HotKeysApi.delete. The Void reply has no
            // content, so a successful reply simply ends the method.
            Response<Void> response = hotKeysApi.delete(body, shopId, clusterId).execute();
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
    public List<HotKey> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType go to the server as given; this class does no paging
            // or range checks of its own.
            Response<List<HotKey>> response = hotKeysApi.find(body, shopId, clusterId, offset, size, converterType).execute();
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
    public List<HotKey> findAll(String shopId, String clusterId) {
        try {
            Response<List<HotKey>> response = hotKeysApi.findAll(shopId, clusterId).execute();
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
            // The server's list of ComplexMapObject entries for the named field is returned
            // exactly as decoded, with no filtering on this side.
            Response<List<ComplexMapObject>> response = hotKeysApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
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
    public List<HotKey> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<HotKey>> response = hotKeysApi.findUsed(field, shopId, clusterId, value).execute();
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
    public HotKey get(Integer body, String shopId, String clusterId) {
        try {
            // Retrofit gives a null body for a 204 or 205 reply even though it counts as
            // successful, so callers may receive null here.
            Response<HotKey> response = hotKeysApi.get(body, shopId, clusterId).execute();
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
    public SimpleBoolean isUnique(HotKey body, String field, String shopId, String clusterId, String value) {
        try {
            // The candidate HotKey is sent together with field and value, and the server's answer
            // comes back wrapped in a SimpleBoolean.
            Response<SimpleBoolean> response = hotKeysApi.isUnique(body, field, shopId, clusterId, value).execute();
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
    public void multiUpdate(HotKey body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Both the ids list and the fields list are handed over unchanged; the way they are
            // encoded on the wire is fixed by HotKeysApi.
            Response<Void> response = hotKeysApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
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
            // As with multiUpdate, a successful Void reply ends the method, and any other status
            // becomes a CsApiException.
            Response<Void> response = hotKeysApi.update(body, shopId, clusterId, fields).execute();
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
