/*
 * Adapts the tag endpoints to the CRUDApi contract with String ids. Each of the eleven methods
 * passes its arguments unchanged to the injected TagsApi client, runs the resulting Retrofit call
 * synchronously, and either returns the decoded body or throws. Failure can come from two places,
 * a non-2xx response or an IOException from the transport, and both end in CsApiException. Callers
 * therefore handle one exception type instead of checking status codes. Apart from the injected
 * client, no state is kept between calls.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class TagsApiImpl implements Serializable, CRUDApi<Tag, String> {
    /**
     * Retrofit proxy for the tag endpoints. Every method here makes exactly one request through it
     * and reads nothing else from the object.
     */
    @Autowired
    private TagsApi tagsApi;

    @Override
    public SimpleString add(Tag body) {
        // execute() blocks the calling thread for the whole round trip, so the method returns only
        // after the server has answered or the transport has failed.
        try {
            Response<SimpleString> result = tagsApi.add(body).execute();
            // isSuccessful() is true only for status codes 200 to 299. A 404 or 500 goes to the
            // else branch with the error response still held in result.
            if (result.isSuccessful()) {
                // On a 204 or 205 reply Retrofit gives a null body, so a caller can receive null
                // here even though no exception was thrown.
                return result.body();
            } else {
                // CsApiException.get builds the exception from the failed response. It is thrown
                // without a throws clause, so it must be unchecked, and callers are not forced to
                // catch it.
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            // A refused connection or a timeout arrives as IOException and is wrapped the same
            // way. Catching CsApiException therefore covers both the transport failure and the
            // HTTP failure.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = tagsApi.count(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        try {
            Response<Void> result = tagsApi.delete(body).execute();
            if (result.isSuccessful()) {
                // The Void body is read and discarded. For delete, success simply means the method
                // returns normally.
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tag> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType are passed on exactly as given. No default is filled
            // in here, so any defaults come from the client or the server.
            Response<List<Tag>> result = tagsApi.find(body, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tag> findAll() {
        try {
            // findAll sends no filter or paging arguments and returns whatever list the single
            // response holds.
            Response<List<Tag>> result = tagsApi.findAll().execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            // field selects which property the server builds the map entries from. This class does
            // no checking of the name.
            Response<List<ComplexMapObject>> result = tagsApi.findFieldMap(body, offset, size, field).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tag> findUsed(String field, String value) {
        try {
            // findUsed forwards field and value unchanged; both are plain Strings, so swapping
            // them would still compile.
            Response<List<Tag>> result = tagsApi.findUsed(field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Tag get(String body) {
        try {
            Response<Tag> result = tagsApi.get(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(Tag body, String field, String value) {
        try {
            // isUnique sends the tag itself along with the field and value to test, and returns
            // the server's SimpleBoolean verdict without reading it.
            Response<SimpleBoolean> result = tagsApi.isUnique(body, field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(Tag body, List<String> ids, List<String> fields) {
        try {
            // ids and fields are passed through as lists; an empty list is forwarded just like any
            // other.
            Response<Void> result = tagsApi.multiUpdate(body, ids, fields).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // update takes an UpdateContent rather than a Tag, together with the list of fields,
            // and on success returns nothing.
            Response<Void> result = tagsApi.update(body, fields).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
