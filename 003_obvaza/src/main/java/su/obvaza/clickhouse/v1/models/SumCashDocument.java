/*
 * Holds one shop's aggregated check figures for a report: the shop code, the sale total and count,
 * the average, minimum and maximum check sums, the number of checks, and sale counts per money
 * range. Lombok generates the getters, setters, equality, toString and the no-argument
 * constructor. Jackson skips unknown JSON properties when reading. The fluent methods below let a
 * caller fill one instance in a chain. No method derives one figure from another, so the average,
 * minimum and maximum hold whatever the caller sets, and any field left unset stays null.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(description = "Отчет по суммам чеков магазина")

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Data
public class SumCashDocument {

    /**
     * An empty immutable set that nothing in this class reads; calling add on it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Код магазина
     */
    @Schema
    @ApiModelProperty(value = "Код магазина")
    private String shopCode = null;

    /**
     * Сумма продаж за весь временной диапазон
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж за весь временной диапазон")
    private BigDecimal sumSale = null;

    /**
     * количество продаж за весь временной диапазон
     */
    @Schema
    @ApiModelProperty(value = "количество продаж за весь временной диапазон")
    private Integer countSale = null;

    /**
     * Средняя сумма чека продаж за весь временной диапазон
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Средняя сумма чека продаж за весь временной диапазон")
    private BigDecimal averageSale = null;

    /**
     * Минимальная сумма чека продаж за весь временной диапазон
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Минимальная сумма чека продаж за весь временной диапазон")
    private BigDecimal minSale = null;

    /**
     * Максимальная сумма чека продаж за весь временной диапазон
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Максимальная сумма чека продаж за весь временной диапазон")
    private BigDecimal maxSale = null;

    /**
     * Количество чеков
     */
    @Schema
    @ApiModelProperty(value = "Количество чеков")
    private Integer countChecks = null;

    /**
     * Количество продаж в указанном денежном диапазоне
     */
    @Schema
    @ApiModelProperty(value = "Количество продаж в указанном денежном диапазоне")
    private Map<String, Integer> rangeSumCashDocumentCollection = null;

    /**
     * Each fluent method assigns its field and returns this so calls can chain, as in new
     * SumCashDocument().shopCode("S1").countChecks(3); passing null clears the field.
     */
    public SumCashDocument shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public SumCashDocument sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public SumCashDocument countSale(Integer countSale) {
        this.countSale = countSale;
        return this;
    }

    public SumCashDocument averageSale(BigDecimal averageSale) {
        this.averageSale = averageSale;
        return this;
    }

    public SumCashDocument minSale(BigDecimal minSale) {
        this.minSale = minSale;
        return this;
    }

    public SumCashDocument maxSale(BigDecimal maxSale) {
        this.maxSale = maxSale;
        return this;
    }

    public SumCashDocument countChecks(Integer countChecks) {
        this.countChecks = countChecks;
        return this;
    }

    /**
     * The map is stored by reference and not copied, so later puts through either the caller's
     * reference or putRangeSumCashDocumentCollectionItem show through both.
     */
    public SumCashDocument rangeSumCashDocumentCollection(Map<String, Integer> rangeSumCashDocumentCollection) {
        this.rangeSumCashDocumentCollection = rangeSumCashDocumentCollection;
        return this;
    }

    /**
     * Creates a HashMap on the first put so the chain works when no map has been set. A key that
     * is already present gets its count replaced, not added to: putting ("A", 2) and then ("A", 5)
     * leaves 5 for "A".
     */
    public SumCashDocument putRangeSumCashDocumentCollectionItem(String key, Integer rangeSumCashDocumentCollectionItem) {
        if (this.rangeSumCashDocumentCollection == null) {
            this.rangeSumCashDocumentCollection = Maps.newHashMap();
        }
        this.rangeSumCashDocumentCollection.put(key, rangeSumCashDocumentCollectionItem);
        return this;
    }

}
