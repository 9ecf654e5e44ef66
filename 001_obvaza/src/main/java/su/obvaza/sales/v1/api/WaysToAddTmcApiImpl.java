/*
 * Maps the ways-to-add-TMC report endpoints onto ReportSalesApi as synchronous calls. count,
 * export and find each execute one fresh Retrofit Call and return its body on a 2xx status. Failed
 * statuses and I/O errors are both rethrown as CsApiException, so callers never receive a raw
 * Retrofit Response. The instance is scoped to a Vaadin session.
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
import su.obvaza.clickhouse.v1.models.WaysToAddTmc;

@Component
@VaadinSessionScope
public class WaysToAddTmcApiImpl implements Serializable, ReportSalesApi<WaysToAddTmc> {

  /**
   * Spring injects this proxy when the bean is created. The methods assume it is set and make no
   * null check.
   */
  @Autowired
  private WaysToAddTmcApi waysToAddTmcApi;

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      retrofit2.Response<SimpleLong> result = waysToAddTmcApi.count(filteredRequest).execute();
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
      retrofit2.Response<InlineResponse200> result = waysToAddTmcApi.export(filteredRequest).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<WaysToAddTmc> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
    try {
      retrofit2.Response<List<WaysToAddTmc>> result = waysToAddTmcApi.find(filteredRequest, offset, size).execute();
      if (!result.isSuccessful()) {
        // A 404 or 500 reply, for example, ends here: the method throws rather than returning an
        // empty list.
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

}
