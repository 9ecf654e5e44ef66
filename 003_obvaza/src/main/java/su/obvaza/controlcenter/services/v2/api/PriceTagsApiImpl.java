/*
 * Wraps the PriceTagsApi Retrofit client in the synchronous CRUDApi contract with String ids, and
 * adds a print operation. Each method gets a new Call from the client, runs it with execute() on
 * the caller's thread, and returns the decoded body for a 2xx status. A non-2xx Response or an
 * IOException is turned into an exception by CsApiException.get and thrown. The class holds no
 * state besides the injected client, so calls are independent and may come in any order.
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
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.PriceTag;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component whose lifetime follows the project's VaadinSessionScope annotation. The generic
 * arguments set PriceTag as the entity and String as its id type.
 */
@Component
@VaadinSessionScope
public class PriceTagsApiImpl implements Serializable, CRUDApi<PriceTag, String> {
    /**
     * Retrofit proxy for the price tag endpoints. A new Call is requested on each invocation,
     * because a Call object cannot be executed twice.
     */
    @Autowired
    private PriceTagsApi priceTagsApi;

    @Override
    public SimpleString add(PriceTag body) {
        try {
            Response<SimpleString> retrofitResult = priceTagsApi.add(body).execute();
            // Status 200 to 299 counts as success. For any other status, such as 400 or 500, the
            // Response itself is handed to CsApiException.get and the result is thrown.
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            // IOException covers a failed connection, a timeout or a body that could not be
            // decoded. It is converted rather than declared, which keeps the method signature free
            // of checked exceptions.
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns the number of tags the filter matches, boxed in SimpleLong.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> retrofitResult = priceTagsApi.count(body).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The id string goes out as the plain-text request body declared by PriceTagsApi.delete.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> retrofitResult = priceTagsApi.delete(body).execute();
            if (retrofitResult.isSuccessful()) {
                // A Void body is always null, so reading it has no effect; only the surrounding
                // branch matters.
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * offset, size and converterType pass straight into the query string. Retrofit drops null
     * values from the URL, and no defaults are applied here.
     */
    @Override
    public List<PriceTag> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<PriceTag>> retrofitResult = priceTagsApi.find(body, offset, size, converterType).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Issues the parameterless GET and returns the whole tag list in one response.
     */
    @Override
    public List<PriceTag> findAll() {
        try {
            Response<List<PriceTag>> retrofitResult = priceTagsApi.findAll().execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Takes the same filter and paging as find, but sends field as a query parameter and types the
     * reply as ComplexMapObject entries.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> retrofitResult = priceTagsApi.findFieldMap(body, offset, size, field).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Runs a GET with field and value as query parameters and returns the tags the server lists
     * for them.
     */
    @Override
    public List<PriceTag> findUsed(String field, String value) {
        try {
            Response<List<PriceTag>> retrofitResult = priceTagsApi.findUsed(field, value).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Fetches one tag; as with delete, the id is sent as a text/plain body.
     */
    @Override
    public PriceTag get(String body) {
        try {
            Response<PriceTag> retrofitResult = priceTagsApi.get(body).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Posts the tag as JSON with field and value in the query, and returns the server's
     * SimpleBoolean answer.
     */
    @Override
    public SimpleBoolean isUnique(PriceTag body, String field, String value) {
        try {
            Response<SimpleBoolean> retrofitResult = priceTagsApi.isUnique(body, field, value).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * One PUT carries the tag body plus repeated ids and fields query values, for example
     * ids=a&ids=b&fields=name.
     */
    @Override
    public void multiUpdate(PriceTag body, List<String> ids, List<String> fields) {
        try {
            Response<Void> retrofitResult = priceTagsApi.multiUpdate(body, ids, fields).execute();
            if (retrofitResult.isSuccessful()) {
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public InlineResponse200 print(List<String> priceTagIds, String ticketTemplateId, Integer copyCount) {
        try {
            Response<InlineResponse200> retrofitResult = priceTagsApi.print(priceTagIds, ticketTemplateId, copyCount).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Sends a PUT with an UpdateContent body and the field list as repeated query values; no
     * separate id argument is passed.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> retrofitResult = priceTagsApi.update(body, fields).execute();
            if (retrofitResult.isSuccessful()) {
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
