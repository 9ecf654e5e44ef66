/*
 * Spring component, scoped by VaadinSessionScope, that puts the UnreadableBarcodesApi Retrofit
 * client behind the ReportClickhouseApi contract. All three methods follow one pattern: run the
 * call synchronously, turn an unsuccessful HTTP status into CsApiException, and otherwise return
 * the deserialized body.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.UnreadableBarcode;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class UnreadableBarcodesApiImpl implements Serializable, ReportClickhouseApi<UnreadableBarcode> {

    /**
     * Injected Retrofit proxy; the methods below only delegate to it.
     */
    @Autowired
    private UnreadableBarcodesApi unreadableBarcodesApi;

    @Override
    public SimpleLong count(FilteredRequest request) {
        try {
            // execute() blocks the calling thread until the server answers or the I/O fails.
            Response<SimpleLong> response = unreadableBarcodesApi.count(request).execute();
            // isSuccessful() is true only for status codes 200 to 299; any other status becomes an
            // exception built from the response.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            // Retrofit returns a null body for a 204 or 205 reply, so callers may get null.
            return response.body();
        } catch (IOException e) {
            // Network errors and body conversion failures arrive as IOException and are rethrown
            // as CsApiException, which is unchecked because the method declares no throws.
            throw CsApiException.get(e);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest request) {
        try {
            Response<InlineResponse200> response = unreadableBarcodesApi.export(request).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<UnreadableBarcode> find(FilteredRequest request, Integer offset, Integer size) {
        try {
            // Retrofit leaves a null offset or size out of the query string instead of sending it.
            Response<List<UnreadableBarcode>> response = unreadableBarcodesApi.find(request, offset, size).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
