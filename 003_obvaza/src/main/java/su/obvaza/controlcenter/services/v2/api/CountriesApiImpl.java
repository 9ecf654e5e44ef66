/*
 * Bridges the Retrofit client CountriesApi to the DictionaryCRUDApi contract for Country records
 * keyed by Integer. Each method forwards its arguments unchanged to the matching client method,
 * runs the call synchronously with execute() on the caller's thread, and returns the decoded body
 * of a 2xx reply. A non-2xx reply or an IOException becomes an exception from CsApiException.get,
 * which is unchecked because no method declares a throws clause. The injected client is the only
 * state and no method writes a field, so the calls need no particular order.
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
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.Country;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class CountriesApiImpl implements Serializable, DictionaryCRUDApi<Country, Integer> {
    /**
     * Set by Spring field injection after construction, so it is still null inside a constructor;
     * every method dereferences it without a check.
     */
    @Autowired
    private CountriesApi countriesApi;

    /**
     * Sends elementToSave through countriesApi.add and returns the SimpleString body of the
     * successful reply; the call blocks until the server answers or the transport fails.
     */
    @Override
    public SimpleString add(Country elementToSave, String shopGuid, String cashRegisterNumber) {
        try {
            Response<SimpleString> response = countriesApi.add(elementToSave, shopGuid, cashRegisterNumber).execute();
            // Any status outside 200–299 ends up here; the exception is unchecked, so the
            // IOException handler below does not catch it and it leaves the method as built.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            // execute() reports transport failures such as a refused connection or a timeout as
            // the checked IOException; wrapping it keeps the interface signature free of throws.
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Returns the server's count for the filter as a SimpleLong; the FilteredRequest is forwarded
     * as given, without inspection.
     */
    @Override
    public SimpleLong count(FilteredRequest cashRequest, String shopGuid, String cashRegisterNumber) {
        try {
            Response<SimpleLong> response = countriesApi.count(cashRequest, shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Returns normally only on a 2xx status, and no content of that reply is handed back to the
     * caller.
     */
    @Override
    public void delete(Integer id, String shopGuid, String cashRegisterNumber) {
        try {
            Response<Void> response = countriesApi.delete(id, shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Returns one page of matches; offset, size and converterType are not checked here, so a null
     * or negative value reaches the client unchanged.
     */
    @Override
    public List<Country> find(FilteredRequest filteredRequest, String shopGuid, String cashRegisterNumber, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Country>> response = countriesApi.find(filteredRequest, shopGuid, cashRegisterNumber, offset, size, converterType).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Unfiltered, unpaged listing; with Retrofit a 2xx reply with no content, such as 204, yields
     * a null list rather than an empty one.
     */
    @Override
    public List<Country> findAll(String shopGuid, String cashRegisterNumber) {
        try {
            Response<List<Country>> response = countriesApi.findAll(shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same filter and paging inputs as find, but the result elements are ComplexMapObject rather
     * than Country, with field forwarded alongside.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopGuid, String cashRegisterNumber, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = countriesApi.findFieldMap(filteredRequest, shopGuid, cashRegisterNumber, offset, size, field).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * fieldName and filter are passed positionally, so swapping them would still compile but would
     * send a different request.
     */
    @Override
    public List<Country> findUsed(String fieldName, String shopGuid, String cashRegisterNumber, String filter) {
        try {
            Response<List<Country>> response = countriesApi.findUsed(fieldName, shopGuid, cashRegisterNumber, filter).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Fetches one Country by id; a successful reply without content returns null.
     */
    @Override
    public Country get(Integer id, String shopGuid, String cashRegisterNumber) {
        try {
            Response<Country> response = countriesApi.get(id, shopGuid, cashRegisterNumber).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the server's SimpleBoolean for country, fieldName and filter; it is a separate
     * request, so its answer is not held for a later add or update.
     */
    @Override
    public SimpleBoolean isUnique(Country country, String fieldName, String shopGuid, String cashRegisterNumber, String filter) {
        try {
            Response<SimpleBoolean> response = countriesApi.isUnique(country, fieldName, shopGuid, cashRegisterNumber, filter).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Both lists are forwarded as given, so an empty ids list still produces a request.
     */
    @Override
    public void multiUpdate(Country patchToSave, List<Integer> ids, String shopGuid, String cashRegisterNumber, List<String> fieldNames) {
        try {
            Response<Void> response = countriesApi.multiUpdate(patchToSave, ids, shopGuid, cashRegisterNumber, fieldNames).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Like multiUpdate it returns nothing on success; the record data travels inside
     * UpdateContent, and fieldNames is sent with it.
     */
    @Override
    public void update(UpdateContent updateContent, String shopGuid, String cashRegisterNumber, List<String> fieldNames) {
        try {
            Response<Void> response = countriesApi.update(updateContent, shopGuid, cashRegisterNumber, fieldNames).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
