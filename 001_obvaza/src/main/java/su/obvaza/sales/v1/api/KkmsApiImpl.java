/*
 * Looks up the Kkm records of one workshift through the injected KkmsApi client, which is held per
 * Vaadin session.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.clickhouse.v1.models.Kkm;

@Component
@VaadinSessionScope
public class KkmsApiImpl implements Serializable {
    @Autowired
    private KkmsApi kkmsApi;

    public List<Kkm> getKkmsByWorkshiftId(Long workshiftId) {
        try {
            final Response<List<Kkm>> result = kkmsApi.getKkmsByWorkshiftId(workshiftId).execute();

            // On an error status Retrofit returns a null body. Checking the status first means the
            // failure is thrown here instead of reaching the caller as null.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
