package su.obvaza.controlcenter.services.v2.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleInteger;

/**
 * API for migrating sales and dictionaries
 */
public interface MigrateApi {
    /**
     * Проверить, выполнена ли миграция справочников
     */
    @GET("v2/migration/isMigrateDictionaries")
    Call<SimpleBoolean> isMigrateDictionaries();

    /**
     * Проверить, выполнена ли миграция продаж
     */
    @GET("v2/migration/isMigrateSales")
    Call<SimpleBoolean> isMigrateSales();

    /**
     * Запустить миграцию справочников
     */
    @PUT("v2/migration/dictionaries")
    Call<Void> migrateDict();

    /**
     * Запустить миграцию продаж
     */
    @PUT("v2/migration/sales")
    Call<Void> migrateSale();

    /**
     * Сколько дней осталось до переполнения идентификатора товарной позиции (0 - переполнение не грозит)
     */
    @GET("v2/migration/daysBeforeGoodsItemIdOverflow")
    Call<SimpleInteger> daysBeforeGoodsItemIdOverflow();
}
