/*
 * Wraps MongoOperationDaysApi in blocking calls about a store's operation days. Each method builds
 * a fresh Call, runs it on the calling thread, and returns the decoded body on a 2xx status. Any
 * other status becomes the exception from CsApiException.get(Response), and an IOException becomes
 * the one from CsApiException.get(IOException). These exceptions are unchecked, since no method
 * declares throws.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.OffsetDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.MongoOperationDay;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;

@Component
@VaadinSessionScope
public class MongoOperationDaysApiImpl implements Serializable {

    /**
     * Retrofit proxy injected by Spring; every method delegates to it, so it must be set before
     * any call.
     */
    @Autowired
    private MongoOperationDaysApi mongoOperationDaysApi;

    public SimpleBoolean existOperationDayByDateAndStoreId(String storeId, OffsetDateTime dt) {
        try {
            // execute() blocks until the HTTP exchange ends; a Call can run only once, so each
            // invocation creates a new one.
            Response<SimpleBoolean> ret = mongoOperationDaysApi.existOperationDayByDateAndStoreId(storeId, dt).execute();
            // isSuccessful() is true for statuses 200 to 299; the returned body can still be null,
            // for example on a 204 reply.
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public MongoOperationDay findOperationDayByDateAndStoreId(String storeId, OffsetDateTime dt) {
        try {
            Response<MongoOperationDay> ret = mongoOperationDaysApi.findOperationDayByDateAndStoreId(storeId, dt).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public SimpleMap findOperationDayInfoByDateAndStoreId(String storeId, String cashId, OffsetDateTime dt, String dataType) {
        try {
            Response<SimpleMap> ret = mongoOperationDaysApi.findOperationDayInfoByDateAndStoreId(storeId, cashId, dt, dataType).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public MongoOperationDay saveOperationDay(String storeId) {
        try {
            Response<MongoOperationDay> ret = mongoOperationDaysApi.saveOperationDay(storeId).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }


}
