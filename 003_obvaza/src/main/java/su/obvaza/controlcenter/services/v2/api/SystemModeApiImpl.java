/*
 * Fetches the CashServerMode by running the injected SystemModeApi call synchronously and
 * returning its parsed body. A non-2xx status or an IOException comes back as an exception from
 * CsApiException.get. A 2xx reply without a body still returns null, so callers should check.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;

@Component
@VaadinSessionScope
public class SystemModeApiImpl implements Serializable {

    @Autowired
    private SystemModeApi systemModeApi;

    public CashServerMode find() {
        try {
            Response<CashServerMode> result = systemModeApi.find().execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
