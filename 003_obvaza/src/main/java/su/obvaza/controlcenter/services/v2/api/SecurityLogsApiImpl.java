/*
 * Turns the Retrofit security-log search into a blocking call that returns a plain list. The
 * request runs on the calling thread. A non-2xx status, or an IOException from the transport, is
 * rethrown as the unchecked exception that CsApiException.get builds.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.SecurityLog;

@Component
@VaadinSessionScope
public class SecurityLogsApiImpl implements Serializable {

  @Autowired
  private SecurityLogsApi securityLogsApi;

  public List<SecurityLog> findSecurityLog(String storeId, OffsetDateTime dateFrom, OffsetDateTime dateTo, List<String> cashierCodes, List<Integer> opcodes, Integer page, Integer size) {
    try {
      // Retrofit leaves null page, size, cashierCodes or opcodes out of the URL, and sends each
      // list element as its own repeated parameter, for example opcodes=3&opcodes=7.
      Response<List<SecurityLog>> result = securityLogsApi.findSecurityLog(storeId, dateFrom, dateTo, cashierCodes, opcodes, page, size).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
}
