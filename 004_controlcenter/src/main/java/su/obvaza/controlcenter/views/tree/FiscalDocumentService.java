/*
 * Looks up a receipt for a fiscal document and, when the lookup succeeds, turns it into rendered
 * content for display. getRecieptFromFns first sends the document's fiscal details to the sales
 * document API, together with three settings read from the properties API. Any API failure becomes
 * an AbortedLongOperationException carrying a user-facing message chosen from the HTTP status and
 * the error text. A receipt in state OK is serialized to JSON and posted to the renderer URL, and
 * the response text becomes the content. In any other state the receipt's description is kept, and
 * two known English messages are replaced with Russian ones.
 */
package su.obvaza.controlcenter.views.tree;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vaadin.ui.UI;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import su.obvaza.controlcenter.clara.AbortedLongOperationException;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.sales.v1.api.DocumentApiImpl;
import su.obvaza.sales.v1.models.CashDocument;
import su.obvaza.sales.v1.models.Document;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.sales.v1.models.FiscalDocument;
import su.obvaza.clickhouse.v1.models.StateType;

/**
 * Request scope without a scoped proxy gives each HTTP request its own instance, so the field
 * initializer below runs once per request.
 */
@Service
@Scope(proxyMode = ScopedProxyMode.NO, scopeName = "request")
public class FiscalDocumentService {

    private static final Logger log = LoggerFactory.getLogger(FiscalDocumentService.class);

    /**
     * This is evaluated when each instance is created, using the UI current at that moment, so
     * each instance uses the prefix of the page it was created for. Creation needs a current UI
     * on the calling thread; the render itself runs on a worker thread, which has none.
     */
    private final String urlSaleRenderer =
            ProxyUtils.getPrefix(UI.getCurrent().getPage().getLocation())
                    + "/receipt-image/v1/renderReceiptAsImage";

    @Autowired
    private DocumentApiImpl documentApiImpl;

    /**
     * Supplies the master token and retry settings, which are read again on every lookup.
     */
    @Autowired
    private PropertiesApiImpl properties;

    /**
     * Runs the lookup and then the render; a lookup failure leaves as
     * AbortedLongOperationException and no render is attempted.
     */
    public StatusReceivedReceipt getRecieptFromFns(Document document, FiscalDocument fiscalDocument) {
        final CashDocument cashDocument = getCashDocument(document, fiscalDocument);
        return getDrownCheck(cashDocument);
    }

    private CashDocument getCashDocument(Document document, FiscalDocument fiscalDocument) {
        // The settings travel as plain strings inside the filter map, next to the document fields.
        final String masterToken = properties.getStringProperty("FNS_MASTER_TOKEN_SETTING");
        final String attemptsAmount = properties.getStringProperty("FNS_ATTEMPTS_AMOUNT_SETTING");
        final String attemptsPeriodicity = properties.getStringProperty("FNS_ATTEMPTS_PERIODICITY_SETTING");
        final FilteredRequest requestForFindReceipt = new FilteredRequest();
        final Map<String, Object> filterForFindReceipt = new HashMap<>();
        // HashMap accepts null values, so a missing fiscal field is sent as a null-valued key
        // rather than being dropped.
        filterForFindReceipt.put("fdnumber", fiscalDocument.getFdNumber());
        filterForFindReceipt.put("fnnumber", fiscalDocument.getFnNumber());
        filterForFindReceipt.put("fndate", fiscalDocument.getFnDate());
        filterForFindReceipt.put("doctype", document.getDoctype());
        filterForFindReceipt.put("fiscalsign", fiscalDocument.getFiscalSign());
        filterForFindReceipt.put("docsum", fiscalDocument.getSum());
        filterForFindReceipt.put("masterToken", masterToken);
        filterForFindReceipt.put("attemptsAmount", attemptsAmount);
        filterForFindReceipt.put("attemptsPeriodicity", attemptsPeriodicity);

        requestForFindReceipt.setFilter(filterForFindReceipt);
        try {
            return documentApiImpl.findReceipt(requestForFindReceipt);
        } catch (CsApiException ex) {
            final ErrorMessageExtractor extractor = new ErrorMessageExtractor(ex);

            throw new AbortedLongOperationException(extractor.getRuMessage());
        }
    }

    /**
     * Builds a new OkHttpClient on each call and returns a string in every case: the body on a 2xx
     * status, a fixed unavailable text on any other status, and a fixed internal-error text after
     * logging any exception.
     */
    private static String sendPostRequest(String requestUrl, String payload) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), payload))
                .url(requestUrl)
                .build();
        final Call call = okHttpClient.newCall(request);

        // Try-with-resources closes the body and the response even when reading the body throws.
        try(Response response = call.execute(); ResponseBody body = response.body();) {
            if (response.isSuccessful()) {
                return body.string();
            } else {
                return "Сервис не доступен";
            }
        } catch (Exception ex) {
            log.error("Error request {}", requestUrl, ex);
        }
        return "Внутренняя ошибка";
    }

    /**
     * With state OK and a non-null description, the content is whatever sendPostRequest returns;
     * with state ERROR and description "Master token not found", the content is that description,
     * which the StatusReceivedReceipt constructor then translates.
     */
    private StatusReceivedReceipt getDrownCheck(CashDocument cashDocument) {
        String drownCheck = "";

        // Either value missing means no render: the state, possibly null, is returned with empty
        // content.
        if (cashDocument.getDesc() == null || cashDocument.getStateType() == null) {
            return new StatusReceivedReceipt(cashDocument.getStateType(), "");
        }
        // The description is the fallback content if JSON serialization fails in the OK branch.
        drownCheck = cashDocument.getDesc();
        if (cashDocument.getStateType() == StateType.OK) {


            final ObjectMapper objectMapper = new ObjectMapper();
            try {
                drownCheck = sendPostRequest(urlSaleRenderer, objectMapper.writeValueAsString(cashDocument));
            } catch (JsonProcessingException e) {
                log.error("Error while mapping cashDocument with documentId {}", cashDocument.getDocumentId(), e);
            }
        }
        return new StatusReceivedReceipt(cashDocument.getStateType(), drownCheck);
    }

    /**
     * Immutable pair of lookup state and display content; translation happens once, in the
     * constructor.
     */
    public static class StatusReceivedReceipt {

        private final StateType status;
        private final String content;

        public StatusReceivedReceipt(StateType status, String content) {
            this.status = status;
            // Matching is exact and case-sensitive, and it tolerates null content because the
            // literal is the receiver of equals.
            if ("You must enter MASTER_TOKEN received from FNS".equals(content)) {
                this.content = "Вы должны указать в настройках мастер токен полученный от ФНС";
            } else if ("Master token not found".equals(content)) {
                this.content = "Мастер токен не был передан";
            } else {
                this.content = content;
            }
        }

        public StateType getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Maps a CsApiException to a Russian message for the user.
     */
    private static class ErrorMessageExtractor {
        private final CsApiException exception;

        public ErrorMessageExtractor(final CsApiException exception) {
            this.exception = exception;
        }

        public String getRuMessage() {
            // Only a 500 response has its text inspected. Any other status, 404 for example, gets
            // the generic message whatever the text says. The two checks below run in order, and
            // the first match wins.
            if (exception.getHttpStatus() != HttpStatus.INTERNAL_SERVER_ERROR) {
                return "Ошибка при запросе чека с кассового сервера";
            }

            if (exception.getFormattedMessage().contains("Доступ к сервису для переданного IP, запрещен")) {
                return "Доступ к сервису для переданного IP запрещен";
            }

            if (exception.getFormattedMessage().contains("Error in Auth Request")) {
                return "Ошибка авторизации. Проверьте свой мастер токен";
            }

            return "Ошибка при получении чека";
        }
    }
}
