/*
 * Exposes the excise mark endpoints as blocking methods. Each call executes a fresh Retrofit Call
 * and throws the CsApiException.get result for a non-2xx status or an IOException. Otherwise it
 * returns the decoded body, which may be null.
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
import su.obvaza.controlcenter.services.v2.models.ExciseMark;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;

@Component
@VaadinSessionScope
public class ExciseMarksApiImpl implements Serializable {

    /**
     * Injected Retrofit proxy used by both methods.
     */
    @Autowired
    private ExciseMarksApi api;

    /**
     * Sends no request body: all five arguments go in the query string, and any null one,
     * including newStatus, is omitted.
     */
    public SimpleBoolean editStatus(String exciseId, String type, Integer newStatus, String shopId, String clusterId) {
        SimpleBoolean result;
        try {
            // Blocks until the server answers or execute() fails with an IOException.
            Response<SimpleBoolean> execute = api.editStatus(exciseId, type, newStatus, shopId, clusterId).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Posts the filter as JSON, with shopId and clusterId as optional query parameters dropped
     * when null.
     */
    public List<ExciseMark> findExciseMarks(FilteredRequest body, String shopId, String clusterId) {
        List<ExciseMark> result;
        try {
            Response<List<ExciseMark>> execute = api.findExciseMarks(body, shopId, clusterId).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }
}
