/*
 * Adapts the Retrofit client for hot key invents to DictionaryCRUDApi, keyed by Integer ids. Every
 * operation also carries a shopId and a clusterId, which are forwarded unchanged as query
 * parameters. Each method builds a Call and runs it synchronously with execute(). It throws
 * CsApiException for a non-2xx status or an IOException, and otherwise returns the decoded body,
 * which can be null for an empty successful response. The injected proxy is the only state, so
 * calls are independent and need no particular order.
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
import su.obvaza.controlcenter.services.v2.models.HotKeyInvent;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring bean whose lifetime is set by VaadinSessionScope. Serializable marks it as eligible for
 * Java serialization.
 */
@Component
@VaadinSessionScope
public class HotKeyInventsApiImpl implements Serializable, DictionaryCRUDApi<HotKeyInvent, Integer> {

    /**
     * Retrofit proxy that builds each HotKeyInventsApi call. Spring injects it after construction,
     * so it is null inside a constructor.
     */
    @Autowired
    private HotKeyInventsApi hotKeyInventsApi;

    /**
     * Sends the new record as the body, with shopId and clusterId as query parameters. If either
     * is null, Retrofit leaves that parameter out.
     */
    @Override
    public SimpleString add(HotKeyInvent body, String shopId, String clusterId) {
        try {
            // execute() blocks the calling thread, and a Call can run only once, so every
            // invocation builds a new Call.
            Response<SimpleString> result = hotKeyInventsApi.add(body, shopId, clusterId).execute();
            // Only statuses 200 to 299 count as success. Any other status, such as 400 or 503, is
            // turned into an unchecked CsApiException built from the full Response.
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            // Network failures and bodies that cannot be converted arrive as IOException and
            // become the same unchecked CsApiException as HTTP errors.
            throw CsApiException.get(ex);
        }
    }

    /**
     * Returns the number of records matching the filter body within the given shop and cluster.
     */
    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = hotKeyInventsApi.count(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Deletes by Integer id. A Void response carries nothing, so completing without an exception
     * is the only sign of success.
     */
    @Override
    public void delete(Integer body, String shopId, String clusterId) {
        try {
            Response<Void> result = hotKeyInventsApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Arguments are passed in the exact order the interface declares them. shopId, clusterId and
     * converterType are all Strings, so swapping two of them still compiles but sends each value
     * under the wrong query name.
     */
    @Override
    public List<HotKeyInvent> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size,
                                String converterType) {
        try {
            Response<List<HotKeyInvent>> result = hotKeyInventsApi.find(body, shopId, clusterId, offset, size,
                    converterType).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<HotKeyInvent> findAll(String shopId, String clusterId) {
        try {
            Response<List<HotKeyInvent>> result = hotKeyInventsApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Uses the same filter, scope and paging as find, but names one field and returns
     * ComplexMapObject entries for it.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset,
                                               Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = hotKeyInventsApi.findFieldMap(body, shopId, clusterId, offset,
                    size, field).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }

    }

    /**
     * Here field comes before shopId and value comes last, matching the interface. A positional
     * mistake among these four Strings would not be caught by the compiler.
     */
    @Override
    public List<HotKeyInvent> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<HotKeyInvent>> result = hotKeyInventsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Fetches one record by Integer id within the given shop and cluster.
     */
    @Override
    public HotKeyInvent get(Integer body, String shopId, String clusterId) {
        try {
            Response<HotKeyInvent> result = hotKeyInventsApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends the candidate record as the body, with field and value as query parameters, in the
     * interface's order: field, shopId, clusterId, value.
     */
    @Override
    public SimpleBoolean isUnique(HotKeyInvent body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> result = hotKeyInventsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Applies the listed fields of body to every id in one PUT. For example, ids [3, 7] go out as
     * ids=3&ids=7.
     */
    @Override
    public void multiUpdate(HotKeyInvent body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> result = hotKeyInventsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Forwards the UpdateContent body, the shop and cluster scope, and the field names to the
     * update endpoint.
     */
    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> result = hotKeyInventsApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
