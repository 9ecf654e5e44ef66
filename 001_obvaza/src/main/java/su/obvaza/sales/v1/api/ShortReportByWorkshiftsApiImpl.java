/*
 * Serves the short report by work shifts through ReportSalesApi and adds getExistDates, which asks
 * which dates hold data for a given filter. Every method takes the same path: build the Retrofit
 * Call on the injected proxy, run it synchronously, and return the body on a 2xx status. A failed
 * status throws CsApiException, and transport IOExceptions are wrapped the same way, so callers
 * handle one unchecked exception type. A Vaadin session holds one instance.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.sales.v1.ReportSalesApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.ShortReportByWorkshift;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class ShortReportByWorkshiftsApiImpl implements Serializable, ReportSalesApi<ShortReportByWorkshift> {

  @Autowired
  private ShortReportByWorkshiftsApi shortReportByWorkshiftsApi;

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      retrofit2.Response<SimpleLong> result = shortReportByWorkshiftsApi.count(filteredRequest).execute();
      // Non-2xx responses are converted before body() is touched, because Retrofit leaves body()
      // null for them and keeps the payload in errorBody().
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
      retrofit2.Response<InlineResponse200> result = shortReportByWorkshiftsApi.export(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<ShortReportByWorkshift> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
    try {
      retrofit2.Response<List<ShortReportByWorkshift>> result = shortReportByWorkshiftsApi.find(filteredRequest, offset, size).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  public List<LocalDate> getExistDates(FilteredRequest filteredRequest) {
    try {
      // The LocalDate list is decoded from the JSON reply. An empty list means no dates matched,
      // while a 204 reply yields null.
      retrofit2.Response<List<LocalDate>> result = shortReportByWorkshiftsApi.getExistDates(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

}
