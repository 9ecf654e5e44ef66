/*
 * Runs each documentReasonsApi call synchronously with execute() and turns the reply into a return
 * value or an unchecked CsApiException. A non-2xx status throws CsApiException.get(response), and
 * an IOException throws CsApiException.get(ex). Unlike the CRUDApi wrappers, this class uses
 * Integer ids and offers no filtering, paging or uniqueness calls.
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
import su.obvaza.controlcenter.services.v2.models.DocumentReason;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class DocumentReasonsApiImpl implements Serializable {

    /**
     * Spring sets this field after construction. An instance created with new fails with a
     * NullPointerException on its first call.
     */
    @Autowired()
    private DocumentReasonsApi documentReasonsApi;

    /**
     * Returns nothing on success. A caller that needs the stored record has to fetch it again
     * through find, findAll or get.
     */
    public void add(DocumentReason body) {
        try {
            Response<Void> response = documentReasonsApi
                    .add(body)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends the whole list as one request. A rejection surfaces as a single CsApiException for the
     * batch, not one per element.
     */
    public void addAll(List<DocumentReason> body) {
        try {
            Response<Void> response = documentReasonsApi
                    .addAll(body)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends no filter, so the count cannot be narrowed from this side.
     */
    public SimpleLong count() {
        try {
            Response<SimpleLong> response = documentReasonsApi
                    .count()
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Uses HTTP DELETE with the id in the query string, so id 12 gives deleteById?id=12. Retrofit
     * leaves a null id out of the query.
     */
    public void deleteById(Integer id) {
        try {
            Response<Void> response = documentReasonsApi
                    .deleteById(id)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    public void edit(DocumentReason body) {
        try {
            Response<Void> response = documentReasonsApi
                    .edit(body)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * An empty ids list sends no ids parameter, so the server receives the same URL it would get
     * for a call without ids.
     */
    public List<DocumentReason> find(List<Integer> ids) {
        try {
            Response<List<DocumentReason>> response = documentReasonsApi
                    .find(ids)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    public List<DocumentReason> findAll() {
        try {
            Response<List<DocumentReason>> response = documentReasonsApi
                    .findAll()
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * A 2xx reply with no content comes back as null, so callers should check the result before
     * using it.
     */
    public DocumentReason get(Integer id) {
        try {
            Response<DocumentReason> response = documentReasonsApi
                    .get(id)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
