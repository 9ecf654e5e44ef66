/*
 * Exposes the environment snapshot endpoints as blocking CRUDApi methods keyed by String. Each
 * method gets a Call from environmentSnapshotsApi, runs it with execute() on the caller's thread
 * and returns the reply body. A non-2xx status is thrown as CsApiException.get(response) and an
 * IOException as CsApiException.get(ex). Because execute() blocks, a slow server holds the calling
 * thread for the whole request.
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
import su.obvaza.controlcenter.services.v2.models.EnvironmentSnapshot;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class EnvironmentSnapshotsApiImpl implements Serializable, CRUDApi<EnvironmentSnapshot, String> {

    /**
     * Every method asks this client for a fresh Call, because a Retrofit Call can be executed only
     * once.
     */
    @Autowired()
    private EnvironmentSnapshotsApi environmentSnapshotsApi;

    /**
     * Any value returned here, null included, comes from a 2xx reply. A failed add throws before
     * anything is returned.
     */
    @Override
    public SimpleString add(EnvironmentSnapshot body) {
        try {
            Response<SimpleString> response = environmentSnapshotsApi
                    .add(body)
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
     * Takes the same FilteredRequest type as find and findFieldMap, so one filter object can drive
     * both the total and the pages.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> response = environmentSnapshotsApi
                    .count(body)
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
     * The String goes out as the plain-text body of delete/id. An empty string is still sent, and
     * the server's status decides success.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> response = environmentSnapshotsApi
                    .delete(body)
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
     * Passes paging arguments through unchanged. Retrofit drops a null offset, size or
     * converterType from the query string instead of sending it empty.
     */
    @Override
    public List<EnvironmentSnapshot> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<EnvironmentSnapshot>> response = environmentSnapshotsApi
                    .find(body, offset, size, converterType)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<EnvironmentSnapshot> findAll() {
        try {
            Response<List<EnvironmentSnapshot>> response = environmentSnapshotsApi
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
     * Takes the same filter and paging inputs as find, but returns ComplexMapObject entries for
     * the named field.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = environmentSnapshotsApi
                    .findFieldMap(body, offset, size, field)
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
     * field and value become query parameters on a GET. If value is null it is omitted, and the
     * request carries only field.
     */
    @Override
    public List<EnvironmentSnapshot> findUsed(String field, String value) {
        try {
            Response<List<EnvironmentSnapshot>> response = environmentSnapshotsApi
                    .findUsed(field, value)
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
     * The id travels as a plain-text POST body, so it never appears in the request URL.
     */
    @Override
    public EnvironmentSnapshot get(String body) {
        try {
            Response<EnvironmentSnapshot> response = environmentSnapshotsApi
                    .get(body)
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
     * Posts the snapshot as JSON with the field and value in the query. The verdict is the
     * server's alone.
     */
    @Override
    public SimpleBoolean isUnique(EnvironmentSnapshot body, String field, String value) {
        try {
            Response<SimpleBoolean> response = environmentSnapshotsApi
                    .isUnique(body, field, value)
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
     * One PUT covers all ids, so ids [a, b, c] produce a single request with ids repeated three
     * times in the query.
     */
    @Override
    public void multiUpdate(EnvironmentSnapshot body, List<String> ids, List<String> fields) {
        try {
            Response<Void> response = environmentSnapshotsApi
                    .multiUpdate(body, ids, fields)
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
     * Takes no ids list. Only the UpdateContent body and the repeated fields query go out, to
     * update/id.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> response = environmentSnapshotsApi
                    .update(body, fields)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
