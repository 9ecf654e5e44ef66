/*
 * Shared contract for report services over rows of type T: count what a filtered request matches,
 * export it, or fetch one page by offset and size.
 */
package su.obvaza.sales.v1;

import java.util.List;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface ReportSalesApi<T> {
    
    
    SimpleLong count(FilteredRequest body);
    
    InlineResponse200 export(FilteredRequest body);
    
    List<T> find(FilteredRequest body, Integer offset, Integer size);
    
    
}
