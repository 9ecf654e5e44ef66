/*
 * A plain data holder for one row of an acquiring report: payment time, shop and cash desk codes,
 * payment type code and name, receipt, authorization, transaction and card identifiers, and the
 * amount. Lombok generates the no-argument constructor, getters, void setters, equals, hashCode
 * and toString from the instance fields. The fluent methods below write the same fields, so either
 * style can fill a record. Jackson skips JSON properties that have no matching field instead of
 * failing, and every field starts as null until it is set.
 */
package su.obvaza.sales.v1.models;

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
import lombok.NoArgsConstructor;

/**
 * Отчет по эквайрингу
 */
@Schema(description = "Отчет по эквайрингу")
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Data
public class Acquiring {

    /**
     * Дата/время оплаты
     */
    @Schema
    @Valid
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty(value = "Дата/время оплаты")
    private OffsetDateTime mtime = null;

    /**
     * Код точки продаж (магазина)
     */
    @Schema
    @ApiModelProperty(value = "Магазин")
    private String shopCode = null;

    /**
     * Код кассы
     */
    @Schema
    @ApiModelProperty(value = "Номер кассы")
    private String cashCode = null;

    /**
     * Код способа оплаты
     */
    @Schema
    @ApiModelProperty(value = "Тип оплаты (код)")
    private Integer valCode = null;

    /**
     * Название способа оплаты
     */
    @Schema
    @ApiModelProperty(value = "Тип оплаты")
    private String valName = null;

    /**
     * Вид оплаты
     */
    @Schema
    @ApiModelProperty(value = "Способ оплаты")
    private String paymentMethod = null;

    /**
     * Номер чека
     */
    @Schema
    @ApiModelProperty(value = "Номер чека")
    private String checkNum = null;

    /**
     * Код авторизации
     */
    @Schema
    @ApiModelProperty(value = "Код авторизации")
    private String authCode = null;

    /**
     * Код транзакции
     */
    @Schema
    @ApiModelProperty(value = "Код транзакции")
    private String sourceOperationId = null;

    /**
     * Номер карты
     */
    @Schema
    @ApiModelProperty(value = "Номер карты")
    private String cardNum = null;

    /**
     * Сумма
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма")
    private BigDecimal sumb = null;

    /**
     * Empty immutable set shared by all instances; being static, it is left out of Lombok's
     * equals, hashCode and toString and out of Jackson's JSON.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Fluent setters like this one assign the value as given, null included, and return this so
     * calls can be chained. When serialized, mtime follows the pattern above: milliseconds always
     * take three digits and Z writes the offset without a colon, e.g. +0300.
     */
    public Acquiring mtime(OffsetDateTime mtime) {
        this.mtime = mtime;
        return this;
    }

    public Acquiring shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public Acquiring cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public Acquiring valCode(Integer valCode) {
        this.valCode = valCode;
        return this;
    }

    public Acquiring valName(String valName) {
        this.valName = valName;
        return this;
    }

    public Acquiring paymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public Acquiring checkNum(String checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public Acquiring authCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public Acquiring sourceOperationId(String sourceOperationId) {
        this.sourceOperationId = sourceOperationId;
        return this;
    }

    public Acquiring cardNum(String cardNum) {
        this.cardNum = cardNum;
        return this;
    }

    /**
     * The amount is kept as BigDecimal, so the generated equals compares scale too: records that
     * differ only in sumb 1.0 versus 1.00 are not equal. No rounding or sign check is done here.
     */
    public Acquiring sumb(BigDecimal sumb) {
        this.sumb = sumb;
        return this;
    }

}
