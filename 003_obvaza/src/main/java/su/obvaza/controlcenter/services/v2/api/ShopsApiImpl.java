/*
 * Wraps a Retrofit shop client in a Spring component that makes blocking calls. Each method passes
 * its arguments unchanged to the matching call on the injected ShopsApi, runs it with execute()
 * and returns the decoded body. A reply outside 200 to 299 and an IOException are both turned into
 * an exception by CsApiException.get. That exception must be unchecked, since no method declares
 * throws. The only state is the injected client, so calls need no order.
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
import su.obvaza.controlcenter.services.v2.models.DiagnosticInfo;
import su.obvaza.controlcenter.services.v2.models.DiagnosticType;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class ShopsApiImpl implements Serializable, CRUDApi<Shop, String> {

    /**
     * Spring sets this Retrofit proxy by field injection. Every method builds a new Call from it,
     * because a Retrofit Call can be executed only once.
     */
    @Autowired
    private ShopsApi shopsApi;

    /**
     * Creates a shop and returns the server's SimpleString reply. Like every method here,
     * execute() blocks the calling thread for the whole HTTP round trip, and this class adds no
     * retry.
     */
    @Override
    public SimpleString add(Shop body) {
        try {
            Response<SimpleString> result = shopsApi.add(body).execute();
            // isSuccessful is true only for status codes 200 to 299. A 404 or 500 reply is
            // therefore handed whole to CsApiException.get instead of being decoded.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // Retrofit gives a null body for 204 and 205 replies, so a successful call can still
            // return null.
            return result.body();
        } catch (IOException exception) {
            // Connection and I/O failures are rethrown in the same unchecked form as HTTP errors,
            // so callers handle one exception type.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = shopsApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        try {
            Response<Void> result = shopsApi.delete(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // The body of a Void response is null and its value is discarded. A normal return is
            // the only sign that the delete succeeded.
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends an ExtendedFilteredRequest instead of a FilteredRequest and returns an
     * InlineResponse200, with the same success and error handling.
     */
    public InlineResponse200 export(ExtendedFilteredRequest body) {
        try {
            Response<InlineResponse200> result = shopsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

	/**
	 * offset, size and converterType are forwarded unchanged. This class checks none of them for
	 * null or negative values.
	 */
	@Override
	public List<Shop> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Shop>> result = shopsApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
	}

    /**
     * Makes one request with no paging, so the entire shop list is decoded into memory at once.
     */
    @Override
    public List<Shop> findAll() {
        try {
            Response<List<Shop>> result = shopsApi.findAll().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Takes the same paging arguments as find plus a field name. It returns ComplexMapObject
     * entries, not Shop instances.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = shopsApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Shop> findUsed(String field, String value) {
        try {
            Response<List<Shop>> result = shopsApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The parameter named body holds the shop id, which matches the String key type given to
     * CRUDApi.
     */
    @Override
    public Shop get(String body) {
        try {
            Response<Shop> result = shopsApi.get(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public DiagnosticInfo getDiagnosticInfo(String id, DiagnosticType type, Integer tailLinesCount) {
        try {
            Response<DiagnosticInfo> result = shopsApi.getDiagnosticInfo(id, type, tailLinesCount).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the boxed Boolean body as is. A 204 reply yields null, and a caller that unboxes it
     * into boolean gets a NullPointerException.
     */
    public Boolean isAccess(Shop body) {
        try {
            Response<Boolean> result = shopsApi.isAccess(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(Shop body, String field, String value) {
        try {
            Response<SimpleBoolean> result = shopsApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends one template shop with the lists of ids and field names. Success is signalled only by
     * returning normally.
     */
    @Override
    public void multiUpdate(Shop body, List<String> ids, List<String> fields) {
        try {
            Response<Void> result = shopsApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = shopsApi.update(body, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
