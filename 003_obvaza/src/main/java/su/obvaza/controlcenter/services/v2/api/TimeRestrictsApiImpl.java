/*
 * Adapts TimeRestrictsApi to the DictionaryCRUDApi contract, where ids are Integers and every
 * operation is scoped by a shopId and a clusterId. Each method passes those two scope values on
 * with the rest of its arguments and runs the Call synchronously. On a 2xx status it returns the
 * decoded body; on a non-2xx status or an IOException it throws CsApiException. Beyond the
 * injected client nothing is stored, so the shop and cluster must be supplied again on every call.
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
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TimeRestrict;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class TimeRestrictsApiImpl implements Serializable, DictionaryCRUDApi<TimeRestrict, Integer> {
    /**
     * Retrofit proxy for v2/timeRestricts. It is the only field, and all requests go through it.
     */
    @Autowired
    private TimeRestrictsApi timeRestrictsApi;

    @Override
    public SimpleString add(TimeRestrict body, String shopId, String clusterId) {
        try {
            // shopId and clusterId are passed through unchanged. A null for either is simply left
            // out of the query string rather than rejected here.
            Response<SimpleString> result = timeRestrictsApi.add(body, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                // A 204 or 205 reply gives a null body, so the SimpleString returned by add can be
                // null even on success.
                return result.body();
            } else {
                // Non-2xx replies carry their status and error body to CsApiException.get through
                // the Response.
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            // An IOException from the transport is wrapped into the same unchecked CsApiException,
            // so callers never see a checked exception.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = timeRestrictsApi.count(body, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(Integer body, String shopId, String clusterId) {
        try {
            // The Integer id is sent as the JSON request body along with the shop and cluster
            // scope. On success nothing is returned.
            Response<Void> result = timeRestrictsApi.delete(body, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<TimeRestrict> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // Arguments are passed in the interface's order. shopId and clusterId precede offset,
            // size and converterType, matching the DictionaryCRUDApi signature.
            Response<List<TimeRestrict>> result = timeRestrictsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<TimeRestrict> findAll(String shopId, String clusterId) {
        try {
            // findAll has no filter or paging, so the shop and cluster pair is all that selects
            // the records.
            Response<List<TimeRestrict>> result = timeRestrictsApi.findAll(shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // field names the property the server groups by; it is passed on without checking,
            // next to the paging values.
            Response<List<ComplexMapObject>> result = timeRestrictsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<TimeRestrict> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // All four arguments are Strings, so the order field, shopId, clusterId, value must be
            // kept; a swap compiles and queries the wrong thing.
            Response<List<TimeRestrict>> result = timeRestrictsApi.findUsed(field, shopId, clusterId, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public TimeRestrict get(Integer body, String shopId, String clusterId) {
        try {
            // The Integer id goes as the JSON body, e.g. get(5, shop, cluster) posts 5 to
            // v2/timeRestricts/get/id with the scope in the query string.
            Response<TimeRestrict> result = timeRestrictsApi.get(body, shopId, clusterId).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(TimeRestrict body, String field, String shopId, String clusterId, String value) {
        try {
            // field, shopId, clusterId and value are four Strings in a row, so their order has to
            // match the interface exactly.
            Response<SimpleBoolean> result = timeRestrictsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(TimeRestrict body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Integer ids are sent as repeated ids parameters; the restriction body supplies the
            // values for the listed fields.
            Response<Void> result = timeRestrictsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // update passes the fields list last, after the shop and cluster scope, in the same
            // order as the PUT declaration in TimeRestrictsApi.
            Response<Void> result = timeRestrictsApi.update(body, shopId, clusterId, fields).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
