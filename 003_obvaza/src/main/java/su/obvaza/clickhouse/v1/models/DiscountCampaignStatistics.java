/*
 * Holds one set of discount campaign statistics as a mutable data object that is read from and
 * written to JSON. Lombok generates getters, setters, equals, hashCode and toString over all
 * fields, and the hand-written fluent setters let callers fill an instance in a single chained
 * expression.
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
 * Unknown JSON properties are ignored on deserialization, so payloads with extra keys still map
 * onto this class instead of failing.
 */
@Schema(description = "Статистика по дисконтной акции")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class DiscountCampaignStatistics {
    /**
     * Every field starts as null, so a property absent from the input stays null rather than
     * taking zero or an empty value.
     */
    @Schema
    @ApiModelProperty(value = "Количество чеков")
    private Integer documentAmount = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Среднее кол-во чеков в день")
    private BigDecimal averageDocumentAmount = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Средняя сумма чека")
    private BigDecimal averageDocumentSum = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Процентная доля скидочных чеков от общего количества")
    private BigDecimal documentSharePercent = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Всего сумма скидки")
    private BigDecimal totalDiscountSum = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Всего сумма скидки")
    private BigDecimal documentDiscountSum = null;
    /**
     * Dates are read and written as a four-digit year, two-digit month and two-digit day joined by
     * hyphens, not as a numeric array.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата")
    private LocalDate day = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Динамика по сравнению с предыдущим днем")
    private BigDecimal dailyDiscountDynamicPercent = null;

    /**
     * The set is empty and immutable, so any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each fluent setter assigns its field and returns this instance, e.g. new
     * DiscountCampaignStatistics().documentAmount(5).day(d).
     */
    public DiscountCampaignStatistics documentAmount(Integer documentAmount) {
        this.documentAmount = documentAmount;
        return this;
    }

    public DiscountCampaignStatistics averageDocumentAmount(BigDecimal averageDocumentAmount) {
        this.averageDocumentAmount = averageDocumentAmount;
        return this;
    }

    public DiscountCampaignStatistics averageDocumentSum(BigDecimal averageDocumentSum) {
        this.averageDocumentSum = averageDocumentSum;
        return this;
    }

    public DiscountCampaignStatistics documentSharePercent(BigDecimal documentSharePercent) {
        this.documentSharePercent = documentSharePercent;
        return this;
    }

    public DiscountCampaignStatistics totalDiscountSum(BigDecimal totalDiscountSum) {
        this.totalDiscountSum = totalDiscountSum;
        return this;
    }

    public DiscountCampaignStatistics documentDiscountSum(BigDecimal documentDiscountSum) {
        this.documentDiscountSum = documentDiscountSum;
        return this;
    }

    public DiscountCampaignStatistics day(LocalDate day) {
        this.day = day;
        return this;
    }

    /**
     * The value is stored without range checks, and passing null clears the field.
     */
    public DiscountCampaignStatistics dailyDiscountDynamicPercent(BigDecimal dailyDiscountDynamicPercent) {
        this.dailyDiscountDynamicPercent = dailyDiscountDynamicPercent;
        return this;
    }
}
