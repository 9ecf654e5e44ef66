/*
 * Runs the unreadable-barcodes report requests through ReportSalesApi with blocking Retrofit
 * calls. For count, export and find, the injected proxy builds a POST with the filter as JSON,
 * execute() waits for the reply, and the decoded body is returned. Statuses outside 200 to 299 and
 * transport IOExceptions are both thrown as CsApiException. Vaadin keeps one instance per session.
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
import su.obvaza.clickhouse.v1.models.UnreadableBarcode;

@Component
@VaadinSessionScope
public class UnreadableBarcodesApiImpl implements Serializable, ReportSalesApi<UnreadableBarcode> {

  @Autowired
  private UnreadableBarcodesApi unreadableBarcodesApi;

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      // SimpleLong is decoded from the JSON reply. count takes no offset or size, so the total
      // depends only on the filter.
      retrofit2.Response<SimpleLong> result = unreadableBarcodesApi.count(filteredRequest).execute();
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
      retrofit2.Response<InlineResponse200> result = unreadableBarcodesApi.export(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<UnreadableBarcode> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
    try {
      // Paging values are not checked here, so a size of 0 or a negative offset reaches the server
      // unchanged.
      retrofit2.Response<List<UnreadableBarcode>> result = unreadableBarcodesApi.find(filteredRequest, offset, size).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

}
