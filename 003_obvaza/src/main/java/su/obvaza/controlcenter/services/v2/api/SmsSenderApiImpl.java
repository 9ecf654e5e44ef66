/*
 * Turns the SMS Retrofit client into a Spring component that sends synchronously and reports
 * failures as CsApiException.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SmsEntity;

@Component
@VaadinSessionScope
public class SmsSenderApiImpl implements Serializable {

	@Autowired
    private SmsSenderApi smsSenderApi;
    
	/**
	 * Blocks until the gateway answers. A status outside 200 to 299 or an IOException is rethrown
	 * through CsApiException.get. Otherwise the SimpleBoolean body is returned, and it is null for
	 * a 204 reply.
	 */
	public SimpleBoolean sendSmsToGateway(SmsEntity body) {
		try {
			Response<SimpleBoolean> result = smsSenderApi.sendSmsToGateway(body).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}
}
