/*
 * Serves the MOL dictionary through MolsApi. Each method builds the matching Retrofit call, runs
 * it synchronously and returns the decoded body, rethrowing non-2xx replies and IOExceptions as
 * the unchecked CsApiException. Unlike the middle-server wrapper, every call except
 * updateMolRegistrations carries both shopId and clusterId, which MolsApi sends as query
 * parameters; updateMolRegistrations sends only shopId. Besides the DictionaryCRUDApi methods, the
 * class also exposes PDF badge generation, new-id retrieval and changes to cash registrations. No
 * state is kept besides the proxy.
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
import su.obvaza.controlcenter.services.v2.models.CashCode;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Mol;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleInteger;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Session-scoped wrapper over {@link MolsApi} that executes the calls
 * and turns failures into {@link CsApiException}.
 */
@Component
@VaadinSessionScope
public class MolsApiImpl implements Serializable, DictionaryCRUDApi<Mol, String> {
    /**
     * Retrofit proxy injected by Spring. Each method asks it for a new single-use Call.
     */
    @Autowired
    private MolsApi molsApi;

    @Override
    public SimpleString add(Mol body, String shopId, String clusterId) {
        try {
            Response<SimpleString> result = molsApi.add(body,shopId,clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = molsApi.count(body,shopId,clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The id travels as a text/plain request body to v2/mols/delete/id, not in the URL. There is
     * no reply body, so a normal return is the success signal.
     */
    @Override
    public void delete(String body, String shopId, String clusterId) {
        try {
            Response<Void> result = molsApi.delete(body,shopId,clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * offset, size and converterType become query parameters after the two scope ids. A null value
     * among them is simply dropped from the URL.
     */
    @Override
    public List<Mol> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Mol>> result = molsApi.find(body,shopId,clusterId,offset,size,converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Plain GET on v2/mols with only the scope parameters and no paging, so it returns everything
     * the server holds for that scope in one list.
     */
    @Override
    public List<Mol> findAll(String shopId, String clusterId) {
        try {
            Response<List<Mol>> result = molsApi.findAll(shopId,clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same paging arguments as find, but the last one names the field whose values are returned as
     * ComplexMapObject entries.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = molsApi.findFieldMap(body,shopId,clusterId,offset,size,field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The order here is field, shopId, clusterId, value, which differs from the other methods.
     * Argument positions must stay aligned with MolsApi when editing.
     */
    @Override
    public List<Mol> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<Mol>> result = molsApi.findUsed(field,shopId,clusterId,value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Posts the filter to v2/badgestopdf, outside the v2/mols path. The InlineResponse200 built
     * from the matching MOLs is returned untouched.
     */
    public InlineResponse200 generate(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<InlineResponse200> result = molsApi.generate(body,shopId,clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * As in delete, the id is sent as a text/plain body to v2/mols/get/id. A null return means a
     * 2xx reply with no content.
     */
    @Override
    public Mol get(String body, String shopId, String clusterId) {
        try {
            Response<Mol> result = molsApi.get(body,shopId,clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The new MOL id comes from the server through GET v2/mols/getNewId as a SimpleInteger.
     * Nothing here computes or reserves it.
     */
    public SimpleInteger getNewId(String shopId, String clusterId) {
        try {
            Response<SimpleInteger> result = molsApi.getNewId(shopId,clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * field comes before the scope ids and value comes last, matching the isUnique signature in
     * MolsApi.
     */
    @Override
    public SimpleBoolean isUnique(Mol body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> result = molsApi.isUnique(body,field,shopId,clusterId,value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(Mol body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> result = molsApi.multiUpdate(body,ids,shopId,clusterId,fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the UpdateContent as JSON with PUT, and the field list becomes repeated fields query
     * parameters after the scope ids.
     */
    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> result = molsApi.update(body,shopId,clusterId,fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The CashCode goes as the JSON body, with code and action as query values. Only shopId is
     * sent for scope, so no clusterId reaches the server from this call.
     */
    public void updateMolRegistrations(CashCode body, String code, String action, String shopId) {
        try {
            Response<Void> result = molsApi.updateMolRegistrations(body,code,action,shopId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
