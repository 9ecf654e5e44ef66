/*
 * Adapts ConsultantsApi to the DictionaryCRUDApi contract, turning each Retrofit call into a
 * blocking method that returns the decoded body or throws. Every method passes its shopId and
 * clusterId through unchanged and runs the call with execute() on the caller's thread. It returns
 * body() for a 2xx status and raises CsApiException for any other status or an IOException. The
 * injected interface is the only shared state, and no call order is required.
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
import su.obvaza.controlcenter.services.v2.models.Consultant;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class ConsultantsApiImpl implements Serializable, DictionaryCRUDApi<Consultant, String> {
    @Autowired
    private ConsultantsApi consultantsApi;

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            // execute() blocks for the whole round trip and can run a given Call only once, so
            // each invocation builds a new one from its arguments.
            Response<SimpleLong> response = consultantsApi.count(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                // body() may be null on a 2xx response with no content, in which case null reaches
                // the caller as-is.
                return response.body();
            } else {
                // CsApiException is unchecked, since no throws clause is declared. This throw is
                // therefore not caught by the IOException handler below and leaves the method
                // directly.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // Network and body-conversion failures arrive as IOException and are rewrapped, so
            // callers catch a single exception type.
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Consultant> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // Arguments are forwarded in the interface's order, with the scope pair before paging.
            // Null offset and size leave paging out of the URL.
            Response<List<Consultant>> response = consultantsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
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
    public SimpleBoolean isUnique(Consultant body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> response = consultantsApi.isUnique(body, field, shopId, clusterId, value).execute();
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
    public List<Consultant> findAll(String shopId, String clusterId) {
        try {
            Response<List<Consultant>> response = consultantsApi.findAll(shopId, clusterId).execute();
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
    public SimpleString add(Consultant body, String shopId, String clusterId) {
        try {
            Response<SimpleString> response = consultantsApi.add(body, shopId, clusterId).execute();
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
    public Consultant get(String key, String shopId, String clusterId) {
        try {
            // The key is sent as the request body, while shopId and clusterId stay in the query
            // string.
            Response<Consultant> response = consultantsApi.get(key, shopId, clusterId).execute();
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
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = consultantsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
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
    public void multiUpdate(Consultant fields, List<String> ids, String shopId, String clusterId, List<String> list) {
        try {
            // The partial Consultant is sent for every id in ids. The last argument goes out as
            // the fields query, listing the properties to apply.
            Response<Void> response = consultantsApi.multiUpdate(fields, ids, shopId, clusterId, list).execute();
            if (response.isSuccessful()) {
                // A Void body is always null, so success means only that no exception was thrown.
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent fields, String shopId, String clusterId, List<String> list) {
        try {
            // The path has no id, so the request identifies the target only through the
            // UpdateContent body and the fields list.
            Response<Void> response = consultantsApi.update(fields, shopId, clusterId, list).execute();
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
    public void delete(String id, String shopId, String clusterId) {
        try {
            Response<Void> response = consultantsApi.delete(id, shopId, clusterId).execute();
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
    public List<Consultant> findUsed(String id, String shopId, String clusterId, String value) {
        try {
            // The first argument, though named id, fills the field query parameter.
            Response<List<Consultant>> response = consultantsApi.findUsed(id, shopId, clusterId, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
