package su.obvaza.clickhouse.v1.dto;

import org.mapstruct.factory.Mappers;

import su.obvaza.clickhouse.v1.mapper.DiscountReportMapper;
import su.obvaza.clickhouse.v1.models.DiscountReport;

/**
 * Класс содержащий в себе начальный и дополнительно собранные поля для детализированного отчета по скидкам в чеке
 */
public class DiscountReportExtended extends DiscountReport {
    /**
     * One shared mapper is enough because extendDto keeps no per-call state in it.
     */
    private static final DiscountReportMapper mapper = Mappers.getMapper(DiscountReportMapper.class);

    /**
     * Поле для группировки в таблице
     */
    private String goodsitemNameGroup;
    /**
     * Поле для группировки в таблице
     */
    private String checkWorkshiftDocumentGroup;

    /**
     * Фабричный метод для расширения DiscountReport
     *
     * @param discountReport - Изначальная модель
     * @return Расширенная модель
     */
    public static DiscountReportExtended extendDto(final DiscountReport discountReport) {
        // discountReport must not be null. The mapper returns null for null input, and the setter
        // below would then fail. The mapper copies only base fields, and both group fields start
        // out null.
        DiscountReportExtended discountReportExtended = mapper.sourceToDestination(discountReport);
        // Barcode and name separated by six spaces, for example "4600" and "Milk" give "4600
        // Milk". A null part prints as "null".
        discountReportExtended.setGoodsitemNameGroup(String.format("%s      %s",
                discountReport.getBarcode(),
                discountReport.getGoodsitemName()));
        // Key for one check: shift, shop, cash and check number, joined with "|" as separator.
        discountReportExtended.setCheckWorkshiftDocumentGroup(String.format("%s|%s|%s|%s",
                discountReport.getShiftnum(),
                discountReport.getShopCode(),
                discountReport.getCashCode(),
                discountReport.getCheckNum()));
        return discountReportExtended;
    }

    public String getGoodsitemNameGroup() {
        return goodsitemNameGroup;
    }

    public String getCheckWorkshiftDocumentGroup() {
        return checkWorkshiftDocumentGroup;
    }

    public void setGoodsitemNameGroup(final String goodsitemNameGroup) {
        this.goodsitemNameGroup = goodsitemNameGroup;
    }

    public void setCheckWorkshiftDocumentGroup(final String checkWorkshiftDocumentGroup) {
        this.checkWorkshiftDocumentGroup = checkWorkshiftDocumentGroup;
    }
}
