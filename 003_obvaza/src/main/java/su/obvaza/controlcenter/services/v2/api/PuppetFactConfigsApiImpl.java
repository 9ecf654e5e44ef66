/*
 * Provides a blocking CRUD client for puppet fact configs by sending each CRUDApi method to the
 * PuppetFactConfigsApi proxy and running its Call on the caller's thread. On a 2xx reply a method
 * returns the decoded body; the void methods just return. Any other status throws the exception
 * CsApiException.get builds from the Response. An IOException from execute() is wrapped through
 * the other overload, so callers handle one unchecked exception type. The injected proxy is the
 * only state.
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
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring provides this object in the VaadinSessionScope scope and injects the proxy. An instance
 * built with new has a null proxy and fails on its first call.
 */
@Component
@VaadinSessionScope
public class PuppetFactConfigsApiImpl implements CRUDApi<PuppetFactConfig, String> , Serializable {

    /**
     * This is set by Spring field injection, not by a constructor.
     */
    @Autowired private PuppetFactConfigsApi puppetFactConfigsApi;

    @Override
    public SimpleString add(PuppetFactConfig puppetFactConfig) {
        // The config goes out as the JSON body, and the returned SimpleString is passed back
        // unchanged. A 2xx reply with no content returns null.
        try {
            Response<SimpleString> result = puppetFactConfigsApi.add(puppetFactConfig).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            // This covers failures with no HTTP status, such as a lost connection. Rethrowing
            // through CsApiException keeps the method signature free of checked exceptions.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filter) {
        try {
            // The count is computed by the server from the filter body; this just unwraps the
            // reply.
            Response<SimpleLong> result = puppetFactConfigsApi.count(filter).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String id) {
        try {
            // The body of a Response<Void> is always null, so a success just returns; only a
            // non-2xx status throws.
            Response<Void> result = puppetFactConfigsApi.delete(id).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetFactConfig> find(FilteredRequest filter,
                                   Integer offset,
                                   Integer size,
                                   String converterType) {
        try {
            // Retrofit drops null paging arguments from the URL, so passing null for size sends no
            // size parameter at all.
            Response<List<PuppetFactConfig>> result = puppetFactConfigsApi.find(filter, offset, size, converterType).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetFactConfig> findAll() {
        try {
            // This fetches the whole collection in one GET, with no filter or paging.
            Response<List<PuppetFactConfig>> result = puppetFactConfigsApi.findAll().execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filter,
                                               Integer offset,
                                               Integer size,
                                               String field) {
        try {
            // This uses the same body and paging as find, but the field parameter asks for
            // ComplexMapObject entries of one field.
            Response<List<ComplexMapObject>> result = puppetFactConfigsApi.findFieldMap(filter, offset, size, field).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetFactConfig> findUsed(String field,String value) {
        try {
            // field and value are query parameters of a GET, and the request has no body.
            Response<List<PuppetFactConfig>> result =  puppetFactConfigsApi.findUsed(field,value).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public PuppetFactConfig get(String id) {
        try {
            // The id is posted as a text/plain body. A non-2xx reply, for example for an unknown
            // id, throws instead of returning null.
            Response<PuppetFactConfig> result = puppetFactConfigsApi.get(id).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(PuppetFactConfig puppetFactConfig, String field, String value) {
        try {
            // The config is sent so the server can judge uniqueness for field and value; the
            // SimpleBoolean comes back as is.
            Response<SimpleBoolean> result = puppetFactConfigsApi.isUnique(puppetFactConfig, field, value).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(PuppetFactConfig puppetFactConfig, List<String> ids, List<String> fields) {
        try {
            // Both lists become repeated query parameters, so ids [1, 2] sends ids=1&ids=2, and an
            // empty list sends nothing.
            Response<Void> result = puppetFactConfigsApi.multiUpdate(puppetFactConfig, ids, fields).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent updateContent, List<String> fields) {
        try {
            // The body is the UpdateContent and fields lists the attributes to change. A
            // successful reply has no body and returns normally.
            final Response<Void> result = puppetFactConfigsApi.update(updateContent, fields).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
