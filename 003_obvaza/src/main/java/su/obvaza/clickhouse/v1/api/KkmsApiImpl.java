/*
 * Fetches the Kkm list for a workshift synchronously through KkmsApi. A non-2xx status or an
 * IOException becomes CsApiException.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.models.Kkm;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class KkmsApiImpl implements Serializable {

    @Autowired
    private KkmsApi kkmsApi;

    /**
     * A null workshiftId is rejected by Retrofit before sending. A successful empty response
     * returns null rather than an empty list.
     */
    public List<Kkm> getKkmsByWorkshiftId(Long workshiftId) {
        try {
            Response<List<Kkm>> result = kkmsApi.getKkmsByWorkshiftId(workshiftId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
