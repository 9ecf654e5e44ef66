/*
 * Runs the system info GET synchronously through the injected SystemInfoApi and returns the reply
 * as a map of strings. A non-2xx status or an IOException is rethrown via CsApiException.get. A
 * 2xx reply without a body yields null.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class SystemInfoApiImpl implements Serializable {

    @Autowired
    private SystemInfoApi systemInfoApi;

    public Map<String, String> find() {
        try {
            Response<Map<String, String>> result = systemInfoApi.find().execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
