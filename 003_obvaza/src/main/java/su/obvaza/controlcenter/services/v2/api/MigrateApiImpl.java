/*
 * Lets the control center query and start the migration of dictionaries and sales, and read how
 * many days remain before the goods item id overflows. Each method runs one MigrateApi call
 * synchronously. A non-2xx reply or an IOException is rethrown as the unchecked CsApiException.
 * None of the calls take arguments, and the injected proxy is the only state.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleInteger;

/**
 * Session-scoped wrapper over {@link MigrateApi} that executes the calls
 * and turns failures into {@link CsApiException}.
 */
@Component
@VaadinSessionScope
public class MigrateApiImpl implements Serializable {
    /**
     * Retrofit proxy injected by Spring. Each method creates a fresh single-use Call from it.
     */
    @Autowired
    private MigrateApi migrateApi;

    /**
     * Returns the server's flag for finished dictionary migration. A null return means an empty
     * 2xx body, not false.
     */
    public SimpleBoolean isMigrateDictionaries() {
        try {
            Response<SimpleBoolean> result = migrateApi.isMigrateDictionaries().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same check as isMigrateDictionaries, but for sales.
     */
    public SimpleBoolean isMigrateSales() {
        try {
            Response<SimpleBoolean> result = migrateApi.isMigrateSales().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A normal return only shows that the PUT got a 2xx reply. isMigrateDictionaries is the
     * separate query for whether the migration is done.
     */
    public void migrateDict() {
        try {
            Response<Void> result = migrateApi.migrateDict().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Starts sales migration with the same success rule as migrateDict. Completion is queried
     * through isMigrateSales.
     */
    public void migrateSale() {
        try {
            Response<Void> result = migrateApi.migrateSale().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Following the interface doc, the SimpleInteger holds the days left before the goods item id
     * overflows, and 0 means no overflow threatens. For example, a value of 30 means about a month
     * remains.
     */
    public SimpleInteger daysBeforeGoodsItemIdOverflow() {
        try {
            Response<SimpleInteger> result = migrateApi.daysBeforeGoodsItemIdOverflow().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
