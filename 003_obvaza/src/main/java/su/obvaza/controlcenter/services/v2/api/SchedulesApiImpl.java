/*
 * Adapts the Retrofit SchedulesApi client to the CRUDApi contract for Schedule records keyed by
 * String ids, and adds getCountUnloadEndPoints. Every method builds a new Call, executes it
 * synchronously, and returns the decoded body for a 2xx status. Otherwise it throws what
 * CsApiException.get makes from the failed Response or from the IOException raised by transport or
 * decoding. Since no method declares throws, callers need not handle IOException. The injected
 * client is the only shared state.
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
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Arguments map one to one onto SchedulesApi, with no shop or cluster values except the clusterId
 * of getCountUnloadEndPoints.
 */
@Component
@VaadinSessionScope
public class SchedulesApiImpl implements Serializable, CRUDApi<Schedule, String> {
    /**
     * Spring fills this field after construction, so calling a method on a hand-built instance
     * would dereference null.
     */
    @Autowired
    private SchedulesApi schedulesApi;

    @Override
    public SimpleString add(final Schedule body) {
        try {
            // A new Call per invocation is needed because a Retrofit Call cannot be executed
            // twice.
            final Response<SimpleString> result = schedulesApi.add(body).execute();
            // Only statuses 200 to 299 count as success; a 400, for example, throws instead of
            // returning the SimpleString.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(final FilteredRequest body) {
        try {
            // count returns the SimpleLong as decoded, or null if the reply is a 204 or 205.
            final Response<SimpleLong> result = schedulesApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(final String body) {
        try {
            // The id is sent as plain text in the body; no value is returned, so only a thrown
            // exception marks a failed delete.
            final Response<Void> result = schedulesApi.delete(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Schedule> find(final FilteredRequest body, final Integer offset, final Integer size,
            final String converterType) {
        try {
            // offset, size and converterType are not validated here, and any of them left null is
            // missing from the URL.
            final Response<List<Schedule>> result = schedulesApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Schedule> findAll() {
        try {
            // findAll fetches the full Schedule list in one blocking request with no paging.
            final Response<List<Schedule>> result = schedulesApi.findAll().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(final FilteredRequest body, final Integer offset, final Integer size,
            final String field) {
        try {
            // findFieldMap uses the same filter and paging as find but returns ComplexMapObject
            // entries.
            final Response<List<ComplexMapObject>> result = schedulesApi.findFieldMap(body, offset, size, field)
                    .execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Schedule> findUsed(final String field, final String value) {
        try {
            // A null value is dropped from the query instead of being sent empty.
            final Response<List<Schedule>> result = schedulesApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Schedule get(final String body) {
        try {
            // get returns the Schedule for the String id, or null on a 204 or 205 reply.
            final Response<Schedule> result = schedulesApi.get(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SimpleLong getCountUnloadEndPoints(final Schedule body, final String clusterId) {
        try {
            // getCountUnloadEndPoints passes the Schedule as body and clusterId as a query value,
            // and unwraps the SimpleLong the same way as count.
            final Response<SimpleLong> result = schedulesApi.getCountUnloadEndPoints(body, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(final Schedule body, final String field, final String value) {
        try {
            // isUnique forwards the candidate Schedule with field and value, and returns the
            // server's SimpleBoolean untouched.
            final Response<SimpleBoolean> result = schedulesApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                return result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(final Schedule body, final List<String> ids, final List<String> fields) {
        try {
            // Neither list is copied or checked here, so an empty ids list still issues the PUT.
            final Response<Void> result = schedulesApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(final UpdateContent body, final List<String> fields) {
        try {
            // Success means a 2xx status and a normal return; the Void body carries nothing to the
            // caller.
            final Response<Void> result = schedulesApi.update(body, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            } else {
                result.body();
            }
        } catch (final IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
