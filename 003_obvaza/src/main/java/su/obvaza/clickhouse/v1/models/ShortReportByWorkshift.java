/*
 * Holds one row of a short per-workshift report: a date, a period label, the count of currently
 * open shifts, sale, gain and refund sums, sale and refund receipt counts, and an average receipt
 * amount. Every field starts null, so an unset value stays null rather than zero. Jackson reads
 * the date as yyyy-MM-dd and skips unknown JSON properties. Lombok's @Data adds getters, void
 * setters, equals, hashCode and toString. The chainable methods below offer a second way to fill
 * the same fields.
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

/**
 * краткий отчет по сменам
 */
@Schema(description = "Краткий отчет по сменам")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ShortReportByWorkshift {

    /**
     * дата
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "дата")
    @Valid
    private LocalDate date = null;

    /**
     * установленный период
     */
    @Schema()
    @ApiModelProperty(value = "установленный период")
    private String period = null;

    /**
     * количество открытых на текущий момент смен
     */
    @Schema
    @ApiModelProperty(value = "количество открытых на текущий момент смен")
    private Integer countOpenWorkshift = null;

    /**
     * cумма продаж
     */
    @Schema
    @ApiModelProperty(value = "cумма продаж")
    @Valid
    private BigDecimal sumSale = null;

    /**
     * cумма выручки
     */
    @Schema
    @ApiModelProperty(value = "cумма выручки")
    @Valid
    private BigDecimal sumGain = null;

    /**
     * cумма возвратов
     */
    @Schema()
    @ApiModelProperty(value = "cумма возвратов")
    @Valid
    private BigDecimal sumRefund = null;

    /**
     * число чеков продаж
     */
    @Schema()
    @ApiModelProperty(value = "число чеков продаж")
    private Integer countSale = null;

    /**
     * число чеков возврата
     */
    @Schema()
    @ApiModelProperty(value = "число чеков возврата")
    private Integer countRefund = null;

    /**
     * Средняя сумма чека
     */
    @Schema()
    @ApiModelProperty(value = "Средняя сумма чека")
    @Valid
    private BigDecimal saleAverage = null;

    /**
     * This is an empty Guava ImmutableSet shared by all instances, so calling add on it throws
     * rather than changing it.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each chainable setter assigns one field and returns this, so calls can be joined, as in new
     * ShortReportByWorkshift().date(d).sumSale(s). No value is checked, and passing null clears
     * the field.
     */
    public ShortReportByWorkshift date(LocalDate date) {
        this.date = date;
        return this;
    }

    public ShortReportByWorkshift period(String period) {
        this.period = period;
        return this;
    }

    public ShortReportByWorkshift countOpenWorkshift(Integer countOpenWorkshift) {
        this.countOpenWorkshift = countOpenWorkshift;
        return this;
    }

    /**
     * sumSale, sumGain and sumRefund are set independently, and no relation between them is
     * computed or enforced here.
     */
    public ShortReportByWorkshift sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public ShortReportByWorkshift sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    public ShortReportByWorkshift sumRefund(BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
        return this;
    }

    public ShortReportByWorkshift countSale(Integer countSale) {
        this.countSale = countSale;
        return this;
    }

    public ShortReportByWorkshift countRefund(Integer countRefund) {
        this.countRefund = countRefund;
        return this;
    }

    /**
     * The average is stored exactly as given and is not derived from sumSale and countSale, so the
     * caller must keep those three values consistent.
     */
    public ShortReportByWorkshift saleAverage(BigDecimal saleAverage) {
        this.saleAverage = saleAverage;
        return this;
    }


}
