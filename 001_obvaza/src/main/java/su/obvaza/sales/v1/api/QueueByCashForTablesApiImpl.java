/*
 * Turns the QueueByCashForTablesApi Retrofit client into the ReportSalesApi<QueueByCashForTable>
 * contract, so callers get plain results or an unchecked exception instead of Call and Response
 * objects. count, export and find all take the same steps. Each builds a fresh Call, executes it
 * synchronously on the calling thread, and sends both a non-2xx status and a transport IOException
 * through CsApiException.get. One instance exists per Vaadin session.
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
import su.obvaza.sales.v1.models.QueueByCashForTable;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class QueueByCashForTablesApiImpl implements Serializable, ReportSalesApi<QueueByCashForTable> {

    /**
     * Injected client whose methods return unexecuted Calls; this field is the only route these
     * wrappers use to reach the server.
     */
    @Autowired
    private QueueByCashForTablesApi queueByCashForTablesApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // execute blocks until the reply arrives, and a new Call is built on every invocation
            // because a Retrofit Call can run only once.
            Response<SimpleLong> result = queueByCashForTablesApi.count(body).execute();
            // Retrofit does not throw for HTTP error codes, so without this check an error reply
            // would come back as a null body.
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
            Response<InlineResponse200> result = queueByCashForTablesApi.export(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<QueueByCashForTable> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<QueueByCashForTable>> result = queueByCashForTablesApi.find(body, offset, size).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
