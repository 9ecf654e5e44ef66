/*
 * Exposes the read-only audit endpoints of AuditsApi as blocking methods for ReadApi<Audit,
 * String>. Each method executes its Retrofit call synchronously and returns the decoded body on a
 * 2xx reply. Otherwise it throws CsApiException, built from the response for a non-2xx code or
 * from the IOException when the request itself fails. findPage offers cursor-based paging beside
 * the offset-based find.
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
import su.obvaza.controlcenter.services.v2.ReadApi;
import su.obvaza.controlcenter.services.v2.models.Audit;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class AuditsApiImpl implements Serializable, ReadApi<Audit, String> {

    /**
     * Retrofit proxy for the v2/audits endpoints. The class holds no other state, so every method
     * call goes to the server.
     */
    @Autowired
    private AuditsApi auditsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = auditsApi.count(body).execute();
            // CsApiException is unchecked, since no method declares it, so this throw skips the
            // IOException handler below.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            // body() is null when a 2xx reply has no content, so callers must handle null as well
            // as a count.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Audit> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // offset and size pass through unchecked, and Retrofit drops a null value from the
            // query.
            final Response<List<Audit>> result = auditsApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Audit> findAll() {
        try {
            // Fetches every audit in one reply, with no filter or limit.
            final Response<List<Audit>> result = auditsApi.findAll().execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            final Response<List<ComplexMapObject>> result = auditsApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<Audit> findUsed(String field, String value) {
        try {
            final Response<List<Audit>> result = auditsApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Audit get(String body) {
        try {
            // The id is sent as the plain-text request body, as AuditsApi declares.
            final Response<Audit> result = auditsApi.get(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * next is a primitive boolean, so it is always sent and never null; only cursor may be null,
     * for the first page. For example, with limit 20 a forward step passes the id of the 20th
     * audit with next true. A backward step passes the id of the first audit with next false.
     */
    public List<Audit> findPage(FilteredRequest body, String cursor, Integer limit, boolean next) {
        try {
            final Response<List<Audit>> result = auditsApi.findPage(body, cursor, limit, next).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
