/*
 * Wraps the Retrofit client for the sales-and-refunds-by-cashiers report so that it serves the
 * ReportSalesApi contract with blocking calls. Each method builds a Call on the injected proxy,
 * runs it with execute(), and returns the decoded body. Non-2xx statuses and I/O failures alike
 * are turned into CsApiException. One instance is kept per Vaadin session.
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
import su.obvaza.clickhouse.v1.models.SalesAndRefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class SalesAndRefundByCashiersApiImpl implements Serializable, ReportSalesApi<SalesAndRefundByCashier> {

  @Autowired
  private SalesAndRefundByCashiersApi salesAndRefundByCashiersApi;

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      retrofit2.Response<SimpleLong> result = salesAndRefundByCashiersApi.count(filteredRequest).execute();
      // isSuccessful() is true only for statuses 200 to 299. Any other status goes to
      // CsApiException with the full response instead of being read as a body.
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public InlineResponse200 export(FilteredRequest filteredRequest) {
    try {
      retrofit2.Response<InlineResponse200> result = salesAndRefundByCashiersApi.export(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<SalesAndRefundByCashier> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
    try {
      // Retrofit leaves a null offset or size out of the query string, so passing null for both
      // sends no paging parameters.
      retrofit2.Response<List<SalesAndRefundByCashier>> result = salesAndRefundByCashiersApi.find(filteredRequest, offset, size).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

}
