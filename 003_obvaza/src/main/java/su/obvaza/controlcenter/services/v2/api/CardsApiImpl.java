/*
 * Wraps the CardsApi Retrofit proxy as a blocking DictionaryCRUDApi keyed by the card number as a
 * String. Each method forwards storeId and rCode to the shopId and clusterId query parameters and
 * executes the call on the caller's thread. On a 2xx status it returns the decoded body. Otherwise
 * it throws a CsApiException built from the failed response or from the IOException. groupCreate
 * and groupUpdate carry no @Override and return per-card results as GroupCardResponse lists. The
 * injected proxy is the only state.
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
import su.obvaza.controlcenter.services.v2.models.Card;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.GroupCardResponse;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class CardsApiImpl implements Serializable, DictionaryCRUDApi<Card, String> {

    /**
     * Every method delegates to this Spring-injected proxy, so it must be present before any call.
     */
    @Autowired
    private CardsApi cardsApi;

    @Override
    public SimpleString add(Card card, String storeId, String rCode) {
        // execute() runs synchronously, and a timeout or refused connection surfaces as an
        // IOException that is rethrown below as a CsApiException.
        try {
            Response<SimpleString> response = cardsApi.add(card, storeId, rCode).execute();
            // Statuses 200 to 299 count as success: for example, 201 returns the SimpleString body
            // and 400 throws. A 2xx reply with an empty body yields null.
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest request, String storeId, String rCode) {
        try {
            Response<SimpleLong> response = cardsApi.count(request, storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String number, String storeId, String rCode) {
        try {
            // The number is sent as the text/plain body of a POST to v2/cards/delete/id, and a 2xx
            // reply ends the method normally.
            Response<Void> response = cardsApi.delete(number, storeId, rCode).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Card> find(FilteredRequest request, String storeId, String rCode, Integer offset, Integer limit, String lang) {
        try {
            // limit is sent as the size query parameter and lang as converterType. Retrofit drops
            // null values from the URL instead of sending them.
            Response<List<Card>> response = cardsApi.find(request, storeId, rCode, offset, limit, lang).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Card> findAll(String storeId, String rCode) {
        try {
            Response<List<Card>> response = cardsApi.findAll(storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest request, String storeId, String rCode, Integer offset, Integer limit, String fieldName) {
        try {
            // fieldName is sent as the single field query value, with offset and limit as the
            // offset and size parameters.
            Response<List<ComplexMapObject>> response = cardsApi.findFieldMap(request, storeId, rCode, offset, limit, fieldName).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Card> findUsed(String fieldName, String storeId, String rCode, String value) {
        try {
            // fieldName is sent as the field query parameter and value under the query key value.
            Response<List<Card>> response = cardsApi.findUsed(fieldName, storeId, rCode, value).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Card get(String number, String storeId, String rCode) {
        try {
            // Looks the card up by number in the request body, as delete does. A 2xx reply without
            // a body gives null, not an exception.
            Response<Card> response = cardsApi.get(number, storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Sends all the cards as one JSON body in a single POST. A non-2xx status throws for the whole
     * call, so per-card outcomes are only available from a 2xx body.
     */
    public List<GroupCardResponse> groupCreate(List<Card> cards, String storeId, String rCode) {
        try {
            // An empty list is still sent, since nothing here checks the size of cards.
            Response<List<GroupCardResponse>> response = cardsApi.groupCreate(cards, storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The argument order matches CardsApi.groupUpdate, with numbers and fields before storeId and
     * rCode. This differs from multiUpdate, where the field list comes last, so swapping them
     * would send card numbers as field names.
     */
    public List<GroupCardResponse> groupUpdate(Card card, List<String> numbers, List<String> fields, String storeId, String rCode) {
        try {
            // Each entry of numbers and of fields becomes its own repeated query parameter on the
            // PUT.
            Response<List<GroupCardResponse>> response = cardsApi.groupUpdate(card, numbers, fields, storeId, rCode).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Card card, String fieldName, String storeId, String rCode, String value) {
        try {
            // value is forwarded to the query key value, which CardsApi declares as skipId.
            Response<SimpleBoolean> response = cardsApi.isUnique(card, fieldName, storeId, rCode, value).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Card card, List<String> cardsIds, String storeId, String rCode, List<String> fieldList) {
        try {
            // Each entry of cardsIds becomes a repeated ids query parameter, and each entry of
            // fieldList a repeated fields parameter.
            Response<Void> response = cardsApi.multiUpdate(card, cardsIds, storeId, rCode, fieldList).execute();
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
            // The fieldNames list goes out as repeated fields parameters, while the UpdateContent
            // object is the JSON body.
            Response<Void> response = cardsApi.update(request, storeId, rCode, fieldNames).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
