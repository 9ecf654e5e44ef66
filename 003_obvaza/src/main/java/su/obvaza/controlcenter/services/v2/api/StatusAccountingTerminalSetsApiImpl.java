/*
 * Exposes the status-set lookup as a blocking call on a Spring component and maps HTTP and I/O
 * failures to CsApiException.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.StatusAccountingTerminalSet;

@Component
@VaadinSessionScope
public class StatusAccountingTerminalSetsApiImpl implements Serializable {

	@Autowired
    private StatusAccountingTerminalSetsApi statusAccountingTerminalSetsApi;
    
	/**
	 * body is the id string. execute() blocks until the reply arrives, and a status outside 200 to
	 * 299 or an IOException becomes a CsApiException. Otherwise the decoded set is returned, and
	 * it may be null for a 204 reply.
	 */
	public StatusAccountingTerminalSet get(String body) {
		try {
			Response<StatusAccountingTerminalSet> result = statusAccountingTerminalSetsApi.get(body).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}
}
