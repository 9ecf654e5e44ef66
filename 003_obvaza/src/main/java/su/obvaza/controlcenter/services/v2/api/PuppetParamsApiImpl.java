/*
 * Exposes the read-only PuppetParamsApi as a Spring component implementing
 * SimpleReadApi<PuppetParam, String>. Each of the four methods executes its Call synchronously on
 * the caller's thread. A non-2xx status becomes a CsApiException built from the Response, and an
 * IOException is wrapped into CsApiException too. Otherwise the method returns the decoded body,
 * which can be null for a 204 reply.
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
import su.obvaza.controlcenter.services.v2.SimpleReadApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class PuppetParamsApiImpl implements Serializable, SimpleReadApi<PuppetParam, String> {

    @Autowired
    private PuppetParamsApi puppetParamsApi;

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            // A fresh Call each time, since Retrofit allows only one execute per Call; this blocks
            // until the server answers.
            Response<SimpleLong> response = puppetParamsApi.count(filteredRequest).execute();
            // Only statuses 200 to 299 count as success; any other status throws rather than
            // returning null.
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            // Transport and decoding errors are rethrown unchecked, so the method needs no throws
            // clause.
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public List<PuppetParam> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterTypeValue) {
        try {
            Response<List<PuppetParam>> response = puppetParamsApi.find(filteredRequest, offset, size, converterTypeValue).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * Follows the same request and error path as find, sending fieldType as the field query
     * parameter.
     */
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, Integer offset, Integer size, String fieldType) {
        try {
            Response<List<ComplexMapObject>> response = puppetParamsApi.findFieldMap(filteredRequest, offset, size, fieldType).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    public PuppetParam get(String id) {
        try {
            Response<PuppetParam> response = puppetParamsApi.get(id).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

}
