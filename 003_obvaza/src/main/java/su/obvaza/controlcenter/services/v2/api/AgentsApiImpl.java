/*
 * Adapts the Retrofit client AgentsApi to the DictionaryCRUDApi contract for Agent records keyed
 * by String, mapping each method onto an endpoint under v2/agents. Each call builds a fresh Call,
 * runs it synchronously with execute(), and then either returns the body or throws CsApiException.
 * A non-2xx response goes to CsApiException.get(Response), and an IOException goes to
 * CsApiException.get(IOException). Retrofit omits any query parameter whose value is null, which
 * is how the optional shopId, clusterId, offset and size can be left out.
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
import su.obvaza.controlcenter.services.v2.models.Agent;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class AgentsApiImpl implements Serializable, DictionaryCRUDApi<Agent, String> {

    /**
     * Spring injects the Retrofit proxy. A new Call is created on every invocation because each
     * Call may be executed only once.
     */
    @Autowired
    private AgentsApi agentsApi;

    @Override
    public SimpleString add( Agent body, String shopId, String clusterId) {
        try {
            // This sends a JSON POST to v2/agents/add, and the server reply is unwrapped from
            // SimpleString.
            Response<SimpleString> result = agentsApi.add(body, shopId, clusterId).execute();
            // Statuses outside 200 to 299 become CsApiException, which is unchecked because no
            // throws clause is declared.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            // Transport failures and JSON conversion errors are wrapped here rather than
            // propagated as checked IOException.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count( FilteredRequest body, String shopId, String clusterId) {
        try {
            // This sends a POST to v2/agents/count with the filter as JSON. Only the server's
            // SimpleLong is returned.
            Response<SimpleLong> result = agentsApi.count(body, shopId, clusterId).execute();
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
            // The String id travels as a text/plain body of a POST to v2/agents/delete/id, not
            // inside the URL path.
            Response<Void> result = agentsApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Agent> find( FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // This sends a POST to v2/agents/find. A null offset or size drops that query
            // parameter entirely, leaving paging to the server's defaults.
            Response<List<Agent>> result = agentsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Agent> findAll( String shopId, String clusterId) {
        try {
            // This sends a GET to v2/agents with only shopId and clusterId, and no filter or
            // paging.
            Response<List<Agent>> result = agentsApi.findAll(shopId, clusterId).execute();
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
            // This sends a POST to v2/agents/findFieldMap. The field query parameter selects which
            // values populate the returned ComplexMapObject list.
            Response<List<ComplexMapObject>> result = agentsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Agent> findUsed( String field, String shopId, String clusterId, String value) {
        try {
            // This sends a GET to v2/agents/findUsed, where field and value both become query
            // parameters, so they are URL-encoded rather than sent as a body.
            Response<List<Agent>> result = agentsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Agent get( String body, String shopId, String clusterId) {
        try {
            // Like delete, this sends the id as a text/plain body, here to v2/agents/get/id.
            Response<Agent> result = agentsApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique( Agent body, String field, String shopId, String clusterId, String value) {
        try {
            // The Agent goes as JSON in the body, while field and value ride as query parameters
            // to v2/agents/isUnique.
            Response<SimpleBoolean> result = agentsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate( Agent body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Retrofit expands each List into repeated parameters. For example, ids ["7","9"] and
            // fields ["name"] produce PUT v2/agents/multi?ids=7&ids=9&fields=name.
            Response<Void> result = agentsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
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
            // This sends a PUT to v2/agents/update/id with only body, shopId, clusterId and
            // fields. No id argument exists, so UpdateContent alone identifies the change.
            Response<Void> result = agentsApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
