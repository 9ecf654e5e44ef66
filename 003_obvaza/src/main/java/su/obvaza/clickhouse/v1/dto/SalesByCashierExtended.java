/*
 * Subclass of SalesByCashier carrying a cashierNameGroup label. extendDto builds it in two steps:
 * a mapper copy of the sales fields, then the label.
 */
package su.obvaza.clickhouse.v1.dto;

import org.mapstruct.factory.Mappers;

import su.obvaza.clickhouse.v1.mapper.SalesByCashierMapper;
import su.obvaza.clickhouse.v1.models.SalesByCashier;

/**
 * Расширение модели для использования внутри управляющего центра
 */
public class SalesByCashierExtended extends SalesByCashier {

    /**
     * One mapper instance for the whole class, located by Mappers.getMapper as
     * SalesByCashierMapperImpl.
     */
    @SuppressWarnings("squid:S1170")
    private static final SalesByCashierMapper mapper = Mappers.getMapper(SalesByCashierMapper.class);

    private String cashierNameGroup;

    public static SalesByCashierExtended extendDto(SalesByCashier salesByCashier) {
        SalesByCashierExtended salesByCashierExtended = mapper.sourceToDestination(salesByCashier);
        // For id 3 and the name "Ann Smith" the label is "ID 3      Ann Smith". Missing values
        // print as "null". The input must be non-null, or the mapper returns null.
        salesByCashierExtended.setCashierNameGroup(String.format("ID %s      %s",
                salesByCashier.getCashierId(),
                salesByCashierExtended.getFullName()));
        return salesByCashierExtended;
    }

    public void setCashierNameGroup(final String cashierNameGroup) {
        this.cashierNameGroup = cashierNameGroup;
    }

    public String getCashierNameGroup() {
        return cashierNameGroup;
    }

}
