/*
 * Common contract for report services that count, export and page through rows of type T, all
 * selected by the same FilteredRequest filter.
 */
package su.obvaza.clickhouse.v1;

import java.util.List;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface ReportClickhouseApi<T> {

    SimpleLong count(FilteredRequest body);

    InlineResponse200 export(FilteredRequest body);

    List<T> find(FilteredRequest body, Integer offset, Integer size);

}
