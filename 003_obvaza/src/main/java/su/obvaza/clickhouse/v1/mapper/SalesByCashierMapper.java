package su.obvaza.clickhouse.v1.mapper;

import org.mapstruct.Mapper;

import su.obvaza.clickhouse.v1.dto.SalesByCashierExtended;
import su.obvaza.clickhouse.v1.models.SalesByCashier;

/**
 * Интерфейс-мапер для начальной модели SalesByCashier и расширенной SalesByCashierExtended
 */
public interface SalesByCashierMapper {

    /**
     * Copies the base fields only. cashierNameGroup stays null for extendDto to set.
     */
    SalesByCashierExtended sourceToDestination(SalesByCashier source);

}
