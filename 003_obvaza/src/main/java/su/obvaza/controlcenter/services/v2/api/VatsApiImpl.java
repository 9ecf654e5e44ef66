/*
 * Wraps the VatsApi Retrofit client so that each CRUD operation on Vat records runs as one
 * blocking HTTP call that either returns the decoded body or throws. Every method takes the same
 * path. It builds a new Call from vatsApi with its own arguments and runs execute() on the calling
 * thread. It returns response.body() on a 2xx status, and otherwise throws whatever
 * CsApiException.get builds from the Response. Network failures come out of execute() as
 * IOException and are rethrown through the other CsApiException.get overload. No method declares a
 * checked exception, so every failure reaches callers unchecked. Each operation also carries
 * shopId and clusterId, which are forwarded unchanged.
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
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.Vat;

/**
 * Registered as a Spring component with the VaadinSessionScope annotation. It holds no state
 * besides the injected client, so its methods need no set-up call and may be called in any order
 * or repeated.
 */
@Component
@VaadinSessionScope
public class VatsApiImpl implements Serializable, DictionaryCRUDApi<Vat, Integer> {

    /**
     * Retrofit proxy that builds the HTTP calls. It is filled in by Spring, so an instance created
     * with new instead of taken from the container fails with a NullPointerException on the first
     * call.
     */
    @Autowired
    private VatsApi vatsApi;

    @Override
    public SimpleString add(Vat vat, String shopId, String clusterId) {
        // A Retrofit Call can be executed only once, so each method asks vatsApi for a fresh Call
        // instead of keeping one.
        try {
            Response<SimpleString> response = vatsApi.add(vat, shopId, clusterId).execute();
            // isSuccessful is true only for status codes 200 to 299. A 2xx reply without content,
            // such as a 204, leaves body() null, and that null is what the caller gets back.
            if (response.isSuccessful()) {
                return response.body();
            } else {
                // A non-2xx reply, for example a 404 or 500, is not decoded here; the whole
                // Response goes to CsApiException.get, and the result is thrown.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // execute() reports network failures as IOException. This rethrow lets the method do
            // without a throws clause.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest vatFilteredRequest, String shopId, String clusterId) {
        try {
            Response<SimpleLong> response = vatsApi.count(vatFilteredRequest, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(Integer id, String shopId, String clusterId) {
        try {
            // Only the status code matters for delete: any 2xx reply returns normally and anything
            // else throws.
            Response<Void> response = vatsApi.delete(id, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Vat> find(FilteredRequest vatFilteredRequest, String shopId, String clusterId, Integer offset, Integer size, String format) {
        try {
            // offset, size and format are forwarded unchanged, and no defaults are applied here,
            // so a null argument reaches vatsApi as null.
            Response<List<Vat>> response = vatsApi.find(vatFilteredRequest, shopId, clusterId, offset, size, format).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Vat> findAll(String shopId, String clusterId) {
        try {
            Response<List<Vat>> response = vatsApi.findAll(shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest vatFilteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = vatsApi.findFieldMap(vatFilteredRequest, shopId, clusterId, offset, size, field).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Vat> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<Vat>> response = vatsApi.findUsed(field, shopId, clusterId, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Vat get(Integer s, String shopId, String clusterId) {
        try {
            Response<Vat> response = vatsApi.get(s, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Vat vat, String field, String shopId, String clusterId, String value) {
        try {
            // The answer arrives wrapped in SimpleBoolean. A null body on a 2xx reply is returned
            // unchanged, not read as false.
            Response<SimpleBoolean> response = vatsApi.isUnique(vat, field, shopId, clusterId, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Vat vat, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // One Vat supplies the values for every id in ids, and fields is forwarded as given.
            // Only the status code decides between returning and throwing.
            Response<Void> response = vatsApi.multiUpdate(vat, ids, shopId, clusterId, fields).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent vatUpdateContent, String shopId, String clusterId, List<String> fields) {
        try {
            // As with delete and multiUpdate, any 2xx status returns normally and any other status
            // throws.
            Response<Void> response = vatsApi.update(vatUpdateContent, shopId, clusterId, fields).execute();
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
