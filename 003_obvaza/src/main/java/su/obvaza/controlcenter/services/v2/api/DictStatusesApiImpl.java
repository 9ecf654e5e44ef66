/*
 * Exposes the DictStatusesApi endpoints as blocking methods that return plain values. Unlike the
 * ReadApi adapters, it implements no shared interface and offers only counts and filtered pages.
 * Every method runs its call on the caller's thread. A non-2xx status or an IOException becomes
 * the exception from CsApiException.get, so callers need no checked-exception handling.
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
import su.obvaza.controlcenter.services.v2.models.DictState;
import su.obvaza.controlcenter.services.v2.models.DictStatePage;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequestStatuses;

@Component
@VaadinSessionScope
public class DictStatusesApiImpl implements Serializable {

    @Autowired
    private DictStatusesApi dictStatusesApi;

    public Integer countFilteredCashStatuses(FilteredRequest simpleFilter) {
        try {
            // The count is returned boxed. If a successful reply has no body, the result is null,
            // and unboxing it into an int would then throw NullPointerException.
            Response<Integer> result = dictStatusesApi.countFilteredCashStatuses(simpleFilter).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    public Integer countFilteredStatuses(FilteredRequest simpleFilter) {
        try {
            Response<Integer> result = dictStatusesApi.countFilteredStatuses(simpleFilter).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    /**
     * Returns the matching cash states for the requested window as a list, with no total, so a
     * pager needs a separate countFilteredCashStatuses call.
     */
    public List<DictState> getFilteredCashStatuses(FilteredRequest stateRequest, Integer offset, Integer size, String converterType) {
        try {
            Response<List<DictState>> result = dictStatusesApi.getFilteredCashStatuses(stateRequest, offset, size, converterType).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    /**
     * This variant takes the richer FilteredRequestStatuses filter and returns a DictStatePage
     * object rather than a bare list.
     */
    public DictStatePage getFilteredStatuses(FilteredRequestStatuses stateRequest, Integer offset, Integer size, String converterType) {
        try {
            Response<DictStatePage> result = dictStatusesApi.getFilteredStatuses(stateRequest, offset, size, converterType).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

}
