/*
 * Adapts the PuppetFilesApi Retrofit proxy to CRUDApi<PuppetFile, String> as a Spring component,
 * making each endpoint a blocking method call. Every method follows the same steps: it builds a
 * fresh Call, executes it on the calling thread and checks the status. A non-2xx status throws a
 * CsApiException built from the Response; otherwise the method returns the decoded body.
 * IOException is wrapped in the same way, so callers handle one unchecked exception type for both
 * server and transport failures. The injected proxy is the only state, so the methods can be
 * called in any order.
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
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class PuppetFilesApiImpl implements Serializable, CRUDApi<PuppetFile, String> {

    @Autowired
    private PuppetFilesApi puppetFilesApi;

    @Override
    public SimpleString add(PuppetFile puppetFile) {
        try {
            // execute() blocks the caller until the response or a failure arrives. A Retrofit Call
            // can run only once, which is why each method builds a new one rather than reusing it.
            Response<SimpleString> response = puppetFilesApi.add(puppetFile).execute();
            // isSuccessful is true only for statuses 200 to 299, so a 404 or 500 becomes an
            // exception instead of a null return value.
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            // On success this can still be null, as Retrofit gives no body for status 204 or 205.
            return response.body();
        }
        catch (IOException ioException) {
            // Covers connection and timeout errors and failures to decode the body. Rethrowing
            // them as CsApiException is what lets these methods omit a throws clause.
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            Response<SimpleLong> response = puppetFilesApi.count(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * Nothing is returned; reaching the end without an exception is the only sign that the server
     * accepted the delete.
     */
    @Override
    public void delete(String puppetFileId) {
        try {
            Response<Void> response = puppetFilesApi.delete(puppetFileId).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * The paging and converter arguments go to the query string unchanged. A null argument is
     * dropped from the URL, so the server sees it as absent.
     */
    @Override
    public List<PuppetFile> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterTypeValue) {
        try {
            Response<List<PuppetFile>> response = puppetFilesApi.find(filteredRequest, offset, size, converterTypeValue).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public List<PuppetFile> findAll() {
        try {
            Response<List<PuppetFile>> response = puppetFilesApi.findAll().execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * fieldType is sent as the field query parameter, together with the same filter and paging
     * that find uses.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, Integer offset, Integer size, String fieldType) {
        try {
            Response<List<ComplexMapObject>> response = puppetFilesApi.findFieldMap(filteredRequest, offset, size, fieldType).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * mongoFieldPath becomes the field parameter and id becomes value on a GET. Either one that is
     * null is omitted from the URL.
     */
    @Override
    public List<PuppetFile> findUsed(String mongoFieldPath, String id) {
        try {
            Response<List<PuppetFile>> response = puppetFilesApi.findUsed(mongoFieldPath, id).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public PuppetFile get(String id) {
        try {
            Response<PuppetFile> response = puppetFilesApi.get(id).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * The answer comes from the server's SimpleBoolean reply; the entity, field name and value are
     * all sent, and nothing is compared locally.
     */
    @Override
    public SimpleBoolean isUnique(PuppetFile entity, String fieldName, String fieldValue) {
        try {
            Response<SimpleBoolean> response = puppetFilesApi.isUnique(entity, fieldName, fieldValue).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            return response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    /**
     * Each list expands into repeated query parameters. For example, ids [a, b] and paths [name]
     * send ?ids=a&ids=b&fields=name, with content as the body shared by all listed records.
     */
    @Override
    public void multiUpdate(PuppetFile content, List<String> filteredIds, List<String> mongoFieldPaths) {
        try {
            Response<Void> response = puppetFilesApi.multiUpdate(content, filteredIds, mongoFieldPaths).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

    @Override
    public void update(UpdateContent updateContent, List<String> mongoFieldPaths) {
        try {
            Response<Void> response = puppetFilesApi.update(updateContent, mongoFieldPaths).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);

            response.body();
        }
        catch (IOException ioException) {
            throw CsApiException.get(ioException);
        }
    }

}
