/*
 * Gives a blocking wrapper for the one workshift search: store id, cash code and date go to the
 * Retrofit client unchanged, execute() runs the request on the calling thread, and a non-2xx
 * status or an IOException is turned into CsApiException.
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
import su.obvaza.controlcenter.services.v2.models.Workshift;

@Component
@VaadinSessionScope
public class WorkshiftsApiImpl implements Serializable {

    @Autowired
    private WorkshiftsApi workshiftsApi;

    public List<Workshift> findWorkshiftsByDateAndStoreIdAndCashCode(String storeId, String cashCode, OffsetDateTime date) {
        try {
            Response<List<Workshift>> result = workshiftsApi.findWorkshiftsByDateAndStoreIdAndCashCode(storeId, cashCode, date).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
