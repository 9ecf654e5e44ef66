/*
 * Gives blocking read access to log records through the injected LogRecordsApi proxy and also
 * forwards a CashConfigProperties request to it. Each method executes its Call synchronously and
 * converts non-2xx statuses and IOExceptions into CsApiException. Spring keeps one instance per
 * Vaadin session.
 */
package su.obvaza.controlcenter.services.v2.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.SimpleReadApi;
import su.obvaza.controlcenter.services.v2.models.CashConfigProperties;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.LogRecord;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class LogRecordsApiImpl implements Serializable, SimpleReadApi<LogRecord, String> {
  @Autowired
  private LogRecordsApi logRecordsApi;

  @Override
  public SimpleLong count(FilteredRequest request) {
    try {
      Response<SimpleLong> result = logRecordsApi.count(request).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * Only count and find come from SimpleReadApi, and this class has no findAll or get, so records
   * can be listed only through find.
   */
  @Override
  public List<LogRecord> find(FilteredRequest request, Integer offset, Integer size, String converterType) {
    try {
      Response<List<LogRecord>> result = logRecordsApi.find(request, offset, size, converterType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * This is not part of SimpleReadApi and returns nothing, so a normal return is the only sign
   * that the server accepted the properties.
   */
  public void generateCashConfig(CashConfigProperties request) {
    try {
      Response<Void> result = logRecordsApi.generateCashConfig(request).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

}
