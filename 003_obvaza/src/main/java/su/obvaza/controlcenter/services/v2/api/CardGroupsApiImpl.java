/*
 * Adapts the injected Retrofit client for card groups to the blocking DictionaryCRUDApi contract,
 * keyed by Integer ids. Each method builds the matching Call on cardGroupsApi and runs it on the
 * calling thread with execute(). On a 2xx status it returns the decoded body. A non-2xx response
 * is rethrown as a CsApiException built from that response, and a transport IOException as one
 * built from the exception. Both HTTP and network failures therefore reach callers as the same
 * exception type. The injected client is the bean's only state, so calls do not depend on each
 * other and can come in any order.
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
import su.obvaza.controlcenter.services.v2.models.CardGroup;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class CardGroupsApiImpl implements Serializable, DictionaryCRUDApi<CardGroup, Integer> {

    /**
     * Spring injects this Retrofit-generated proxy, and every method here delegates to it, so it
     * must be set before any call.
     */
    @Autowired
    private CardGroupsApi cardGroupsApi;

    @Override
    public SimpleString add(CardGroup cardGroup, String storeId, String rCode) {
        // execute() blocks until the HTTP exchange ends. It throws IOException when no response
        // arrives at all, for example on a refused connection, and the catch below converts that.
        try {
            Response<SimpleString> response = cardGroupsApi.add(cardGroup, storeId, rCode).execute();
            // isSuccessful() is true only for statuses 200 to 299. For example, 200 returns the
            // decoded SimpleString, while 409 goes to the else branch and throws. A 2xx reply with
            // no body yields null rather than an exception.
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            // Only IOException is caught here, so runtime exceptions raised while building or
            // running the call pass through unwrapped.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest request, String storeId, String rCode) {
        // Follows the same execute, check and convert sequence as add. The count arrives wrapped
        // in a SimpleLong, not as a primitive.
        try {
            Response<SimpleLong> response = cardGroupsApi.count(request, storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(Integer id, String storeId, String rCode) {
        // The call is typed Void, so success carries no value: the method returns normally, and
        // failure is shown only by a thrown CsApiException.
        try {
            Response<Void> response = cardGroupsApi.delete(id, storeId, rCode).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<CardGroup> find(FilteredRequest request, String storeId, String rCode, Integer offset, Integer limit, String lang) {
        try {
            // offset, limit and lang are forwarded unchanged, in that order, with no defaults or
            // range checks, so null or negative values reach the client as given.
            Response<List<CardGroup>> response = cardGroupsApi.find(request, storeId, rCode, offset, limit, lang).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<CardGroup> findAll(String storeId, String rCode) {
        try {
            // Unfiltered, unpaged variant. The list is the decoded body as returned, or null when
            // a 2xx response has no body.
            Response<List<CardGroup>> response = cardGroupsApi.findAll(storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest request, String storeId, String rCode, Integer offset, Integer limit, String fieldsName) {
        try {
            // Returns ComplexMapObject rows rather than CardGroup entities. fieldsName, offset and
            // limit are forwarded without validation.
            Response<List<ComplexMapObject>> response = cardGroupsApi.findFieldMap(request, storeId, rCode, offset, limit, fieldsName).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<CardGroup> findUsed(String field, String storeId, String rCode, String value) {
        try {
            // field and value are passed through as given, and the matching CardGroup list is
            // whatever the remote side decodes to.
            Response<List<CardGroup>> response = cardGroupsApi.findUsed(field, storeId, rCode, value).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public CardGroup get(Integer id, String storeId, String rCode) {
        try {
            // A 2xx response without a body gives null here, so callers should not assume a
            // non-null CardGroup.
            Response<CardGroup> response = cardGroupsApi.get(id, storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(CardGroup cardGroup, String fieldName, String storeId, String rCode, String value) {
        try {
            // The uniqueness answer is computed remotely and nothing is cached, so two calls can
            // disagree if the data changes in between.
            Response<SimpleBoolean> response = cardGroupsApi.isUnique(cardGroup, fieldName, storeId, rCode, value).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(CardGroup cardGroup, List<Integer> ids, String storeId, String rCode, List<String> fieldList) {
        try {
            // ids and fieldList are forwarded as given, and neither an empty nor a null list is
            // checked on this side.
            Response<Void> response = cardGroupsApi.multiUpdate(cardGroup, ids, storeId, rCode, fieldList).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent request, String storeId, String rCode, List<String> fieldNames) {
        try {
            // Returns normally on any 2xx, and fieldNames is passed through untouched alongside
            // the UpdateContent body.
            Response<Void> response = cardGroupsApi.update(request, storeId, rCode, fieldNames).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
