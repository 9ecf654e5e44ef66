/*
 * Turns the sums-by-cash-documents report endpoints into synchronous ReportSalesApi methods. A
 * request in count, export or find goes through the injected Retrofit proxy and is executed on the
 * caller's thread. The decoded body is returned only for 2xx statuses; HTTP errors and I/O
 * failures both surface as CsApiException. There is one instance per Vaadin session.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.sales.v1.ReportSalesApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.SumCashDocument;

@Component
@VaadinSessionScope
public class SumCashDocumentsApiImpl implements Serializable, ReportSalesApi<SumCashDocument> {

  @Autowired
  private SumCashDocumentsApi sumCashDocumentsApi;

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      // count and find take the same FilteredRequest. For example, a count of 45 with size 20
      // needs find at offsets 0, 20 and 40 to fetch every record.
      retrofit2.Response<SimpleLong> result = sumCashDocumentsApi.count(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      // An IOException from execute() covers network failures and timeouts. Wrapping it keeps the
      // method free of a throws clause.
      throw CsApiException.get(e);
    }
  }

  @Override
  public InlineResponse200 export(FilteredRequest filteredRequest) {
    try {
      retrofit2.Response<InlineResponse200> result = sumCashDocumentsApi.export(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<SumCashDocument> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
    try {
      retrofit2.Response<List<SumCashDocument>> result = sumCashDocumentsApi.find(filteredRequest, offset, size).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

}
