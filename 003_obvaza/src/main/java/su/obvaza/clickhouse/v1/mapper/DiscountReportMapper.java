/*
 * Contract for copying a DiscountReport into a new DiscountReportExtended. Each property is mapped
 * to the property of the same name. The two grouping fields of the extended class are not in the
 * list, so they stay null until DiscountReportExtended.extendDto fills them after the copy.
 * Mappers.getMapper resolves the contract to DiscountReportMapperImpl by its Impl suffix.
 */
package su.obvaza.clickhouse.v1.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

import su.obvaza.clickhouse.v1.dto.DiscountReportExtended;
import su.obvaza.clickhouse.v1.models.DiscountReport;

/**
 * Интерфейс-мапер для начальной модели DiscountReport и расширенной DiscountReportExtended
 * При маппинге не преобразовываем группировки
 */
public interface DiscountReportMapper {

    /**
     * Маппинг из начальной модели DiscountReport в расширенную DiscountReportExtended
     *
     * @param source - Начальная модель
     * @return Расширенная модель
     */
    @Mappings({
            // Thirteen properties, each mapped to the same name. DiscountReportMapperImpl copies
            // exactly these thirteen by hand, so a property added here also needs a setter call
            // there.
            @Mapping(source = "date", target = "date"),
            @Mapping(source = "shopCode", target = "shopCode"),
            @Mapping(source = "cashCode", target = "cashCode"),
            @Mapping(source = "shiftnum", target = "shiftnum"),
            @Mapping(source = "checkNum", target = "checkNum"),
            @Mapping(source = "goodsitemName", target = "goodsitemName"),
            @Mapping(source = "barcode", target = "barcode"),
            @Mapping(source = "goodsAmount", target = "goodsAmount"),
            @Mapping(source = "priceNoDiscount", target = "priceNoDiscount"),
            @Mapping(source = "totalNoDiscount", target = "totalNoDiscount"),
            @Mapping(source = "totalWithDiscount", target = "totalWithDiscount"),
            @Mapping(source = "discountSum", target = "discountSum"),
            @Mapping(source = "campaignName", target = "campaignName")
    })
    DiscountReportExtended sourceToDestination(DiscountReport source);
}
