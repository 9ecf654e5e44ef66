/*
 * Wraps failures of remote API calls in one unchecked exception that carries an HTTP status, a
 * message for display and a timeout flag. Instances come only from the two static get factories.
 * The Response factory builds from an error reply and falls back to the Exception factory whenever
 * reading that reply fails, so callers always receive a CsApiException.
 */
package su.obvaza.controlcenter.services.v2;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.net.SocketTimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

import retrofit2.Response;

public class CsApiException extends RuntimeException {
	private HttpStatus httpStatus;
	private String formattedMessage;

	private boolean isTimeoutException;

	private CsApiException(String message) {
		super(message);
	}

	public static CsApiException get(Response response) {
		try {
			String errorBody = response.errorBody().string();
			CsApiException csApiException = new CsApiException(
					String.format("Exception on server api: status %s: %s", response.code(), errorBody));
			// HttpStatus.valueOf throws for a code it does not define; the outer catch then
			// rebuilds through get(Exception), so that instance has no status.
			csApiException.httpStatus = HttpStatus.valueOf(response.code());
			// A JSON body adds one labelled line for each of errorClassName, url and message that
			// is present, so JSON with none of these keys leaves formattedMessage empty.
			try {
				JsonObject jsonBody = Json.parse(errorBody);
				StringBuffer messageBuffer = new StringBuffer();
				if (jsonBody.hasKey("errorClassName"))
					messageBuffer.append("Класс ошибки: ").append(jsonBody.getString("errorClassName")).append("\n");
				if (jsonBody.hasKey("url"))
					messageBuffer.append("Путь запроса: ").append(jsonBody.getString("url")).append("\n");
				if (jsonBody.hasKey("message"))
					messageBuffer.append("Сообщение от сервера: ").append(jsonBody.getString("message")).append("\n");
				csApiException.formattedMessage = messageBuffer.toString();
			} catch (Exception e) {
				// A body that is not a JSON object is shown raw, cut by abbreviate to at most 500
				// characters.
				csApiException.formattedMessage = StringUtils.abbreviate(errorBody, 500);
			}
			return csApiException;
		} catch (Exception e) {
			return CsApiException.get(e);
		}
	}

	public static CsApiException get(Exception e) {
		CsApiException exception = new CsApiException(e.getMessage());
		exception.formattedMessage = e.getMessage();
		// httpStatus stays null for every instance built here; a timeout swaps the cause's message
		// for a fixed one and sets the flag.
		if (e instanceof SocketTimeoutException) {
			exception.formattedMessage = "Превышен установленный лимит времени на запрос.";
			exception.isTimeoutException = true;
		}
		return exception;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

	public String getFormattedMessage() {
		return formattedMessage;
	}

	public boolean isTimeoutException() {
		return isTimeoutException;
	}
}
