/*
 * Adds a cashierNameGroup label to a SalesAndRefundByCashier row. extendDto copies every sales and
 * refund field through the mapper into the subclass and then composes the label.
 */
package su.obvaza.clickhouse.v1.dto;

import org.mapstruct.factory.Mappers;

import su.obvaza.clickhouse.v1.mapper.SalesAndRefundByCashierMapper;
import su.obvaza.clickhouse.v1.models.SalesAndRefundByCashier;

/**
 * Расширение модели для использования внутри управляющего центра
 */
public class SalesAndRefundByCashierExtended extends SalesAndRefundByCashier {

    /**
     * Shared static mapper; Mappers.getMapper loads SalesAndRefundByCashierMapperImpl through the
     * Impl naming convention.
     */
    @SuppressWarnings("squid:S1170")
    private static final SalesAndRefundByCashierMapper mapper = Mappers.getMapper(SalesAndRefundByCashierMapper.class);

    private String cashierNameGroup;

    public static SalesAndRefundByCashierExtended extendDto(SalesAndRefundByCashier salesAndRefundByCashier) {
        SalesAndRefundByCashierExtended salesAndRefundByCashierExtended = mapper.sourceToDestination(salesAndRefundByCashier);
        // For id 7 and the name "Ann Smith" the result is "ID 7      Ann Smith". The full name is
        // read from the copy, so it matches whatever the mapper wrote. A null argument is not
        // supported, since the mapper returns null for it.
        salesAndRefundByCashierExtended.setCashierNameGroup(String.format("ID %s      %s",
                salesAndRefundByCashier.getCashierId(),
                salesAndRefundByCashierExtended.getFullName()));
        return salesAndRefundByCashierExtended;
    }

    public void setCashierNameGroup(final String cashierNameGroup) {
        this.cashierNameGroup = cashierNameGroup;
    }

    public String getCashierNameGroup() {
        return cashierNameGroup;
    }

}
