/*
 * Wraps the Retrofit RolesApi client so the rest of the code can manage Role records through
 * DictionaryCRUDApi calls keyed by Integer ids. Each method builds a new Call from the same
 * arguments and runs it synchronously with execute(). A 2xx reply returns the decoded body. A
 * non-2xx status is rethrown as whatever CsApiException.get builds from the Response, and an
 * IOException as whatever it builds from that exception. No method declares throws, so callers
 * only ever see unchecked exceptions. The injected client is the only state the methods share.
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
import su.obvaza.controlcenter.services.v2.models.Role;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Every method takes shopId and clusterId besides its payload and passes them unchanged to the
 * matching RolesApi method, which decides how they are sent.
 */
@Component
@VaadinSessionScope
public class RolesApiImpl implements Serializable, DictionaryCRUDApi<Role, Integer> {
    /**
     * Retrofit proxy injected by Spring into the field; it stays null on an instance made with
     * new, so the bean must come from the Spring context.
     */
    @Autowired
    private RolesApi rolesApi;

    @Override
    public SimpleString add(final Role body, final String shopId, final String clusterId) {
        // execute() blocks the calling thread until the reply arrives, and throws IOException when
        // the request cannot be sent or the body cannot be decoded.
        try {
            final Response<SimpleString> result = rolesApi.add(body, shopId, clusterId).execute();
            // isSuccessful() is true only for statuses 200 to 299, so a 404 or 500 takes the throw
            // branch and no body is returned.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                // A successful 204 or 205 reply gives a null body in Retrofit, so callers of add
                // can receive null instead of a SimpleString.
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(final FilteredRequest body, final String shopId, final String clusterId) {
        try {
            // count forwards the filter and returns the SimpleLong the server computes for it.
            final Response<SimpleLong> result = rolesApi.count(body, shopId, clusterId).execute();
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
    public void delete(final Integer body, final String shopId, final String clusterId) {
        try {
            // Deletion is by Integer id; a normal return is the only sign of success, because
            // every failure throws.
            final Response<Void> result = rolesApi.delete(body, shopId, clusterId).execute();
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
    public List<Role> find(final FilteredRequest body, final String shopId, final String clusterId, final Integer offset,
            final Integer size, final String converterType) {
        try {
            // offset, size and converterType are forwarded untouched, and no bounds are checked
            // here, so any paging rule is the server's.
            final Response<List<Role>> result = rolesApi.find(body, shopId, clusterId, offset, size, converterType)
                    .execute();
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
    public List<Role> findAll(final String shopId, final String clusterId) {
        try {
            // findAll sends no filter, so the whole list the server returns for this shop and
            // cluster arrives in one blocking call.
            final Response<List<Role>> result = rolesApi.findAll(shopId, clusterId).execute();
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
    public List<ComplexMapObject> findFieldMap(final FilteredRequest body, final String shopId, final String clusterId,
            final Integer offset, final Integer size, final String field) {
        try {
            // findFieldMap takes the same filter and paging values as find plus a field name, and
            // returns ComplexMapObject entries instead of Role objects.
            final Response<List<ComplexMapObject>> result = rolesApi
                    .findFieldMap(body, shopId, clusterId, offset, size, field).execute();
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
    public List<Role> findUsed(final String field, final String shopId, final String clusterId, final String value) {
        try {
            // field and value are passed straight through, and nothing checks here that field
            // exists on Role.
            final Response<List<Role>> result = rolesApi.findUsed(field, shopId, clusterId, value).execute();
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
    public Role get(final Integer body, final String shopId, final String clusterId) {
        try {
            // get returns the single Role for the id, or null on a 204 or 205 reply.
            final Response<Role> result = rolesApi.get(body, shopId, clusterId).execute();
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
    public SimpleBoolean isUnique(final Role body, final String field, final String shopId, final String clusterId,
            final String value) {
        try {
            // isUnique returns the server's SimpleBoolean as decoded; nothing is cached, so every
            // check is a new request.
            final Response<SimpleBoolean> result = rolesApi.isUnique(body, field, shopId, clusterId, value).execute();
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
    public void multiUpdate(final Role body, final List<Integer> ids, final String shopId, final String clusterId,
            final List<String> fields) {
        try {
            // One Role together with the ids and fields lists goes out in a single request; the
            // lists are neither copied nor checked here, so an empty ids list still makes a call.
            final Response<Void> result = rolesApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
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
    public void update(final UpdateContent body, final String shopId, final String clusterId,
            final List<String> fields) {
        try {
            // Like delete and multiUpdate, update returns nothing and reports failure only by
            // throwing.
            final Response<Void> result = rolesApi.update(body, shopId, clusterId, fields).execute();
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
