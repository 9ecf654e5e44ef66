/*
 * Gives blocking, exception-throwing access to the cash endpoints declared in CashesApi. Each
 * method issues exactly one request through the injected Retrofit proxy and waits for it with
 * execute(). It returns the decoded body, or throws what CsApiException.get builds from a non-2xx
 * Response or an IOException. The @Override methods fulfil CRUDApi with String keys and
 * ExtendedReadApi for Cash. The rest cover cash-only work: closing and deleting work shifts,
 * reading shift state and results, initialization and export. The only field is the proxy, so no
 * call depends on an earlier one.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.ExtendedReadApi;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashInitializationRequest;
import su.obvaza.controlcenter.services.v2.models.CashInitializationResponse;
import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.CloseShiftResult;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.ShiftCloseInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.WorkshiftState;

@Component
@VaadinSessionScope
public class CashesApiImpl implements Serializable,CRUDApi<Cash, String>,ExtendedReadApi<Cash> {

    /**
     * Spring injects the Retrofit proxy for CashesApi. Every method passes its arguments to the
     * same-named proxy method unchanged.
     */
    @Autowired
    private CashesApi cashesApi;

    @Override
    public SimpleString add(Cash body) {
        try {
            // Posts the cash as JSON to v2/cashes/add. The returned SimpleString is the decoded
            // reply, or null when a 2xx reply carries no content.
            final Response<SimpleString> result = cashesApi.add(body).execute();
            // Only statuses 200 through 299 pass. Any other status sends the whole Response to
            // CsApiException.get, and the result must be unchecked because no method here declares
            // throws.
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            // An IOException means no HTTP reply was obtained, for example a timeout. It is
            // rethrown through the same factory as HTTP errors.
            throw CsApiException.get(e);
        }
    }

    /**
     * The ids go out as a JSON array body, and Retrofit leaves clusterId out of the URL when it is
     * null. For example, closeShift(List.of(3, 4), null) posts [3,4] to v2/cashes/close-workshift
     * with no query string.
     */
    public SimpleMap closeShift(List<Integer> body,String clusterId) {
        try {
            final Response<SimpleMap> result = cashesApi.closeShift(body, clusterId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Each element of cashIds becomes its own query pair, so ["5","7"] requests
     * v2/cashes/closeShift/ids?cashIds=5&cashIds=7. The JSON object in the reply is decoded into a
     * map from its keys to ShiftCloseInfo values.
     */
    public Map<String,ShiftCloseInfo> closeShiftCashes(List<String> cashIds) {
        try {
            final Response<Map<String,ShiftCloseInfo>> result = cashesApi.closeShiftCashes(cashIds).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = cashesApi.count(body).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String body) {
        try {
            final Response<Void> result = cashesApi.delete(body).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The id list is the JSON body. Each of clusterId, shopId and cashId that is null is dropped
     * from the query string.
     */
    public SimpleBoolean deleteShift(List<Integer> body,String clusterId,String shopId,String cashId) {
        try {
            final Response<SimpleBoolean> result = cashesApi.deleteShift(body, clusterId, shopId, cashId).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public InlineResponse200 export(ExtendedFilteredRequest body) {
        try {
            final Response<InlineResponse200> result = cashesApi.export(body).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong extendedCount(ExtendedFilteredRequest body) {
        try {
            final Response<SimpleLong> result = cashesApi.extendedCount(body).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Cash> extendedFind(ExtendedFilteredRequest body,Integer offset,Integer size,String converterType) {
        try {
            final Response<List<Cash>> result = cashesApi.extendedFind(body, offset, size, converterType).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Cash> find(FilteredRequest body,Integer offset,Integer size,String converterType) {
        try {
            final Response<List<Cash>> result = cashesApi.find(body, offset, size, converterType).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Cash> findAll() {
        try {
            final Response<List<Cash>> result = cashesApi.findAll().execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body,Integer offset,Integer size,String field) {
        try {
            final Response<List<ComplexMapObject>> result = cashesApi.findFieldMap(body, offset, size, field).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Cash> findUsed(String field,String value) {
        try {
            final Response<List<Cash>> result = cashesApi.findUsed(field, value).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Cash get(String body) {
        try {
            final Response<Cash> result = cashesApi.get(body).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The id is substituted into the path v2/cashes/getState/id/{id}. Retrofit encodes it as a
     * path segment, so characters such as a slash cannot split the path.
     */
    public WorkshiftState getCashState(String id) {
        try {
            final Response<WorkshiftState> result = cashesApi.getCashState(id).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Reads by path id from v2/cashes/closeShiftResult/id/{id}, encoding the id the same way as
     * getCashState.
     */
    public CloseShiftResult getCloseShiftResult(String id) {
        try {
            final Response<CloseShiftResult> result = cashesApi.getCloseShiftResult(id).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<ChartElementWithExchangeStatus> getGroupCashCountByLoadStatus() {
        try {
            final Response<List<ChartElementWithExchangeStatus>> result = cashesApi.getGroupCashCountByLoadStatus().execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * force is an optional query flag that is omitted when null. So initialization(req, null) and
     * initialization(req, true) reach the server as different URLs.
     */
    public CashInitializationResponse initialization(CashInitializationRequest body,Boolean force) {
        try {
            final Response<CashInitializationResponse> result = cashesApi.initialization(body, force).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Cash body,String field,String value) {
        try {
            final Response<SimpleBoolean> result = cashesApi.isUnique(body, field, value).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Cash body,List<String> ids,List<String> fields) {
        try {
            final Response<Void> result = cashesApi.multiUpdate(body, ids, fields).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body,List<String> fields) {
        try {
            final Response<Void> result = cashesApi.update(body, fields).execute();
            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
