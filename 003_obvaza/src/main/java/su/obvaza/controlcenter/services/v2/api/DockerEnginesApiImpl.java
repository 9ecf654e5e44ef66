/*
 * Wraps the docker engine HTTP client in blocking calls that return model objects or throw. Each
 * method asks the injected dockerEnginesApi for a Call, runs it on the calling thread with
 * execute(), and checks the HTTP status. A non-2xx reply becomes CsApiException.get(response), and
 * an IOException from transport or body conversion becomes CsApiException.get(ex). Since no method
 * declares a throws clause, CsApiException is unchecked, so callers see a single exception type
 * for both server rejections and network failures. The overridden methods fulfil CRUDApi with
 * String keys for delete and get, and the three check methods are extra queries.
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
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring builds and injects this bean, so it must come from the container: an instance made with
 * new would have a null dockerEnginesApi and fail with a NullPointerException on its first call.
 */
@Component
@VaadinSessionScope
public class DockerEnginesApiImpl implements Serializable, CRUDApi<DockerEngine, String> {

    /**
     * Spring fills this field by injection after construction, and every method uses it without a
     * null check.
     */
    @Autowired()
    private DockerEnginesApi dockerEnginesApi;

    /**
     * Returns the SimpleString from the add reply. A 2xx reply without content, such as 204, gives
     * null here instead of an exception.
     */
    @Override
    public SimpleString add(DockerEngine body) {
        try {
            Response<SimpleString> response = dockerEnginesApi
                    .add(body)
                    .execute();
            // isSuccessful is true only for statuses 200 to 299. A 404 or 500 therefore never
            // reaches body() and is handed to CsApiException.get instead.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            // The CsApiException thrown above is unchecked and so is not an IOException, which
            // means it is not caught and wrapped a second time. Only transport or conversion
            // failures land in this block.
            throw CsApiException.get(ex);
        }
    }

    /**
     * Passes ip on unchanged and returns the server's SimpleBoolean. Nothing here checks the
     * string, so an empty or malformed ip reaches the server as it is.
     */
    public SimpleBoolean checkDockerEngineAvailable(String ip) {
        try {
            Response<SimpleBoolean> response = dockerEnginesApi
                    .checkDockerEngineAvailable(ip)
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
     * Both arguments go to the client as given, including null for the Boolean flag. The result is
     * read straight from the reply body.
     */
    public SimpleBoolean checkDockerEnginePortsAvailable(String id, Boolean isOnlyForLoyaltyCheck) {
        try {
            Response<SimpleBoolean> response = dockerEnginesApi
                    .checkDockerEnginePortsAvailable(id, isOnlyForLoyaltyCheck)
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
     * Nothing here checks that portRangeStart is at most portRangeEnd. A reversed pair such as
     * 9000 and 8000 is sent as it is, and the answer comes from the server.
     */
    public SimpleBoolean checkDockerEngineVposPortsIsEnough(Integer portRangeStart, Integer portRangeEnd) {
        try {
            Response<SimpleBoolean> response = dockerEnginesApi
                    .checkDockerEngineVposPortsIsEnough(portRangeStart, portRangeEnd)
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
     * Returns the SimpleLong for the given FilteredRequest. Used with find and the same filter, it
     * lets a caller size pages: a count of 45 with size 20 gives 3 pages.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> response = dockerEnginesApi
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
     * Returns nothing. The only sign of success is that no exception is thrown, and any reply body
     * is dropped.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> response = dockerEnginesApi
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
     * Passes paging and converterType through unchanged and fills in no defaults, so nulls go to
     * the client as they are.
     */
    @Override
    public List<DockerEngine> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<DockerEngine>> response = dockerEnginesApi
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

    /**
     * Loads the whole collection in one blocking reply with no paging, so its cost grows with the
     * number of engines.
     */
    @Override
    public List<DockerEngine> findAll() {
        try {
            Response<List<DockerEngine>> response = dockerEnginesApi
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
     * the named field instead of DockerEngine objects.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = dockerEnginesApi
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

    @Override
    public List<DockerEngine> findUsed(String field, String value) {
        try {
            Response<List<DockerEngine>> response = dockerEnginesApi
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
     * An unknown key does not yield null unless the server answers 2xx with no content. Every
     * other status ends in CsApiException.
     */
    @Override
    public DockerEngine get(String body) {
        try {
            Response<DockerEngine> response = dockerEnginesApi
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
     * The verdict comes only from the reply body. This class makes no comparison of its own.
     */
    @Override
    public SimpleBoolean isUnique(DockerEngine body, String field, String value) {
        try {
            Response<SimpleBoolean> response = dockerEnginesApi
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
     * Sends the template body, the target ids and the field names in one call. For ids [a, b] a
     * single request goes out, not one per id.
     */
    @Override
    public void multiUpdate(DockerEngine body, List<String> ids, List<String> fields) {
        try {
            Response<Void> response = dockerEnginesApi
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
     * Takes no ids list. Only the UpdateContent body and the field names are passed to the client.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> response = dockerEnginesApi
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
