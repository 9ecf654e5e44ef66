package su.obvaza.clickhouse.v1.mapper;

import org.mapstruct.Mapper;

import su.obvaza.clickhouse.v1.dto.RefundByCashierExtended;
import su.obvaza.clickhouse.v1.models.RefundByCashier;

/**
 * Интерфейс-мапер для начальной модели RefundByCashier и расширенной RefundByCashierExtended
 */
public interface RefundByCashierMapper {

    /**
     * Copies the base fields only. cashierNameGroup stays null for extendDto to fill.
     */
    RefundByCashierExtended sourceToDestination(RefundByCashier source);

}
