/*
 * Turns each Retrofit call of TmcCatalogsApi into a blocking method that returns the decoded
 * result, implementing DictionaryCRUDApi for TmcCatalog records keyed by SimpleMap. Every method
 * follows one path: it builds the Call through the injected proxy, runs it with execute() on the
 * caller's thread, and returns the body on a 2xx status. Otherwise it throws whatever
 * CsApiException.get builds from the Response. An IOException from the transport is passed to
 * CsApiException.get as well, so no checked exception escapes. The injected proxy is the only
 * state, and nothing is cached between calls.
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
import su.obvaza.controlcenter.services.v2.models.TmcCatalog;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * The type arguments bind DictionaryCRUDApi to TmcCatalog records and SimpleMap keys, matching the
 * body type that get and delete accept.
 */
@Component
@VaadinSessionScope
public class TmcCatalogsApiImpl implements Serializable, DictionaryCRUDApi<TmcCatalog, SimpleMap> {

    /**
     * Spring sets this Retrofit proxy by field injection after construction. On an instance built
     * by hand it stays null, and any method call then ends in a NullPointerException.
     */
    @Autowired
    private TmcCatalogsApi tmcCatalogsApi;

    /**
     * Does nothing; the proxy field is filled in afterwards by injection.
     */
    public TmcCatalogsApiImpl() {
    }

    /**
     * For a 204 or 205 status Retrofit yields a null body, and that null is returned to the caller
     * unchanged.
     */
    public SimpleString add(TmcCatalog body, String shopId, String clusterId) {
        try {
            // execute() blocks the calling thread until the server answers or the transport fails.
            Response<SimpleString> response = tmcCatalogsApi.add(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                // Any status outside 200–299, such as 404 or 500, comes here, and
                // CsApiException.get receives the whole Response, including status and error body.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // Transport failures such as a refused connection or a timeout surface as IOException
            // and are converted here, so the method needs no throws clause.
            throw CsApiException.get(e);
        }
    }

    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> response = tmcCatalogsApi.count(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns nothing on success; the only signal is the exception thrown on a non-2xx status or a
     * transport failure.
     */
    public void delete(SimpleMap body, String shopId, String clusterId) {
        try {
            Response<Void> response = tmcCatalogsApi.delete(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns one page only. A caller walking all records advances offset by size until a page
     * comes back shorter than size.
     */
    public List<TmcCatalog> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            Response<List<TmcCatalog>> response = tmcCatalogsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Unpaged, so the whole list for the shop and cluster is held in memory at once.
     */
    public List<TmcCatalog> findAll(String shopId, String clusterId) {
        try {
            Response<List<TmcCatalog>> response = tmcCatalogsApi.findAll(shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = tmcCatalogsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<TmcCatalog> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<TmcCatalog>> response = tmcCatalogsApi.findUsed(field, shopId, clusterId, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The SimpleMap key is passed through unchanged as the POST body.
     */
    public TmcCatalog get(SimpleMap body, String shopId, String clusterId) {
        try {
            Response<TmcCatalog> response = tmcCatalogsApi.get(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The SimpleBoolean is the server's verdict; on an error status the method throws instead of
     * answering false.
     */
    public SimpleBoolean isUnique(TmcCatalog body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> response = tmcCatalogsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * ids and fields are forwarded as they are, and Retrofit expands each into repeated query
     * parameters.
     */
    public void multiUpdate(TmcCatalog body, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> response = tmcCatalogsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Same flow as multiUpdate, but only one UpdateContent body is sent and no result is read.
     */
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> response = tmcCatalogsApi.update(body, shopId, clusterId, fields).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
