/*
 * Builds a SalesByCashierExtended from a SalesByCashier by copying its eight fields, with
 * cashierNameGroup left null. SalesByCashierExtended.extendDto uses it and sets that label
 * afterwards.
 */
package su.obvaza.clickhouse.v1.mapper;

import su.obvaza.clickhouse.v1.dto.SalesByCashierExtended;
import su.obvaza.clickhouse.v1.models.SalesByCashier;

public class SalesByCashierMapperImpl implements SalesByCashierMapper {
    @Override
    public SalesByCashierExtended sourceToDestination(SalesByCashier source) {

        // A null row maps to null.
        if ( source == null ) {
            return null;
        }

        SalesByCashierExtended salesByCashierExtended = new SalesByCashierExtended();

        // Copies cashier identity, the date, the sales count and the four sales sums; the class
        // has no refund fields.
        salesByCashierExtended.setCashierId(source.getCashierId());
        salesByCashierExtended.setFullName(source.getFullName());
        salesByCashierExtended.setDate(source.getDate());
        salesByCashierExtended.setCountSales(source.getCountSales());
        salesByCashierExtended.setSumSales(source.getSumSales());
        salesByCashierExtended.setSumSalesCash(source.getSumSalesCash());
        salesByCashierExtended.setSumSalesBankCard(source.getSumSalesBankCard());
        salesByCashierExtended.setSumSalesCertificate(source.getSumSalesCertificate());

        return salesByCashierExtended;
    }


}
