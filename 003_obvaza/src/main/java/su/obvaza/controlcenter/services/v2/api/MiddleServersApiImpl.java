/*
 * Gives the UI a blocking, exception-based client for middle-server records. Each method builds
 * the matching MiddleServersApi Retrofit call, runs it synchronously with execute() and returns
 * the decoded body. Every method has the same two failure paths: a non-2xx HTTP reply becomes a
 * CsApiException built from the Response, and a transport IOException becomes one built from that
 * exception. Because no method declares a throws clause, CsApiException is unchecked, so callers
 * are not forced to catch anything. The injected proxy is the only state, and nothing is cached
 * between calls.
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
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Session-scoped wrapper over {@link MiddleServersApi} that executes the calls
 * and turns failures into {@link CsApiException}.
 */
@Component
@VaadinSessionScope
public class MiddleServersApiImpl implements Serializable, CRUDApi<MiddleServer, String>, ExtendedReadApi<MiddleServer> {
    /**
     * Spring injects this Retrofit proxy. Every wrapper method asks it for a fresh Call, because a
     * Retrofit Call can be executed only once.
     */
    @Autowired
    private MiddleServersApi middleServersApi;

    /**
     * Asks the server to activate the middle server with this id. force is passed through
     * unchanged, including null, and its effect is decided by the server.
     */
    public void activateMiddle(String id, Boolean force) {
        try {
            // execute() blocks the calling thread until the full response is read or an
            // IOException is thrown.
            Response<Void> result = middleServersApi.activateMiddle(id, force).execute();
            // isSuccessful() is true only for 2xx codes. For example, a 404 or 500 skips the body
            // and is rethrown with the Response attached.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            // Connection, timeout and read failures arrive as IOException and are wrapped, so
            // callers see one exception type for both HTTP and transport errors.
            throw CsApiException.get(exception);
        }
    }

    /**
     * Creates a middle server from body and returns the SimpleString the server replies with.
     * body() yields null for a 2xx reply with no content, and that null is returned as is.
     */
    @Override
    public SimpleString add(MiddleServer body) {
        try {
            Response<SimpleString> result = middleServersApi.add(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the number of records matching the plain filter as a SimpleLong wrapper, which may
     * be null rather than zero when the reply is empty.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = middleServersApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Counterpart of activateMiddle with the same id and force handling. It returns normally only
     * on a 2xx status.
     */
    public void deactivateMiddle(String id, Boolean force) {
        try {
            Response<Void> result = middleServersApi.deactivateMiddle(id, force).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The single String argument is the id of the record to remove. Success is signalled only by
     * returning without an exception, because the reply carries no body.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> result = middleServersApi.delete(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the InlineResponse200 the server produces for records matching the extended filter.
     * The content is passed back untouched.
     */
    public InlineResponse200 export(ExtendedFilteredRequest body) {
        try {
            Response<InlineResponse200> result = middleServersApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same counting path as count, but it takes an ExtendedFilteredRequest instead of a
     * FilteredRequest.
     */
    @Override
    public SimpleLong extendedCount(ExtendedFilteredRequest body) {
        try {
            Response<SimpleLong> result = middleServersApi.extendedCount(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * offset, size and converterType are forwarded unchanged, so any paging rules and limits are
     * enforced by the server, not here.
     */
    @Override
    public List<MiddleServer> extendedFind(ExtendedFilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<MiddleServer>> result = middleServersApi.extendedFind(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same as extendedFind but with a plain FilteredRequest. The list comes back in the server's
     * order and may be null for an empty 2xx body.
     */
    @Override
    public List<MiddleServer> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<MiddleServer>> result = middleServersApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Fetches all middle servers in a single request with no paging arguments, so the result size
     * is bounded only by the server.
     */
    @Override
    public List<MiddleServer> findAll() {
        try {
            Response<List<MiddleServer>> result = middleServersApi.findAll().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns ComplexMapObject entries for the named field over the filtered, paged records,
     * instead of whole MiddleServer objects.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = middleServersApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Looks up the middle servers where field has the given value. Both strings go to the proxy
     * unchanged.
     */
    @Override
    public List<MiddleServer> findUsed(String field, String value) {
        try {
            Response<List<MiddleServer>> result = middleServersApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The id reaches the proxy as its only argument, the same way delete takes it.
     */
    @Override
    public MiddleServer get(String body) {
        try {
            Response<MiddleServer> result = middleServersApi.get(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Reads the CashServerMode the server reports for the middle server with this id.
     */
    public CashServerMode getServerMode(String id) {
        try {
            Response<CashServerMode> result = middleServersApi.getServerMode(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The answer is a SimpleBoolean wrapper, not a primitive, so a null return means no answer was
     * decoded rather than false.
     */
    @Override
    public SimpleBoolean isUnique(MiddleServer body, String field, String value) {
        try {
            Response<SimpleBoolean> result = middleServersApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends one template body together with a list of ids and a list of field names in a single
     * request, instead of one update per id.
     */
    @Override
    public void multiUpdate(MiddleServer body, List<String> ids, List<String> fields) {
        try {
            Response<Void> result = middleServersApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Asks the server to resend the tree for the middle server with this id. There is no response
     * body, so a normal return is the only success signal.
     */
    public void resendTreeMiddle(String id) {
        try {
            Response<Void> result = middleServersApi.resendTreeMiddle(id).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends an UpdateContent wrapper together with the names of the fields to update. As with the
     * other void calls, any non-2xx status ends in CsApiException.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = middleServersApi.update(body, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
