/*
 * Provides search and count of log records through SimpleReadApi, plus the generateCashConfig
 * action, by executing LogRecordsApi Calls synchronously. A 2xx response yields its decoded body.
 * Any other status, or an IOException from the transport, is rethrown through CsApiException.get
 * as an unchecked exception, since no method declares throws.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.SimpleReadApi;
import su.obvaza.controlcenter.services.v2.models.CashConfigProperties;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.LogRecord;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class LogRecordsApiImpl implements SimpleReadApi<LogRecord, String>, Serializable {

    @Autowired
    private LogRecordsApi logRecordsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {

        try {
            Response<SimpleLong> result = logRecordsApi.count(body).execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    @Override
    public List<LogRecord> find(FilteredRequest body, Integer offset, Integer size, String converterType) {

        try {
            // A null offset, size or converterType is left out of the request URL.
            Response<List<LogRecord>> result = logRecordsApi.find(body, offset, size, converterType).execute();

            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void generateCashConfig(CashConfigProperties body) {

        try {
            Response<Void> result = logRecordsApi.generateCashConfig(body).execute();

            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

}
