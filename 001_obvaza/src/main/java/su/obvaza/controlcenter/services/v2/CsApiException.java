/*
 * Turns failed calls to the remote REST service into one unchecked exception that carries the HTTP
 * status, a user-facing message and an access-denied flag. The Response factory reads the error
 * body and builds the message from known JSON keys, or falls back to a shortened raw body; any
 * failure while reading is handed to the Exception factory.
 */
package su.obvaza.controlcenter.services.v2;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.net.SocketTimeoutException;
import java.nio.file.AccessDeniedException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

import retrofit2.Response;

public class CsApiException extends RuntimeException {

    private HttpStatus httpStatus;
    private String formattedMessage;
    private boolean isAccessDenied;

    private CsApiException(String message) {
        super(message);
    }

    public static CsApiException get(Response response) {
        try {
            // The error body can be read only once, so it is kept in a local for both the raw
            // message and the parse.
            String errorBody = response.errorBody().string();
            CsApiException csApiException = new CsApiException(String.format("Exception on server api: status %s: %s", response.code(), errorBody));
            // HttpStatus.valueOf throws for codes outside its enum, which sends control to the
            // outer catch and drops the status.
            csApiException.httpStatus = HttpStatus.valueOf(response.code());
            try {
                JsonObject jsonBody = Json.parse(errorBody);

                StringBuffer messageBuffer = new StringBuffer();
                if (jsonBody.hasKey("errorClassName")) {
                    String errorClassName = jsonBody.getString("errorClassName");
                    if (errorClassName.equals(AccessDeniedException.class.getSimpleName())) {
                        csApiException.isAccessDenied = true;
                    }
                    messageBuffer.append("Класс ошибки: ").append(errorClassName).append("\n");
                }
                if (jsonBody.hasKey("url")) {
                    messageBuffer.append("Путь запроса: ").append(jsonBody.getString("url")).append("\n");
                }
                if (jsonBody.hasKey("message")) {
                    messageBuffer.append("Сообщение от сервера: ").append(jsonBody.getString("message")).append("\n");
                }

                csApiException.formattedMessage = messageBuffer.toString();
            } catch (Exception e) {
                // A body that is not a JSON object ends here; abbreviate keeps at most 500
                // characters, ellipsis included.
                csApiException.formattedMessage = StringUtils.abbreviate(errorBody, 500);
            }
            return csApiException;
        } catch (Exception e) {
            return get(e);
        }

    }

    public static CsApiException get(Exception e) {
        CsApiException exception = new CsApiException(e.getMessage());
        exception.formattedMessage = e.getMessage();
        // A timeout replaces the message with a fixed Russian notice; httpStatus stays null on
        // this path.
        if (e instanceof SocketTimeoutException) {
            exception.formattedMessage = "Превышен установленный лимит времени на запрос.";
        }
        return exception;
    }

    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public String getFormattedMessage() {
        return formattedMessage;
    }

    public boolean isAccessDenied() {
        return isAccessDenied;
    }
}
