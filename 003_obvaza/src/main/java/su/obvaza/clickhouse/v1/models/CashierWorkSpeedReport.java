/*
 * A report row on one cashier's work speed: an id and full name, average times and item counts as
 * BigDecimal, and sale, cancellation and refund counts as Integer. Jackson reads and writes it as
 * JSON, and Swagger/OpenAPI annotations document it. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString, while the hand-written fluent methods each set one field and
 * return the same instance so calls can be chained. Every field starts as null, so an unset value
 * stays distinct from zero.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * JSON properties with no matching field are ignored instead of making deserialization fail.
 */
@Schema(description = "Отчет о скорости работы кассиров")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CashierWorkSpeedReport {
    
    /**
     * An immutable empty set, so any attempt to add to it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    @Schema
    @ApiModelProperty("id кассира")
    private String cashierId = null;

    @Schema
    @ApiModelProperty("ФИО кассира")
    private String fullName = null;

    @Valid
    @Schema
    @ApiModelProperty("Среднее время на чек")
    private BigDecimal averageDocumentTime = null;

    @Valid
    @Schema
    @ApiModelProperty("Среднее время на товарную часть чека")
    private BigDecimal averageGoodsPartDocumentTime = null;

    @Valid
    @Schema
    @ApiModelProperty("Среднее время на оплату")
    private BigDecimal averagePaymentTime = null;

    @Valid
    @Schema
    @ApiModelProperty("Среднее количество товаров в чеке")
    private BigDecimal averageGoodsAmount = null;

    @Valid
    @Schema
    @ApiModelProperty("Среднее время на товар")
    private BigDecimal averageGoodsTime = null;

    @Valid
    @Schema
    @ApiModelProperty("Среднее количество товаров в минуту")
    private BigDecimal averageGoodsAmountPerMinute = null;

    /**
     * Counts use Integer rather than int so that null can mark a count that was never set.
     */
    @Schema
    @ApiModelProperty("Количество чеков продаж")
    private Integer saleChecksAmount = null;

    @Schema
    @ApiModelProperty("Количество отмен продаж")
    private Integer stornoAmount = null;

    @Schema
    @ApiModelProperty("Количество возвратов")
    private Integer refundAmount = null;

    /**
     * Fluent setters return this, unlike the void setters Lombok generates, so new
     * CashierWorkSpeedReport().cashierId("7").saleChecksAmount(3) sets two fields and leaves the
     * rest null.
     */
    public CashierWorkSpeedReport cashierId(String cashierId) {
        this.cashierId = cashierId;
        return this;
    }

    public CashierWorkSpeedReport fullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public CashierWorkSpeedReport averageDocumentTime(BigDecimal averageDocumentTime) {
        this.averageDocumentTime = averageDocumentTime;
        return this;
    }

    public CashierWorkSpeedReport averageGoodsPartDocumentTime(BigDecimal averageGoodsPartDocumentTime) {
        this.averageGoodsPartDocumentTime = averageGoodsPartDocumentTime;
        return this;
    }

    public CashierWorkSpeedReport averagePaymentTime(BigDecimal averagePaymentTime) {
        this.averagePaymentTime = averagePaymentTime;
        return this;
    }

    public CashierWorkSpeedReport averageGoodsAmount(BigDecimal averageGoodsAmount) {
        this.averageGoodsAmount = averageGoodsAmount;
        return this;
    }

    public CashierWorkSpeedReport averageGoodsTime(BigDecimal averageGoodsTime) {
        this.averageGoodsTime = averageGoodsTime;
        return this;
    }

    public CashierWorkSpeedReport averageGoodsAmountPerMinute(BigDecimal averageGoodsAmountPerMinute) {
        this.averageGoodsAmountPerMinute = averageGoodsAmountPerMinute;
        return this;
    }

    public CashierWorkSpeedReport saleChecksAmount(Integer saleChecksAmount) {
        this.saleChecksAmount = saleChecksAmount;
        return this;
    }

    public CashierWorkSpeedReport stornoAmount(Integer stornoAmount) {
        this.stornoAmount = stornoAmount;
        return this;
    }

    /**
     * The last setter in the chain; like the others it accepts null, which clears the field.
     */
    public CashierWorkSpeedReport refundAmount(Integer refundAmount) {
        this.refundAmount = refundAmount;
        return this;
    }
}
