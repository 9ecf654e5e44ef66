/*
 * Data model for a discount campaign's statistics over a period: overall averages, day counts, the
 * record, largest-rise and largest-drop days with their percents, and a per-day breakdown list.
 * Lombok generates the getters, setters, equals, hashCode and toString. Jackson reads and writes
 * it as JSON, skipping unknown properties and writing dates as yyyy-MM-dd text. Every field starts
 * as null. The fluent methods assign a value and return the same instance, so a caller can build
 * one object in a single chained expression.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashCode cover every instance field, including the whole daily list, so two
 * summaries are equal only when their day entries also match in order.
 */
@Data
@EqualsAndHashCode
@Schema(description = "Детальная статистика по акции за период, детализация по дням")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiscountCampaignSummaryStatistics {
    /**
     * Leaves every field null; Jackson needs this no-argument constructor to create the object
     * before it fills the fields from JSON.
     */
    public DiscountCampaignSummaryStatistics() {
    }

    @Schema
    @ApiModelProperty(value = "Средний чек за весь период")
    @Valid
    private BigDecimal totalAvgDocumentSum = null;

    @Schema
    @ApiModelProperty(value = "Общая доля чеков со скидками за весь период")
    @Valid
    private BigDecimal totalAvgDiscountedSalesPercent = null;

    @Schema
    @ApiModelProperty(value = "Общее кол-во дней в периоде")
    private Integer totalDaysCount = null;

    @Schema
    @ApiModelProperty(value = "Кол-во дней с приростом")
    private Integer positiveDaysCount = null;

    /**
     * The pattern is used when reading and writing, so incoming JSON must give this date as
     * year-month-day text or deserialization fails.
     */
    @Schema
    @ApiModelProperty(value = "День с самой высокой долей чеков со скидкой")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    private LocalDate maxDiscountDayDate = null;

    @Schema
    @ApiModelProperty(value = "Процент скидки в рекордный день")
    @Valid
    private BigDecimal maxDiscountDayPercent = null;

    @Schema
    @ApiModelProperty(value = "День с самым большим скачком скидки")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    private LocalDate maxDiscountIncreaseDate = null;

    @Schema
    @ApiModelProperty(value = "Процент скидки в день максимального скачка")
    @Valid
    private BigDecimal maxDiscountIncreasePercent = null;

    @Schema
    @ApiModelProperty(value = "День с самым большим спадом скидки")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    private LocalDate maxDiscountDecreaseDate = null;

    @Schema
    @ApiModelProperty(value = "Процент скидки в день наибольшего спада")
    @Valid
    private BigDecimal maxDiscountDecreasePercent = null;

    /**
     * Stays null until it is set or the first item is added, so readers must handle null as well
     * as an empty list.
     */
    @Schema
    @ApiModelProperty(value = "")
    @Valid
    private List<DiscountCampaignStatistics> dailyStatisticData = null;

    /**
     * Each fluent setter assigns and returns this, e.g. new
     * DiscountCampaignSummaryStatistics().totalDaysCount(30).positiveDaysCount(12) leaves both
     * counts set on one object.
     */
    public DiscountCampaignSummaryStatistics totalAvgDocumentSum(BigDecimal totalAvgDocumentSum) {
        this.totalAvgDocumentSum = totalAvgDocumentSum;
        return this;
    }

    public DiscountCampaignSummaryStatistics totalAvgDiscountedSalesPercent(BigDecimal totalAvgDiscountedSalesPercent) {
        this.totalAvgDiscountedSalesPercent = totalAvgDiscountedSalesPercent;
        return this;
    }

    public DiscountCampaignSummaryStatistics totalDaysCount(Integer totalDaysCount) {
        this.totalDaysCount = totalDaysCount;
        return this;
    }

    public DiscountCampaignSummaryStatistics positiveDaysCount(Integer positiveDaysCount) {
        this.positiveDaysCount = positiveDaysCount;
        return this;
    }

    public DiscountCampaignSummaryStatistics maxDiscountDayDate(LocalDate maxDiscountDayDate) {
        this.maxDiscountDayDate = maxDiscountDayDate;
        return this;
    }

    public DiscountCampaignSummaryStatistics maxDiscountDayPercent(BigDecimal maxDiscountDayPercent) {
        this.maxDiscountDayPercent = maxDiscountDayPercent;
        return this;
    }

    public DiscountCampaignSummaryStatistics maxDiscountIncreaseDate(LocalDate maxDiscountIncreaseDate) {
        this.maxDiscountIncreaseDate = maxDiscountIncreaseDate;
        return this;
    }

    public DiscountCampaignSummaryStatistics maxDiscountIncreasePercent(BigDecimal maxDiscountIncreasePercent) {
        this.maxDiscountIncreasePercent = maxDiscountIncreasePercent;
        return this;
    }

    public DiscountCampaignSummaryStatistics maxDiscountDecreaseDate(LocalDate maxDiscountDecreaseDate) {
        this.maxDiscountDecreaseDate = maxDiscountDecreaseDate;
        return this;
    }

    public DiscountCampaignSummaryStatistics maxDiscountDecreasePercent(BigDecimal maxDiscountDecreasePercent) {
        this.maxDiscountDecreasePercent = maxDiscountDecreasePercent;
        return this;
    }

    /**
     * The list is stored as given, not copied, so later addDailyStatisticDataItem calls append to
     * the caller's own list object.
     */
    public DiscountCampaignSummaryStatistics dailyStatisticData(List<DiscountCampaignStatistics> dailyStatisticData) {
        this.dailyStatisticData = dailyStatisticData;
        return this;
    }

    /**
     * Creates an ArrayList on the first call when none exists; otherwise it appends to the
     * existing list, keeping duplicates and insertion order.
     */
    public DiscountCampaignSummaryStatistics addDailyStatisticDataItem(DiscountCampaignStatistics dailyStatisticDataItem) {
        if (this.dailyStatisticData == null) {
            this.dailyStatisticData = Lists.newArrayList();
        }

        this.dailyStatisticData.add(dailyStatisticDataItem);
        return this;
    }

    /**
     * Being static, this empty immutable set is left out of Lombok's equals/hashCode and out of
     * Jackson's JSON.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
