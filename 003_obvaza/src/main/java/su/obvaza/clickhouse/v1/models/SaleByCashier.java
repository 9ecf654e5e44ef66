/*
 * A data record for one cashier's sales figures over a date range, mapped to and from JSON by
 * Jackson and described in API docs through the Swagger annotations. It holds identifiers, two
 * calendar dates, receipt counts, and money amounts split by payment kind for sales, refunds and
 * takings, plus averages and a shift count. Lombok generates the accessors, equality and string
 * form. The hand-written fluent methods let a caller fill an instance in one chained expression.
 * No method here checks or derives one figure from another, so whoever fills the record is
 * responsible for keeping the totals consistent.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, setters, toString, equals and hashCode. callSuper = true makes
 * equality also compare the fields inherited from BaseWithStoreTitle. ignoreUnknown = true makes
 * Jackson skip JSON properties with no matching field instead of failing the whole read.
 */
@Getter
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "Данные о продажах по кассирам")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleByCashier extends BaseWithStoreTitle {
    /**
     * Every field starts as null. A property missing from the JSON therefore stays null rather
     * than becoming zero or empty, and readers must treat null as "not supplied".
     */
    @Schema
    @ApiModelProperty(value = "id магазина")
    private String storeId = null;

    @Schema
    @ApiModelProperty(value = "код магазина")
    private String shopCode = null;

    @Schema
    @ApiModelProperty(value = "id кассира")
    private String cashierId = null;

    @Schema
    @ApiModelProperty(value = "ФИО кассира")
    private String fullName = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "дата открытия")
    private LocalDate dateBeg = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "дата конца для отчета")
    private LocalDate dateEnd = null;

    /**
     * Counts use boxed Integer so that an absent count can stay null and is not confused with a
     * real zero.
     */
    @Schema
    @ApiModelProperty(value = "число чеков")
    private Integer countSale = null;

    /**
     * Money amounts use BigDecimal so that sums keep exact decimal cents, which a binary floating
     * type would round.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "cумма продаж")
    private BigDecimal sumSale = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "сумма продаж (нал)")
    private BigDecimal sumSaleCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "сумма продаж (безнал)")
    private BigDecimal sumSaleNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма продаж (прочие)")
    private BigDecimal sumSaleOther = null;

    @Schema
    @ApiModelProperty(value = "число чеков возврата")
    private Integer countRefund = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма возвратов (общая)")
    private BigDecimal sumRefund = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма возвратов (общая)")
    private BigDecimal sumRefundCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма возвратов (безнал)")
    private BigDecimal sumRefundNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма возвратов (прочие)")
    private BigDecimal sumRefundOther = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма выручки (общая)")
    private BigDecimal sumGain = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма выручки (нал)")
    private BigDecimal sumGainCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "cумма выручки (безнал)")
    private BigDecimal sumGainNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "средняя сумма чека")
    private BigDecimal averageDocumentSum = null;

    @Schema
    @ApiModelProperty(value = "Количество смен (рабочих дней)")
    private Integer countWorkDays = null;

    /**
     * This is the only floating-point field in the class. It has no fixed unit or precision here,
     * so its meaning depends on whoever fills it.
     */
    @Schema
    @ApiModelProperty(value = "Среднее время сканирования")
    private Double averageScanTime = null;

    /**
     * This is a shared static set with no elements. Because ImmutableSet cannot be changed, any
     * attempt to add to it throws UnsupportedOperationException, and callers iterating it see
     * nothing.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each fluent method assigns one field and returns this so that calls chain, for example new
     * SaleByCashier().storeId(id).countSale(3). They exist alongside Lombok's void setters and do
     * the same assignment.
     */
    public SaleByCashier storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public SaleByCashier shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public SaleByCashier cashierId(String cashierId) {
        this.cashierId = cashierId;
        return this;
    }

    public SaleByCashier fullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public SaleByCashier dateBeg(LocalDate dateBeg) {
        this.dateBeg = dateBeg;
        return this;
    }

    public SaleByCashier dateEnd(LocalDate dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    public SaleByCashier countSale(Integer countSale) {
        this.countSale = countSale;
        return this;
    }

    public SaleByCashier sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public SaleByCashier sumSaleCash(BigDecimal sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
        return this;
    }

    public SaleByCashier sumSaleNonCash(BigDecimal sumSaleNonCash) {
        this.sumSaleNonCash = sumSaleNonCash;
        return this;
    }

    public SaleByCashier sumSaleOther(BigDecimal sumSaleOther) {
        this.sumSaleOther = sumSaleOther;
        return this;
    }

    public SaleByCashier countRefund(Integer countRefund) {
        this.countRefund = countRefund;
        return this;
    }

    public SaleByCashier sumRefund(BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
        return this;
    }

    public SaleByCashier sumRefundCash(BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
        return this;
    }

    public SaleByCashier sumRefundNonCash(BigDecimal sumRefundNonCash) {
        this.sumRefundNonCash = sumRefundNonCash;
        return this;
    }

    public SaleByCashier sumRefundOther(BigDecimal sumRefundOther) {
        this.sumRefundOther = sumRefundOther;
        return this;
    }

    public SaleByCashier sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    public SaleByCashier sumGainCash(BigDecimal sumGainCash) {
        this.sumGainCash = sumGainCash;
        return this;
    }

    public SaleByCashier sumGainNonCash(BigDecimal sumGainNonCash) {
        this.sumGainNonCash = sumGainNonCash;
        return this;
    }

    public SaleByCashier averageDocumentSum(BigDecimal averageDocumentSum) {
        this.averageDocumentSum = averageDocumentSum;
        return this;
    }

    public SaleByCashier countWorkDays(Integer countWorkDays) {
        this.countWorkDays = countWorkDays;
        return this;
    }

    /**
     * This is the last method in the fluent chain. As with the others, passing null clears the
     * field and no range or sign is checked.
     */
    public SaleByCashier averageScanTime(Double averageScanTime) {
        this.averageScanTime = averageScanTime;
        return this;
    }
}
