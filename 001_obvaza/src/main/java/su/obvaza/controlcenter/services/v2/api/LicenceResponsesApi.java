/*
 * Declares the licence service's HTTP endpoints as a Retrofit interface. Each method only builds a
 * Call, and no request is sent until that Call is executed or enqueued. The paths are relative, so
 * they resolve against the base URL of the Retrofit instance that creates the proxy. Every call is
 * a GET except putLicence, which sends its Body as JSON with a PUT.
 */
package su.obvaza.controlcenter.services.v2.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.Body;
import su.obvaza.controlcenter.services.v2.models.ExtendedLicenceResponse;
import su.obvaza.controlcenter.services.v2.models.LicenceExpDateResult;
import su.obvaza.controlcenter.services.v2.models.LicenceResponse;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;

/**
 * Both String-returning calls need a converter on the Retrofit instance that can turn a response
 * body into a String.
 */
public interface LicenceResponsesApi {
  /**
   * @return Call&lt;SimpleBoolean&gt;
   */
  @GET("v2/licence/isExists")
  Call<SimpleBoolean> checkLicenceIsExists();

  /**
   * @return Call&lt;LicenceExpDateResult&gt;
   */
  @GET("v2/licence/getExpirationDate")
  Call<LicenceExpDateResult> getExpirationDate();

  /**
   * @return Call&lt;String&gt;
   */
  @GET("v2/licence/getHardwareId")
  Call<String> getHardwareId();

  /**
   * @return Call&lt;String&gt;
   */
  @GET("v2/licence/getLastValidHardwareId")
  Call<String> getLastValidHardwareId();

  /**
   * @return Call&lt;ExtendedLicenceResponse&gt;
   */
  @GET("v2/licence/getLicenceValidationStatus")
  Call<ExtendedLicenceResponse> getLicenceValidationStatus();

  /**
   * @param contragentId contragent identifier
   * @return Call&lt;LicenceResponse&gt;
   */
  @GET("v2/licence/getOnlineLicence")
  Call<LicenceResponse> getOnlineLicence(
          @Query("contragentId") String contragentId
  );

  /**
   * @param body licence body
   * @return Call&lt;LicenceResponse&gt;
   */
  @Headers({
          "Content-Type:application/json"
  })
  @PUT("v2/licence/putLicence")
  Call<LicenceResponse> putLicence(@retrofit2.http.Body Body body);

}
