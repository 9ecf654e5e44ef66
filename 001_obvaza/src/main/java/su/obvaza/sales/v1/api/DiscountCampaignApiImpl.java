/*
 * Fetches statistics for one discount campaign through a Retrofit client that Spring injects, and
 * keeps one instance per Vaadin session. The request runs synchronously on the calling thread. An
 * error status or an I/O failure leaves as a CsApiException rather than as a null result.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.clickhouse.v1.models.DiscountCampaignStatistics;

@Component
@VaadinSessionScope
public class DiscountCampaignApiImpl implements Serializable {
    @Autowired
    private DiscountCampaignApi discountCampaignApi;

    public DiscountCampaignStatistics getDiscountCampaignStatistics(String discCode, String dTime, String dateStart) {
        try {
            final Response<DiscountCampaignStatistics> result = discountCampaignApi.getDiscountCampaignStatistics(discCode, dTime, dateStart).execute();

            // Retrofit leaves the body null on an error status, so without this check a failed
            // request would come back as a silent null. The thrown exception is unchecked and is
            // not an IOException, so the catch below lets it pass.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
