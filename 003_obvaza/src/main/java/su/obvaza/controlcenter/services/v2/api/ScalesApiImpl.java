/*
 * Adapts the Retrofit ScalesApi client to the CRUDApi contract for Scale records keyed by String
 * ids, and adds an export call. Each method creates a new Call and executes it synchronously on
 * the caller's thread. It returns the decoded body for a 2xx status, or throws what
 * CsApiException.get builds from the failed Response or from the IOException. No method declares
 * throws, so only unchecked exceptions escape. The injected client is the only shared state.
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
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Unlike RolesApiImpl, there are no shop or cluster arguments: each method forwards only the
 * payload and the query values ScalesApi declares.
 */
@Component
@VaadinSessionScope
public class ScalesApiImpl implements Serializable, CRUDApi<Scale, String> {
    /**
     * Field-injected Retrofit proxy read by every method; it is null unless Spring created the
     * bean.
     */
    @Autowired
    private ScalesApi scalesApi;

    @Override
    public SimpleString add(final Scale body) {
        // A Retrofit Call can be executed only once, so each method asks scalesApi for a new one
        // instead of keeping Calls in fields.
        try {
            final Response<SimpleString> result = scalesApi.add(body).execute();
            // Any status outside 200 to 299 lands here, so a 409 from add, for example, never
            // yields a SimpleString.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(final FilteredRequest body) {
        try {
            // count returns the decoded SimpleLong, which is null when the server answers 204 or
            // 205.
            final Response<SimpleLong> result = scalesApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(final String body) {
        try {
            // The String id is sent as the text/plain body declared on ScalesApi.delete; returning
            // normally is the only success signal.
            final Response<Void> result = scalesApi.delete(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public InlineResponse200 export(final ExtendedFilteredRequest body) {
        try {
            // export hands back the InlineResponse200 exactly as decoded, without reading anything
            // inside it.
            final Response<InlineResponse200> result = scalesApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Scale> find(final FilteredRequest body, final Integer offset, final Integer size,
            final String converterType) {
        try {
            // Paging values are not checked here; a null offset or size is simply left out of the
            // URL.
            final Response<List<Scale>> result = scalesApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Scale> findAll() {
        try {
            // findAll loads every Scale the endpoint returns in one blocking request with no
            // paging.
            final Response<List<Scale>> result = scalesApi.findAll().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(final FilteredRequest body, final Integer offset, final Integer size,
            final String field) {
        try {
            // findFieldMap shares find's filter and paging arguments but yields ComplexMapObject
            // entries.
            final Response<List<ComplexMapObject>> result = scalesApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Scale> findUsed(final String field, final String value) {
        try {
            // A null value drops that query parameter from the GET instead of sending an empty
            // one.
            final Response<List<Scale>> result = scalesApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Scale get(final String body) {
        try {
            // get returns the Scale for the String id, or null on a 204 or 205 reply.
            final Response<Scale> result = scalesApi.get(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(final Scale body, final String field, final String value) {
        try {
            // isUnique asks the server every time and caches nothing.
            final Response<SimpleBoolean> result = scalesApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(final Scale body, final List<String> ids, final List<String> fields) {
        try {
            // The Scale goes out as the body, and ids [s1, s2] as ids=s1&ids=s2 beside the
            // repeated fields parameter.
            final Response<Void> result = scalesApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(final UpdateContent body, final List<String> fields) {
        try {
            // update returns nothing, so a failed update shows up only as the thrown exception.
            final Response<Void> result = scalesApi.update(body, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
