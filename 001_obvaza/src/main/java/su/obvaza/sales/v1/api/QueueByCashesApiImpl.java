/*
 * Wraps the QueueByCashesApi Retrofit client so that callers get deserialized results or an
 * unchecked exception. count, export and find fulfil ReportSalesApi<QueueByCash>, while
 * queueByCashesForDiagram is reachable only through this concrete type. Every method runs the same
 * sequence: create a fresh Call, execute it on the calling thread, and throw the result of
 * CsApiException.get for a status outside 200 to 299 or for an IOException. Otherwise it returns
 * the body. Spring keeps one instance per Vaadin session, and the class is Serializable.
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
import su.obvaza.sales.v1.ReportSalesApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.QueueByCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class QueueByCashesApiImpl implements Serializable, ReportSalesApi<QueueByCash> {

    @Autowired
    private QueueByCashesApi queueByCashesApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = queueByCashesApi.count(body).execute();
            // isSuccessful is true only for codes 200 to 299, so for example a 500 is thrown here
            // and never reaches the caller as data.
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = queueByCashesApi.export(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<QueueByCash> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<QueueByCash>> result = queueByCashesApi.find(body, offset, size).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // A successful reply with no content, such as 204, gives null here rather than an
            // empty list.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same request-and-check sequence as find, but with no offset or size, against the diagram
     * endpoint.
     */
    public List<QueueByCash> queueByCashesForDiagram(FilteredRequest body) {
        try {
            Response<List<QueueByCash>> result = queueByCashesApi.queueByCashesForDiagram(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            // Connection, timeout and response-conversion IO failures end here, so callers handle
            // transport and HTTP failures through the same factory.
            throw CsApiException.get(exception);
        }
    }

}
