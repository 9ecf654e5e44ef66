/*
 * Holds one row of a per-register cash report for a shop work shift: the shift's identity and
 * times, the cashier, and money totals for deposits, collection, refunds, sales by payment type
 * and a signed cash record. Lombok's @Data supplies getters, setters, equals, hashCode and
 * toString, and the hand-written methods let a row be built in one chained expression. Every field
 * starts null, and the validation and JSON annotations take effect only when a Bean Validation
 * validator or Jackson processes the object.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.DecimalMin;

import lombok.Data;

@Data
public class ReportShopCollectByCash {
    @Schema
    @ApiModelProperty("касса")
    private String cashCode = null;

    @Schema
    @ApiModelProperty("касса")
    private String shopCode = null;

    @Schema
    @ApiModelProperty("Смена")
    private String workshiftid = null;

    /**
     * Jackson reads and writes both shift times as date, time with milliseconds and a zone offset
     * with no colon, such as 09:30:00.000+0300 after the date part; text in another layout fails
     * to parse.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата начала смены")
    private OffsetDateTime timeBeg = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата конца смены")
    private OffsetDateTime timeEnd = null;

    @Schema
    @ApiModelProperty("кассир")
    private String userName = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty("Внесения")
    private BigDecimal cash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty("Инкассация")
    private BigDecimal collection = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty("Возврат наличными")
    private BigDecimal refundCash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty("Возврат безналичными")
    private BigDecimal refundNonCash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty("Суммы продажи по сертификату")
    private BigDecimal saleByCertificate = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty("Суммы продажи за наличные")
    private BigDecimal saleCash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty("Суммы продажи за безналичные")
    private BigDecimal saleNonCash = null;

    /**
     * Unlike the other amounts this one has no lower bound, so negative values pass validation.
     */
    @Schema
    @Valid
    @ApiModelProperty("Учет (может быть отрицательным значением)")
    private BigDecimal cashrecord = null;

    /**
     * Fluent setters like this one assign the field and return the same instance, which allows
     * chaining such as new ReportShopCollectByCash().cashCode(c).saleCash(s).
     */
    public ReportShopCollectByCash cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public ReportShopCollectByCash shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public ReportShopCollectByCash workshiftid(String workshiftid) {
        this.workshiftid = workshiftid;
        return this;
    }

    public ReportShopCollectByCash timeBeg(OffsetDateTime timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    public ReportShopCollectByCash timeEnd(OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public ReportShopCollectByCash userName(String userName) {
        this.userName = userName;
        return this;
    }

    public ReportShopCollectByCash cash(BigDecimal cash) {
        this.cash = cash;
        return this;
    }

    public ReportShopCollectByCash collection(BigDecimal collection) {
        this.collection = collection;
        return this;
    }

    public ReportShopCollectByCash refundCash(BigDecimal refundCash) {
        this.refundCash = refundCash;
        return this;
    }

    public ReportShopCollectByCash refundNonCash(BigDecimal refundNonCash) {
        this.refundNonCash = refundNonCash;
        return this;
    }

    public ReportShopCollectByCash saleByCertificate(BigDecimal saleByCertificate) {
        this.saleByCertificate = saleByCertificate;
        return this;
    }

    public ReportShopCollectByCash saleCash(BigDecimal saleCash) {
        this.saleCash = saleCash;
        return this;
    }

    public ReportShopCollectByCash saleNonCash(BigDecimal saleNonCash) {
        this.saleNonCash = saleNonCash;
        return this;
    }

    public ReportShopCollectByCash cashrecord(BigDecimal cashrecord) {
        this.cashrecord = cashrecord;
        return this;
    }

    /**
     * Shared empty set, so this model declares no fields as unique.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();
}
