/*
 * Adapts the Retrofit exchange type endpoints to CRUDApi with blocking calls. Each method obtains
 * a new Call from the proxy and runs execute() on the caller's thread. A non-2xx status is turned
 * into the exception from CsApiException.get, and an IOException is routed through the same
 * factory. So a caller either receives the decoded body, possibly null, or an exception. The
 * methods share only the injected proxy and need no call order.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Session-scoped component, through VaadinSessionScope, whose id type is String, matching the
 * text/plain id bodies of delete and get.
 */
@Component
@VaadinSessionScope
public class ExchangeTypesApiImpl implements Serializable, CRUDApi<ExchangeType, String> {

    /**
     * Injected Retrofit proxy; a Call it returns can be executed only once, so each method asks
     * for a new one.
     */
    @Autowired
    private ExchangeTypesApi exchangeTypesApi;

    @Override
    public SimpleString add(ExchangeType body) {
        SimpleString result = null;
        try {
            Response<SimpleString> execute = exchangeTypesApi.add(body).execute();
            // Statuses outside 200 to 299 are reported as exceptions built from the response
            // instead of a result.
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            // A 204 or other empty 2xx response leaves body() null, and that null is returned.
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Returns the count wrapped in SimpleLong, which can be null on an empty body.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        SimpleLong result = null;
        try {
            Response<SimpleLong> execute = exchangeTypesApi.count(body).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Success shows only as returning without an exception; the id is posted as plain text.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> execute = exchangeTypesApi.delete(body).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Null offset, size or converterType are omitted from the URL; offset 0 with size 50 sends
     * ?offset=0&size=50.
     */
    @Override
    public List<ExchangeType> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        List<ExchangeType> result = null;
        try {
            Response<List<ExchangeType>> execute = exchangeTypesApi.find(body, offset, size, converterType).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    @Override
    public List<ExchangeType> findAll() {
        // No initializer is needed, since every path either assigns result or throws before the
        // return.
        List<ExchangeType> result;
        try {
            Response<List<ExchangeType>> execute = exchangeTypesApi.findAll().execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Same paging rules as find, but field replaces converterType and items decode as
     * ComplexMapObject.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        List<ComplexMapObject> result;
        try {
            Response<List<ComplexMapObject>> execute = exchangeTypesApi.findFieldMap(body, offset, size, field).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * GET whose only inputs are the field and value query parameters; a null one is skipped.
     */
    @Override
    public List<ExchangeType> findUsed(String field, String value) {
        List<ExchangeType> result;
        try {
            Response<List<ExchangeType>> execute = exchangeTypesApi.findUsed(field, value).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Fetches one record by posting its id as a text/plain body.
     */
    @Override
    public ExchangeType get(String body) {
        ExchangeType result;
        try {
            Response<ExchangeType> execute = exchangeTypesApi.get(body).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Sends the candidate ExchangeType as JSON plus field and value in the query string.
     */
    @Override
    public SimpleBoolean isUnique(ExchangeType body, String field, String value) {
        SimpleBoolean result;
        try {
            Response<SimpleBoolean> execute = exchangeTypesApi.isUnique(body, field, value).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            result = execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
        return result;
    }

    /**
     * Each element of ids and fields becomes its own query parameter, so ids [x, y] yields
     * ids=x&ids=y.
     */
    @Override
    public void multiUpdate(ExchangeType body, List<String> ids, List<String> fields) {
        try {
            Response<Void> execute = exchangeTypesApi.multiUpdate(body, ids, fields).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * PUT of UpdateContent as JSON; fields expands into repeated query parameters.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> execute = exchangeTypesApi.update(body, fields).execute();
            if (!execute.isSuccessful()) {
                throw CsApiException.get(execute);
            }
            execute.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
