/*
 * Exposes the server's v2/priceCheckers endpoints as CRUDApi operations plus a file export. Each
 * method asks PriceCheckersApi for a new single-use Call, executes it synchronously and returns
 * the decoded body for a 2xx status. A non-2xx Response or an IOException is turned into the
 * exception CsApiException.get returns, and that exception is thrown. The methods share only the
 * injected client and can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component in the scope named by VaadinSessionScope; String is the id type used by get and
 * delete.
 */
@Component
@VaadinSessionScope
public class PriceCheckersApiImpl implements Serializable, CRUDApi<PriceChecker, String> {

    @Autowired
    private PriceCheckersApi priceCheckersApi;

    @Override
    public SimpleString add(PriceChecker body) {
        try {
            // Posts the checker as JSON to v2/priceCheckers/add and returns the server's
            // SimpleString reply as given.
            Response<SimpleString> result = priceCheckersApi.add(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = priceCheckersApi.count(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        try {
            // The id is sent as a text/plain body of a POST, not an HTTP DELETE; a 2xx ends the
            // method with nothing to return.
            Response<Void> result = priceCheckersApi.delete(body).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public InlineResponse200 export(ExtendedFilteredRequest body) {
        try {
            // Sends an ExtendedFilteredRequest as JSON to v2/priceCheckers/export and hands back
            // the InlineResponse200 body as decoded, without inspecting it.
            Response<InlineResponse200> result = priceCheckersApi.export(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<PriceChecker> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType are optional query parameters; Retrofit omits a null
            // one from the URL, so when all three are null only the filter body is sent.
            Response<List<PriceChecker>> result = priceCheckersApi.find(body, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<PriceChecker> findAll() {
        try {
            Response<List<PriceChecker>> result = priceCheckersApi.findAll().execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            // field is the one required query parameter here; offset and size are forwarded as in
            // find.
            Response<List<ComplexMapObject>> result = priceCheckersApi.findFieldMap(body, offset, size, field).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<PriceChecker> findUsed(String field, String value) {
        try {
            // Plain GET: field and value are both optional query parameters, so a null for either
            // is left out of the request rather than sent empty.
            Response<List<PriceChecker>> result = priceCheckersApi.findUsed(field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public PriceChecker get(String body) {
        try {
            // Lookup by id uses a POST with the id as a text/plain body to
            // v2/priceCheckers/get/id.
            Response<PriceChecker> result = priceCheckersApi.get(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(PriceChecker body, String field, String value) {
        try {
            Response<SimpleBoolean> result = priceCheckersApi.isUnique(body, field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(PriceChecker body, List<String> ids, List<String> fields) {
        try {
            // Each element of ids and fields becomes its own query parameter; for example ids
            // ["7","9"] with fields ["name"] gives ?ids=7&ids=9&fields=name on the PUT.
            Response<Void> result = priceCheckersApi.multiUpdate(body, ids, fields).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // PUT to v2/priceCheckers/update/id with UpdateContent as JSON; as with multiUpdate,
            // only failures are reported, through the thrown exception.
            Response<Void> result = priceCheckersApi.update(body, fields).execute();
            if (result.isSuccessful()) {
                return;
            } else throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
