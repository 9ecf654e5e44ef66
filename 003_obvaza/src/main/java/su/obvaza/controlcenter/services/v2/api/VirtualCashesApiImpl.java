/*
 * Wraps each call of the Retrofit interface VirtualCashesApi in a blocking method that returns the
 * decoded body or throws CsApiException, so callers get plain values instead of Call and Response
 * objects. Every method follows the same three steps: build the call with its arguments passed
 * through unchanged, run it with execute() on the calling thread, and turn either a non-2xx status
 * or an IOException into CsApiException. Apart from the injected client the class holds no state,
 * so its methods need no particular call order. The overridden methods fulfil CRUDApi keyed by
 * String and ExtendedReadApi over VirtualCash; the others expose further endpoints of the same
 * client.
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
import su.obvaza.controlcenter.services.v2.ExtendedReadApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.services.v2.models.VirtualCashState;

/**
 * As a Spring component its one dependency is filled by field injection, so an instance created
 * with new has a null client and fails on its first call.
 */
@Component
@VaadinSessionScope
public class VirtualCashesApiImpl implements Serializable, CRUDApi<VirtualCash, String>, ExtendedReadApi<VirtualCash> {

    /**
     * Retrofit client whose methods each return a fresh Call; a Call can be executed only once,
     * which is why every wrapper builds and executes its own.
     */
    @Autowired
    private VirtualCashesApi virtualCashesApi;

    @Override
    public SimpleString add(VirtualCash body) {
        // An IOException from execute() means no usable HTTP response was obtained, for example a
        // network failure or a body that could not be converted; wrapping it lets the method
        // declare no throws clause.
        try {
            Response<SimpleString> result = virtualCashesApi.add(body).execute();
            // isSuccessful() is true only for status codes 200 to 299; anything else, such as 404
            // or 500, goes to CsApiException.get with the whole Response. Since the methods
            // declare no throws clause, that exception is unchecked and passes the IOException
            // catch below untouched.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // Even after a 2xx status body() can be null, for example on 204 No Content, so
            // callers must allow a null result.
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * The whole id list goes out in one request; this method still blocks until the reply arrives,
     * and the flag it returns is whatever the server sent.
     */
    public SimpleBoolean asyncStartDockerContainersByIds(List<String> ids) {
        try {
            Response<SimpleBoolean> result = virtualCashesApi.asyncStartDockerContainersByIds(ids).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Counterpart of the start call above, with the same id list, blocking and error handling.
     */
    public SimpleBoolean asyncStopDockerContainersByIds(List<String> ids) {
        try {
            Response<SimpleBoolean> result = virtualCashesApi.asyncStopDockerContainersByIds(ids).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Takes the same FilteredRequest type as find, so a total and a page can be requested for one
     * filter.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = virtualCashesApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * A non-2xx answer becomes CsApiException rather than a false flag, so false reaches the
     * caller only when the server sends it with a success status.
     */
    public SimpleBoolean createDockerContainerById(String id) {
        try {
            Response<SimpleBoolean> result = virtualCashesApi.createDockerContainerById(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Response<Void> carries no body, so success is judged by status alone; the return inside the
     * try changes nothing.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> result = virtualCashesApi.delete(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return;
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Same contract as delete but against a separate endpoint; without the explicit return it ends
     * the same way.
     */
    public void deleteWithoutContainer(String body) {
        try {
            Response<Void> result = virtualCashesApi.deleteWithoutContainer(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * The export result comes back as the InlineResponse200 model, so its shape is fixed by that
     * class, not here.
     */
    public InlineResponse200 export(ExtendedFilteredRequest body) {
        try {
            Response<InlineResponse200> result = virtualCashesApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public SimpleLong extendedCount(ExtendedFilteredRequest body) {
        try {
            Response<SimpleLong> result = virtualCashesApi.extendedCount(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * offset, size and converterType go to the server unchanged; no bounds or defaults are applied
     * on this side, so a null Integer is handed to the client as is.
     */
    @Override
    public List<VirtualCash> extendedFind(ExtendedFilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<VirtualCash>> result = virtualCashesApi.extendedFind(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Same as extendedFind, but with the plain FilteredRequest.
     */
    @Override
    public List<VirtualCash> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<VirtualCash>> result = virtualCashesApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Takes no filter; which records come back is decided by the server.
     */
    public List<VirtualCash> findActiveVirtualCashes() {
        try {
            Response<List<VirtualCash>> result = virtualCashesApi.findActiveVirtualCashes().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<VirtualCash> findAll() {
        try {
            Response<List<VirtualCash>> result = virtualCashesApi.findAll().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Returns ComplexMapObject entries for the named field instead of VirtualCash objects, paged
     * by offset and size like find.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = virtualCashesApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * field and value are sent exactly as given; this method checks neither for null nor for empty
     * strings.
     */
    @Override
    public List<VirtualCash> findUsed(String field, String value) {
        try {
            Response<List<VirtualCash>> result = virtualCashesApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * The String key is passed as is, and a null body after a success status is returned
     * unchanged.
     */
    @Override
    public VirtualCash get(String body) {
        try {
            Response<VirtualCash> result = virtualCashesApi.get(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    public VirtualCashState getVirtualCashStateById(String id) {
        try {
            Response<VirtualCashState> result = virtualCashesApi.getVirtualCashStateById(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends the whole entity together with the field name and value in one request.
     */
    @Override
    public SimpleBoolean isUnique(VirtualCash body, String field, String value) {
        try {
            Response<SimpleBoolean> result = virtualCashesApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Applies body to every id in ids, limited to the listed fields, in one request; a non-2xx
     * status yields one CsApiException for the whole list, with no per-id result.
     */
    @Override
    public void multiUpdate(VirtualCash body, List<String> ids, List<String> fields) {
        try {
            Response<Void> result = virtualCashesApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return;
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Takes no arguments and returns nothing, so success shows only as the absence of an
     * exception.
     */
    public void sendVirtualCashConfigurationToOnlineShop() {
        try {
            Response<Void> result = virtualCashesApi.sendVirtualCashConfigurationToOnlineShop().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return;
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * The argument order is body then id, matching the client method; swapping them would not
     * compile, since DockerEngine and String differ.
     */
    public void setDockerEngineOnContainerCreate(DockerEngine body, String id) {
        try {
            Response<Void> result = virtualCashesApi.setDockerEngineOnContainerCreate(body, id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return;
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Network failures never come back as false here; they throw CsApiException.
     */
    public SimpleBoolean startDockerContainerById(String id) {
        try {
            Response<SimpleBoolean> result = virtualCashesApi.startDockerContainerById(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    public SimpleBoolean stopDockerContainerById(String id) {
        try {
            Response<SimpleBoolean> result = virtualCashesApi.stopDockerContainerById(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * UpdateContent carries the changes and fields lists which properties to write; both go in one
     * request.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = virtualCashesApi.update(body, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return;
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
