/*
 * Connects the storno-by-positions report to ReportSalesApi through a blocking Retrofit client.
 * Each of count, export and find sends the FilteredRequest as a JSON POST body, waits for the
 * reply, and returns its decoded body. Any non-2xx status or IOException is rethrown as the
 * unchecked CsApiException. The bean is Serializable, with one instance per Vaadin session.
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
import su.obvaza.sales.v1.models.StornoByPosition;

@Component
@VaadinSessionScope
public class StornoByPositionsApiImpl implements Serializable, ReportSalesApi<StornoByPosition> {

  @Autowired
  private StornoByPositionsApi stornoByPositionsApi;

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      retrofit2.Response<SimpleLong> result = stornoByPositionsApi.count(filteredRequest).execute();
      if (!result.isSuccessful()) {
        // The whole Response goes to CsApiException.get, not just the status code, so both the
        // status and the error payload are available to it.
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
      // export returns the InlineResponse200 as decoded, with no check on its content. A null body
      // from a 204 reply passes straight through to the caller.
      retrofit2.Response<InlineResponse200> result = stornoByPositionsApi.export(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<StornoByPosition> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
    try {
      retrofit2.Response<List<StornoByPosition>> result = stornoByPositionsApi.find(filteredRequest, offset, size).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

}
