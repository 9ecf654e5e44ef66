/*
 * A plain data model for one shift's record: text codes, a shift number, a cashier name, start and
 * end timestamps, and BigDecimal money amounts. Jackson fills it from JSON, and the Swagger
 * annotations describe it in the API schema. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over every field. The fluent methods at the end set the same fields as the
 * setters but return the instance, so values can be set in one chained expression.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Because unknown properties are ignored, extra JSON keys are skipped instead of failing
 * deserialization, so the payload may carry more fields than this class declares.
 */
@Schema(description = "Поток денежных средств (moneyitem)")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data

public class CashFlow {

    /**
     * Jackson needs this no-argument constructor to create an empty instance before it assigns
     * fields from JSON. Every field then starts as null.
     */
    public CashFlow(){}

    @Schema
    @ApiModelProperty(value = "Код магазина")
    private String shopCode = null;

    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;

    @Schema
    @ApiModelProperty(value = "Код смены")
    private Integer shiftNum = null;

    @Schema
    @ApiModelProperty(value = "Имя кассира")
    private String userName = null;

    /**
     * The pattern requires milliseconds and a zone offset without a colon, such as +0300. The same
     * pattern is used for timeEnd, so both timestamps must arrive in this one shape.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата начала смены")
    private OffsetDateTime timeBeg = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата конца смены")
    private OffsetDateTime timeEnd = null;

    /**
     * All amounts are BigDecimal so money keeps exact decimal scale. They default to null, so a
     * field missing from the JSON stays null rather than becoming zero.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Входной остаток денежного ящика")
    private BigDecimal sumBeg = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Внесение наличных")
    private BigDecimal cash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Суммы продажи за наличные")
    private BigDecimal saleCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Суммы продажи за безналичные")
    private BigDecimal saleNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Суммы продажи по сертификату")
    private BigDecimal saleByCertificate = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Возврат наличными")
    private BigDecimal refundCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Возврат безналичными")
    private BigDecimal refundNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Инкассация")
    private BigDecimal collection = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Остаток денежного ящика")
    private BigDecimal sumEnd = null;

    /** Набор уникальных полей */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each fluent method assigns its argument as given, null included, with no checks, and returns
     * this.
     */
    public CashFlow shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public CashFlow cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public CashFlow shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    public CashFlow userName(String userName) {
        this.userName = userName;
        return this;
    }

    public CashFlow timeBeg(OffsetDateTime timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    public CashFlow timeEnd(OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public CashFlow sumBeg(BigDecimal sumBeg) {
        this.sumBeg = sumBeg;
        return this;
    }

    public CashFlow cash(BigDecimal cash) {
        this.cash = cash;
        return this;
    }

    public CashFlow saleCash(BigDecimal saleCash) {
        this.saleCash = saleCash;
        return this;
    }

    public CashFlow saleNonCash(BigDecimal saleNonCash) {
        this.saleNonCash = saleNonCash;
        return this;
    }

    public CashFlow saleByCertificate(BigDecimal saleByCertificate) {
        this.saleByCertificate = saleByCertificate;
        return this;
    }

    public CashFlow refundCash(BigDecimal refundCash) {
        this.refundCash = refundCash;
        return this;
    }

    public CashFlow refundNonCash(BigDecimal refundNonCash) {
        this.refundNonCash = refundNonCash;
        return this;
    }

    public CashFlow collection(BigDecimal collection) {
        this.collection = collection;
        return this;
    }

    /**
     * Last of the chained methods; a later call on the same field overwrites an earlier one.
     */
    public CashFlow sumEnd(BigDecimal sumEnd) {
        this.sumEnd = sumEnd;
        return this;
    }

}
