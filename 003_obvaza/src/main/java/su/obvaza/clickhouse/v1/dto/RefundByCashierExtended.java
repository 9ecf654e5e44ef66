/*
 * Extends the RefundByCashier row with one extra label, cashierNameGroup. extendDto first copies
 * the row's fields through the mapper and then derives the label from the cashier id and full
 * name.
 */
package su.obvaza.clickhouse.v1.dto;

import org.mapstruct.factory.Mappers;

import su.obvaza.clickhouse.v1.mapper.RefundByCashierMapper;
import su.obvaza.clickhouse.v1.models.RefundByCashier;

/**
 * Расширение модели для использования внутри управляющего центра
 */
public class RefundByCashierExtended extends RefundByCashier {

    /**
     * Resolved once per class; Mappers.getMapper finds the implementation by the interface name
     * plus the Impl suffix.
     */
    @SuppressWarnings("squid:S1170")
    private static final RefundByCashierMapper mapper = Mappers.getMapper(RefundByCashierMapper.class);

    private String cashierNameGroup;

    public static RefundByCashierExtended extendDto(RefundByCashier refundByCashier) {
        RefundByCashierExtended refundByCashierExtended = mapper.sourceToDestination(refundByCashier);
        // For id 42 and the name "Ann Smith" the label is "ID 42      Ann Smith", with six spaces.
        // A null id prints as "null". The argument must not be null, because the mapper then
        // returns null.
        refundByCashierExtended.setCashierNameGroup(String.format("ID %s      %s",
                refundByCashier.getCashierId(),
                refundByCashierExtended.getFullName()));
        return refundByCashierExtended;
    }

    public void setCashierNameGroup(final String cashierNameGroup) {
        this.cashierNameGroup = cashierNameGroup;
    }

    public String getCashierNameGroup() {
        return cashierNameGroup;
    }

}
