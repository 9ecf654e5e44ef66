/*
 * Adapts the injected RegionsApi client to the CRUDApi contract for Region records keyed by String
 * ids. Every method builds a call on the client and executes it synchronously on the caller's
 * thread. For a 2xx status it returns the decoded body; any other status makes it throw whatever
 * CsApiException.get builds from the response. Transport failures arriving as IOException also go
 * through CsApiException.get, so callers never handle a checked exception. The injected client is
 * the only state, so the methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class RegionsApiImpl implements Serializable, CRUDApi<Region, String> {

    /**
     * Filled by Spring field injection after construction. Every method dereferences it, so an
     * instance made with new instead of taken from the container fails with a NullPointerException
     * on its first call.
     */
    @Autowired
    private RegionsApi regionsApi;

    /**
     * Posts the region through the client's add call and returns the SimpleString from the reply
     * unchanged.
     */
    @Override
    public SimpleString add(Region Region) {
        try {
            // execute() blocks until the HTTP exchange finishes. A Retrofit call can run only
            // once, so each invocation builds a fresh one.
            Response<SimpleString> response = regionsApi.add(Region).execute();
            // isSuccessful is true only for status 200 to 299, so a 404 or 500 takes the throwing
            // branch. A successful 204 gives a null body, which is returned as is.
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            // Connection and timeout failures land here. A method without a throws clause can
            // throw only unchecked exceptions, so whatever CsApiException.get returns must be one.
            throw CsApiException.get(ex);
        }
    }

    /**
     * Returns the number of matching records as a SimpleLong. The filter goes to the client
     * unchanged.
     */
    @Override
    public SimpleLong count(FilteredRequest filter) {
        try {
            Response<SimpleLong> response = regionsApi.count(filter).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Only the status matters here: on success the empty Void body is dropped and the method just
     * returns.
     */
    @Override
    public void delete(String id) {
        try {
            Response<Void> response = regionsApi.delete(id).execute();
            if (response.isSuccessful())
                return;
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Passes filter, offset, size and sort through without validation, so null or negative values
     * reach the client as given.
     */
    @Override
    public List<Region> find(FilteredRequest filter, Integer offset, Integer size, String sort) {
        try {
            Response<List<Region>> response = regionsApi.find(filter, offset, size, sort).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<Region> findAll() {
        try {
            Response<List<Region>> response = regionsApi.findAll().execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Takes the same filter and paging inputs as find, but the reply holds ComplexMapObject
     * entries for the named field instead of Region records.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filter, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = regionsApi.findFieldMap(filter, offset, size, field).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Forwards field and value unchanged and returns the Region list the client decodes.
     */
    @Override
    public List<Region> findUsed(String field, String value) {
        try {
            Response<List<Region>> response = regionsApi.findUsed(field, value).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public Region get(String id) {
        try {
            Response<Region> response = regionsApi.get(id).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * The verdict is the SimpleBoolean in the body, so a false answer arrives as a normal return
     * and does not throw.
     */
    @Override
    public SimpleBoolean isUnique(Region Region, String field, String value) {
        try {
            Response<SimpleBoolean> response = regionsApi.isUnique(Region, field, value).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends one Region with the id list and the field-name list in a single call and returns
     * nothing on success.
     */
    @Override
    public void multiUpdate(Region Region, List<String> Ids, List<String> fields) {
        try {
            Response<Void> response = regionsApi.multiUpdate(Region, Ids, fields).execute();
            if (response.isSuccessful())
                return;
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public void update(UpdateContent object, List<String> fields) {
        try {
            Response<Void> response = regionsApi.update(object, fields).execute();
            if (response.isSuccessful())
                return;
            else
                throw CsApiException.get(response);
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
