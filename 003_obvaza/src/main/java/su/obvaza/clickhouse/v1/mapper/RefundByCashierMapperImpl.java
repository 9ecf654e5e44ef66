/*
 * Copies a RefundByCashier into a new RefundByCashierExtended, field by field, and leaves
 * cashierNameGroup null. RefundByCashierExtended.extendDto calls it before setting that label.
 */
package su.obvaza.clickhouse.v1.mapper;

import su.obvaza.clickhouse.v1.dto.RefundByCashierExtended;
import su.obvaza.clickhouse.v1.models.RefundByCashier;

public class RefundByCashierMapperImpl implements RefundByCashierMapper{
    @Override
    public RefundByCashierExtended sourceToDestination(RefundByCashier source) {

        // Null in gives null out, with no exception.
        if ( source == null ) {
            return null;
        }

        RefundByCashierExtended refundByCashierExtended = new RefundByCashierExtended();
        // Eight fields copied: the cashier id and name, the date, the refund count and four refund
        // sums.
        refundByCashierExtended.setCashierId(source.getCashierId());
        refundByCashierExtended.setFullName(source.getFullName());
        refundByCashierExtended.setDate(source.getDate());
        refundByCashierExtended.setCountRefund(source.getCountRefund());
        refundByCashierExtended.setSumRefund(source.getSumRefund());
        refundByCashierExtended.setSumRefundCash(source.getSumRefundCash());
        refundByCashierExtended.setSumRefundBankCard(source.getSumRefundBankCard());
        refundByCashierExtended.setSumRefundCertificate(source.getSumRefundCertificate());

        return refundByCashierExtended;
    }
}
