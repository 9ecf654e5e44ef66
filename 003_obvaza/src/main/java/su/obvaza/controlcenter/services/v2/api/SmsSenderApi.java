/*
 * Declares a Retrofit endpoint that POSTs an SmsEntity as JSON to v2/sms/send and returns an
 * unexecuted Call for a SimpleBoolean reply.
 */
package su.obvaza.controlcenter.services.v2.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SmsEntity;

public interface SmsSenderApi {
  /**
   * отправка СМС
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/sms/send")
  Call<SimpleBoolean> sendSmsToGateway(@Body SmsEntity body);

}
