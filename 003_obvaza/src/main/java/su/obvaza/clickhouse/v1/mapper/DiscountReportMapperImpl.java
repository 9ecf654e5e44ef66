/*
 * Hand-written implementation of DiscountReportMapper. It copies the thirteen listed report fields
 * from a DiscountReport into a fresh DiscountReportExtended and leaves both grouping fields null
 * for extendDto to set.
 */
package su.obvaza.clickhouse.v1.mapper;

import su.obvaza.clickhouse.v1.dto.DiscountReportExtended;
import su.obvaza.clickhouse.v1.models.DiscountReport;

public class DiscountReportMapperImpl implements DiscountReportMapper {

    @Override
    public DiscountReportExtended sourceToDestination(DiscountReport source) {

        // A null source yields null rather than an empty object.
        if (source == null) {
            return null;
        }

        // A new instance every call; the source row is never modified.
        DiscountReportExtended discountReportExtended = new DiscountReportExtended();
        // Setters run in the same order as the @Mappings list, which makes the two easy to
        // compare.
        discountReportExtended.setDate(source.getDate());
        discountReportExtended.setShopCode(source.getShopCode());
        discountReportExtended.setCashCode(source.getCashCode());
        discountReportExtended.setShiftnum(source.getShiftnum());
        discountReportExtended.setCheckNum(source.getCheckNum());
        discountReportExtended.setGoodsitemName(source.getGoodsitemName());
        discountReportExtended.setBarcode(source.getBarcode());
        discountReportExtended.setGoodsAmount(source.getGoodsAmount());
        discountReportExtended.setPriceNoDiscount(source.getPriceNoDiscount());
        discountReportExtended.setTotalNoDiscount(source.getTotalNoDiscount());
        discountReportExtended.setTotalWithDiscount(source.getTotalWithDiscount());
        discountReportExtended.setDiscountSum(source.getDiscountSum());
        discountReportExtended.setCampaignName(source.getCampaignName());

        return discountReportExtended;
    }
}
