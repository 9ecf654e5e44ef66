/*
 * Implements CRUDApi<PuppetGlobalParam, String> as a Spring component by delegating each operation
 * to the injected PuppetGlobalParamsApi proxy. Each method builds a new Call and runs it
 * synchronously with execute(). It converts any status outside 200 to 299 into a CsApiException
 * made from the Response, and otherwise returns the body Retrofit decoded. An IOException from the
 * transport or from body decoding is wrapped into CsApiException as well. The class caches nothing
 * and relies on no call order, so every invocation costs one HTTP round trip.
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
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class PuppetGlobalParamsApiImpl implements Serializable, CRUDApi<PuppetGlobalParam, String> {

    @Autowired
    private PuppetGlobalParamsApi puppetGlobalParamsApi;

    @Override
    public SimpleString add(PuppetGlobalParam puppetGlobalParam) {
        try {
            // A new Call is needed on every invocation because a Retrofit Call rejects a second
            // execute(); this call blocks the current thread until completion.
            Response<SimpleString> response = puppetGlobalParamsApi.add(puppetGlobalParam).execute();
            // A failed status is not returned as null. The Response, with its code and error body,
            // is handed to CsApiException.get instead.
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            // Retrofit leaves the body null for a successful 204 or 205, so a caller may receive
            // null here.
            return response.body();
        }
        catch (IOException ioException) {
            // Network, timeout and JSON decoding failures arrive here. Wrapping them in
            // CsApiException keeps the method free of checked exceptions.
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            Response<SimpleLong> response = puppetGlobalParamsApi.count(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * A void result: completing without an exception is the only confirmation of a 2xx reply.
     */
    @Override
    public void delete(String puppetGlobalParamId) {
        try {
            Response<Void> response = puppetGlobalParamsApi.delete(puppetGlobalParamId).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * Arguments pass through unchanged. With offset 0, size 50 and converterTypeValue null, the
     * request is find?offset=0&size=50.
     */
    @Override
    public List<PuppetGlobalParam> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterTypeValue) {
        try {
            Response<List<PuppetGlobalParam>> response = puppetGlobalParamsApi.find(filteredRequest, offset, size, converterTypeValue).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public List<PuppetGlobalParam> findAll() {
        try {
            Response<List<PuppetGlobalParam>> response = puppetGlobalParamsApi.findAll().execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * Uses the same filter and paging as find, with fieldType sent under the query key field.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, Integer offset, Integer size, String fieldType) {
        try {
            Response<List<ComplexMapObject>> response = puppetGlobalParamsApi.findFieldMap(filteredRequest, offset, size, fieldType).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * The two arguments map to the field and value query keys of a GET request.
     */
    @Override
    public List<PuppetGlobalParam> findUsed(String mongoFieldPath, String id) {
        try {
            Response<List<PuppetGlobalParam>> response = puppetGlobalParamsApi.findUsed(mongoFieldPath, id).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public PuppetGlobalParam get(String id) {
        try {
            Response<PuppetGlobalParam> response = puppetGlobalParamsApi.get(id).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * The uniqueness result comes entirely from the server; the entity goes as the JSON body and
     * the field pair as query parameters.
     */
    @Override
    public SimpleBoolean isUnique(PuppetGlobalParam entity, String fieldName, String fieldValue) {
        try {
            Response<SimpleBoolean> response = puppetGlobalParamsApi.isUnique(entity, fieldName, fieldValue).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * filteredIds and mongoFieldPaths each expand to repeated ids and fields parameters, and
     * content is the one body applied to them.
     */
    @Override
    public void multiUpdate(PuppetGlobalParam content, List<String> filteredIds, List<String> mongoFieldPaths) {
        try {
            Response<Void> response = puppetGlobalParamsApi.multiUpdate(content, filteredIds, mongoFieldPaths).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * updateContent is the JSON body, and each entry in mongoFieldPaths becomes its own fields
     * parameter.
     */
    @Override
    public void update(UpdateContent updateContent, List<String> mongoFieldPaths) {
        try {
            Response<Void> response = puppetGlobalParamsApi.update(updateContent, mongoFieldPaths).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

}
