/*
 * Serves the stuck-pending-check report through ReportClickhouseApi by turning a filter map into
 * query parameters for StuckPendingCheckApi. Calls run synchronously, and a non-success response
 * or an I/O error becomes an unchecked CsApiException. find pages the full list in memory, and
 * export always throws.
 */
package su.obvaza.controlcenter.services.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.models.DateFilter;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v1.models.PendingCheck;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class StuckPendingCheckApiImpl implements ReportClickhouseApi<PendingCheck> {

    @Autowired
    private StuckPendingCheckApi api;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // The filter must hold "storeCode", which is sent via toString, and "timeEnd" as a
            // DateFilter with both bounds set. A missing key ends in NullPointerException and
            // another type in ClassCastException. Only the ISO date part of each bound is sent.
            Response<SimpleLong> result = api.count(body.getFilter().get("storeCode").toString(),
                    ((DateFilter) body.getFilter().get("timeEnd")).getFrom().format(DateTimeFormatter.ISO_LOCAL_DATE),
                    ((DateFilter) body.getFilter().get("timeEnd")).getTo().format(DateTimeFormatter.ISO_LOCAL_DATE)
            ).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        throw new UnsupportedOperationException("Export does not supported for the report");
    }

    @Override
    public List<PendingCheck> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<PendingCheck>> result = api.find(body.getFilter().get("storeCode").toString(),
                    ((DateFilter) body.getFilter().get("timeEnd")).getFrom().format(DateTimeFormatter.ISO_LOCAL_DATE),
                    ((DateFilter) body.getFilter().get("timeEnd")).getTo().format(DateTimeFormatter.ISO_LOCAL_DATE)
            ).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // The request carries no offset or size, so each page downloads every matching row
            // before it is cut here.
            return page(result.body(), offset, size);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Clamps offset to [0, items.size()], adds size in long arithmetic to avoid int overflow, then
     * caps at items.size(). A null size reads to the end, and a negative size gives an empty page.
     * With 10 items, offset 8 and size 5 give items 8 to 9, and offset 15 gives an empty list.
     */
    private static <T> List<T> page(List<T> items, Integer offset, Integer size) {
        if (items == null) {
            return null;
        }
        int from = offset == null ? 0 : Math.min(Math.max(offset, 0), items.size());
        int to = size == null ? items.size() : (int) Math.min((long) from + Math.max(size, 0), items.size());
        return items.subList(from, to);
    }
}
