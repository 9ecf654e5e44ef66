/*
 * Wraps AccountingTerminalIdCreationInfosApi as a Spring component implementing
 * ReadApi<AccountingTerminalIdCreationInfo, String>. Each of its four methods runs the Retrofit
 * call synchronously with execute(). A non-2xx response or an IOException is converted into
 * whatever CsApiException.get returns and thrown; otherwise the decoded body is returned. No state
 * is kept besides the injected client, so the calls are independent of each other.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.ReadApi;
import su.obvaza.controlcenter.services.v2.models.AccountingTerminalIdCreationInfo;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class AccountingTerminalIdCreationInfosApiImpl implements Serializable, ReadApi<AccountingTerminalIdCreationInfo, String> {
  /**
   * Spring injects the Retrofit proxy that performs the HTTP requests.
   */
  @Autowired
  private AccountingTerminalIdCreationInfosApi accountingTerminalIdCreationInfosApi;
  
  @Override
  public SimpleLong count(FilteredRequest body) {
    try {
      var result = accountingTerminalIdCreationInfosApi.count(body).execute();
      if(!result.isSuccessful()) {
        // Retrofit leaves body() null on error statuses, so the response itself is handed over for
        // conversion.
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<AccountingTerminalIdCreationInfo> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
    try {
      // Null paging arguments are dropped from the query string by Retrofit rather than sent as
      // empty values.
      var result = accountingTerminalIdCreationInfosApi.find(body, offset, size, converterType).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<AccountingTerminalIdCreationInfo> findAll() {
    try {
      // This is the only listing here without paging, so the whole result arrives in one response.
      var result = accountingTerminalIdCreationInfosApi.findAll().execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public AccountingTerminalIdCreationInfo get(String body) {
    try {
      // On a successful response with no content, this returns null instead of throwing.
      var result = accountingTerminalIdCreationInfosApi.get(body).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
}
