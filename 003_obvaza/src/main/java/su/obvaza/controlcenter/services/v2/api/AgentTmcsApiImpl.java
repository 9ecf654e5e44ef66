/*
 * Adapts the Retrofit client AgentTmcsApi to the DictionaryCRUDApi contract for AgentTmc records
 * keyed by Integer, so callers get plain values instead of Retrofit Call objects. Every method
 * takes the same path: it builds a Call on the injected client, runs it synchronously with
 * execute(), and then either returns the decoded body or throws CsApiException. Two failure kinds
 * are kept apart: an HTTP response outside 2xx goes to CsApiException.get(Response), and an
 * IOException from transport or conversion goes to CsApiException.get(IOException). The injected
 * client is the only state, so the methods need no particular call order.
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
import su.obvaza.controlcenter.services.v2.models.AgentTmc;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class AgentTmcsApiImpl implements Serializable, DictionaryCRUDApi<AgentTmc, Integer> {

    /**
     * Spring injects the Retrofit proxy here. Each method asks it for a new Call because a
     * Retrofit Call can be executed only once.
     */
    @Autowired
    private AgentTmcsApi agentTmcsApi;

    @Override
    public SimpleString add( AgentTmc body, String shopId, String clusterId) {
        try {
            // execute() blocks the caller's thread until the server answers or the connection
            // fails.
            Response<SimpleString> result = agentTmcsApi.add(body, shopId, clusterId).execute();
            // isSuccessful() is true only for status codes 200 to 299, so a 409, for example,
            // lands here. CsApiException must be unchecked, since the method declares no throws
            // clause.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // Retrofit returns a null body for a successful 204 or 205 response, and that null
            // reaches the caller unchanged.
            return result.body();
        } catch (IOException exception) {
            // Network failures and undecodable bodies arrive here. Wrapping them keeps the
            // interface method free of checked exceptions.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count( FilteredRequest body, String shopId, String clusterId) {
        try {
            // The server does the counting for the filter in body. The method only unwraps the
            // SimpleLong it gets back.
            Response<SimpleLong> result = agentTmcsApi.count(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete( Integer body, String shopId, String clusterId) {
        try {
            Response<Void> result = agentTmcsApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<AgentTmc> find( FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // offset and size are forwarded without checks or arithmetic. For example, offset 40
            // with size 20 asks for the third page of twenty.
            Response<List<AgentTmc>> result = agentTmcsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<AgentTmc> findAll( String shopId, String clusterId) {
        try {
            // Unlike find, this sends no filter and no paging, so the server alone decides how
            // many records come back.
            Response<List<AgentTmc>> result = agentTmcsApi.findAll(shopId, clusterId).execute();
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
            // The result is ComplexMapObject entries for the named field, not whole AgentTmc
            // records.
            Response<List<ComplexMapObject>> result = agentTmcsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<AgentTmc> findUsed( String field, String shopId, String clusterId, String value) {
        try {
            // field comes first and value last here. Swapping them would search the wrong field
            // without any error.
            Response<List<AgentTmc>> result = agentTmcsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public AgentTmc get( Integer body, String shopId, String clusterId) {
        try {
            // Fetches one record by its Integer key. A success with an empty body yields null
            // rather than an exception.
            Response<AgentTmc> result = agentTmcsApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique( AgentTmc body, String field, String shopId, String clusterId, String value) {
        try {
            // The SimpleBoolean comes straight from the server. No uniqueness logic runs on this
            // side.
            Response<SimpleBoolean> result = agentTmcsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate( AgentTmc body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // A single request carries the whole Integer id list together with the one shared
            // body. fields is passed through unchanged.
            Response<Void> result = agentTmcsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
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
            // The payload is an UpdateContent rather than an AgentTmc, and no separate key
            // argument is sent.
            Response<Void> result = agentTmcsApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
