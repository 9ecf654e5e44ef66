/*
 * Maps a SalesAndRefundByCashier row to its extended subclass; SalesAndRefundByCashierMapperImpl
 * implements it.
 */
package su.obvaza.clickhouse.v1.mapper;

import org.mapstruct.Mapper;

import su.obvaza.clickhouse.v1.dto.SalesAndRefundByCashierExtended;
import su.obvaza.clickhouse.v1.models.SalesAndRefundByCashier;

/**
 * Интерфейс-мапер для начальной модели SalesAndRefundByCashier и расширенной SalesAndRefundByCashierExtended
 */
public interface SalesAndRefundByCashierMapper {

    /**
     * Returns null for a null source.
     */
    SalesAndRefundByCashierExtended sourceToDestination(SalesAndRefundByCashier source);

}
