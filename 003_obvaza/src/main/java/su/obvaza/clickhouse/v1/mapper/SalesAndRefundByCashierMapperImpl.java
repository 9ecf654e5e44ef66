/*
 * Implementation of SalesAndRefundByCashierMapper that builds a new
 * SalesAndRefundByCashierExtended from a source row. It copies the cashier identity, the date, and
 * both the sales block and the refund block. cashierNameGroup is left unset because
 * SalesAndRefundByCashierExtended.extendDto composes it afterwards.
 */
package su.obvaza.clickhouse.v1.mapper;

import su.obvaza.clickhouse.v1.dto.SalesAndRefundByCashierExtended;
import su.obvaza.clickhouse.v1.models.SalesAndRefundByCashier;

public class SalesAndRefundByCashierMapperImpl implements SalesAndRefundByCashierMapper {
    @Override
    public SalesAndRefundByCashierExtended sourceToDestination(SalesAndRefundByCashier source) {

        // Returns null instead of throwing.
        if ( source == null ) {
            return null;
        }

        SalesAndRefundByCashierExtended salesAndRefundByCashierExtended = new SalesAndRefundByCashierExtended();

        // Identity and date come first, since extendDto reads cashierId and fullName after the
        // copy.
        salesAndRefundByCashierExtended.setCashierId(source.getCashierId());
        salesAndRefundByCashierExtended.setFullName(source.getFullName());
        salesAndRefundByCashierExtended.setDate(source.getDate());
        salesAndRefundByCashierExtended.setCountSales(source.getCountSales());
        salesAndRefundByCashierExtended.setSumSales(source.getSumSales());
        salesAndRefundByCashierExtended.setSumSalesCash(source.getSumSalesCash());
        salesAndRefundByCashierExtended.setSumSalesBankCard(source.getSumSalesBankCard());
        salesAndRefundByCashierExtended.setSumSalesCertificate(source.getSumSalesCertificate());
        // Refund counterparts of the five sales fields above: count, total, cash, bank card and
        // certificate.
        salesAndRefundByCashierExtended.setCountRefund(source.getCountRefund());
        salesAndRefundByCashierExtended.setSumRefund(source.getSumRefund());
        salesAndRefundByCashierExtended.setSumRefundCash(source.getSumRefundCash());
        salesAndRefundByCashierExtended.setSumRefundBankCard(source.getSumRefundBankCard());
        salesAndRefundByCashierExtended.setSumRefundCertificate(source.getSumRefundCertificate());

        return salesAndRefundByCashierExtended;
    }
}
