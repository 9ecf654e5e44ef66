/*
 * Turns the two ExchangeTypeId calls into blocking methods. Each one executes a new Call, throws
 * the CsApiException.get result on a non-2xx status or an IOException, and otherwise returns the
 * decoded body.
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
import su.obvaza.controlcenter.services.v2.models.ExchangeTypeId;

/**
 * Implements no CRUDApi interface, unlike the other wrappers, because only reads exist.
 */
@Component
@VaadinSessionScope
public class ExchangeTypeIdsApiImpl implements Serializable {

    /**
     * Retrofit proxy supplying the single-use Call objects.
     */
    @Autowired
    private ExchangeTypeIdsApi exchangeTypeIdsApi;

    public List<ExchangeTypeId> findAll() {
        List<ExchangeTypeId> result = null;
        try {
            Response<List<ExchangeTypeId>> execute = exchangeTypeIdsApi.findAll().execute();
            // Any status outside 200 to 299 ends the method with an exception, even when the
            // response has a body.
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            // May be null when a 2xx response carries no content.
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * The id is sent as the plain-text POST body.
     */
    public ExchangeTypeId get(String body) {
        ExchangeTypeId result = null;
        try {
            Response<ExchangeTypeId> execute = exchangeTypeIdsApi.get(body).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }
}
