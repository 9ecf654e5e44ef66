/*
 * Turns the Retrofit licence calls into blocking methods that either return the decoded reply or
 * throw. Each method executes its Call on the calling thread and returns the body when the HTTP
 * status is 2xx. Otherwise it builds a CsApiException from the Response, and an IOException from
 * execute goes through the other overload of the same factory. Spring keeps one instance per
 * Vaadin session, and the injected Retrofit proxy is its only state.
 */
package su.obvaza.controlcenter.services.v2.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.Body;
import su.obvaza.controlcenter.services.v2.models.ExtendedLicenceResponse;
import su.obvaza.controlcenter.services.v2.models.LicenceExpDateResult;
import su.obvaza.controlcenter.services.v2.models.LicenceResponse;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;

@Component
@VaadinSessionScope
public class LicenceResponsesApiImpl implements Serializable {
  /**
   * Spring injects this proxy for LicenceResponsesApi, so an instance created with new has a null
   * field and every method fails with a NullPointerException.
   */
  @Autowired
  private LicenceResponsesApi licenceResponsesApi;

  public SimpleBoolean checkLicenceIsExists() {
    try {
      Response<SimpleBoolean> result = licenceResponsesApi.checkLicenceIsExists().execute();
      // Retrofit returns a non-2xx reply as a normal Response rather than as an IOException, so it
      // must be checked here. The thrown CsApiException is unchecked, since no method declares a
      // throws clause, so the catch below lets it pass.
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      // This can be null even on success, for example on a 204 or 205 reply, so callers must check
      // before using it.
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public LicenceExpDateResult getExpirationDate() {
    try {
      Response<LicenceExpDateResult> result = licenceResponsesApi.getExpirationDate().execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public String getHardwareId() {
    try {
      Response<String> result = licenceResponsesApi.getHardwareId().execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public String getLastValidHardwareId() {
    try {
      Response<String> result = licenceResponsesApi.getLastValidHardwareId().execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public ExtendedLicenceResponse getLicenceValidationStatus() {
    try {
      Response<ExtendedLicenceResponse> result = licenceResponsesApi.getLicenceValidationStatus().execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public LicenceResponse getOnlineLicence(String contragentId) {
    try {
      Response<LicenceResponse> result = licenceResponsesApi.getOnlineLicence(contragentId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public LicenceResponse putLicence(Body body) {
    try {
      Response<LicenceResponse> result = licenceResponsesApi.putLicence(body).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

}
