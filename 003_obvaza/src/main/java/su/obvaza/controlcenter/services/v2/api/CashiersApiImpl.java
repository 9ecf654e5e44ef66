/*
 * Fetches cashier code-to-name pairs through the injected CashiersApi with one blocking call. It
 * returns the decoded list, or throws the unchecked exception CsApiException.get builds for a
 * non-2xx status or an IOException.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;

@Component
@VaadinSessionScope
public class CashiersApiImpl implements Serializable {

    @Autowired
    private CashiersApi cashiersApi;

    /**
     * Each store id becomes its own storeIds query pair, and every null argument is dropped. So
     * findCodeNameMap(null, null, null, null) sends v2/cashiers-findCodeNameMap with no query
     * string, and an empty reply body yields null.
     */
    public List<ComplexMapObject> findCodeNameMap(List<String> storeIds,OffsetDateTime dateFrom,OffsetDateTime dateTo,Boolean addStoreId) {
        try {
            final Response<List<ComplexMapObject>> result = cashiersApi.findCodeNameMap(storeIds, dateFrom, dateTo, addStoreId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
