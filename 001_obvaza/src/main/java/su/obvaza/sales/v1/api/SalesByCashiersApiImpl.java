/*
 * Exposes the sales-by-cashiers report through ReportSalesApi by running each Retrofit call
 * synchronously on the calling thread. count, export and find share one path: execute, reject any
 * status outside 2xx, and return the body. Error replies and network IOExceptions both leave as
 * CsApiException, so no checked exception reaches callers. Vaadin session scope gives each session
 * its own instance.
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
import su.obvaza.clickhouse.v1.models.SalesByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class SalesByCashiersApiImpl implements Serializable, ReportSalesApi<SalesByCashier> {

  @Autowired
  private SalesByCashiersApi salesByCashiersApi;

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      // A Retrofit Call may be executed only once, but a fresh Call is built on every invocation,
      // so repeated counts work.
      retrofit2.Response<SimpleLong> result = salesByCashiersApi.count(filteredRequest).execute();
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
      retrofit2.Response<InlineResponse200> result = salesByCashiersApi.export(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<SalesByCashier> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
    try {
      // With offset 20 and size 10, the request becomes v1/salesByCashiers/find?offset=20&size=10,
      // with the filter as the JSON body.
      retrofit2.Response<List<SalesByCashier>> result = salesByCashiersApi.find(filteredRequest, offset, size).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

}
