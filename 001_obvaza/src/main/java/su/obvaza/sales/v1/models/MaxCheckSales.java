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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * All fields start null and the fluent setters return this for chaining. Unknown JSON properties
 * are ignored, so extra fields from a sender do not fail parsing.
 */
@Schema(description = "Отчет по использованию Max в чеках")
@NoArgsConstructor
@Setter
@Getter
@ToString
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaxCheckSales {
  /** Дата/время */
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Дата/время")
  private OffsetDateTime timeEnd = null;

  /** Магазин */
  @Schema
  @ApiModelProperty(value = "Магазин")
  private String shopCode = null;

  /** Тип кассы */
  @Schema
  @ApiModelProperty(value = "Тип кассы")
  private String cashType = null;

  /** Номер кассы */
  @Schema
  @ApiModelProperty(value = "Номер кассы")
  private Integer cashCode = null;

  /** Сумма чека */
  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма чека")
  private BigDecimal sumb = null;

  /** Номер чека */
  @Schema
  @ApiModelProperty(value = "Номер чека")
  private Integer checkNum = null;

  /** Номер фискального документа */
  @Schema
  @ApiModelProperty(value = "Номер фискального документа")
  private String fdNumber = null;

  /** Всего чеков */
  @Schema
  @ApiModelProperty(value = "Всего чеков")
  private Integer totalChecks = null;

  /** Чеков МАКС */
  @Schema
  @ApiModelProperty(value = "Чеков МАКС")
  private Integer maxChecks = null;

  /** Доля чеков МАКС, в процентах */
  @Schema
  @Valid
  @ApiModelProperty(value = "Доля чеков МАКС, в процентах")
  private BigDecimal maxChecksShare = null;

  /** ТО (Сумма чеков общая) */
  @Schema
  @Valid
  @ApiModelProperty(value = "ТО (Сумма чеков общая)")
  private BigDecimal sumOfChecks = null;

  /** Сумма чеков МАКС */
  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма чеков МАКС")
  private BigDecimal sumOfMaxChecks = null;

  /** Средний чек */
  @Schema
  @Valid
  @ApiModelProperty(value = "Средний чек")
  private BigDecimal averageSale = null;

  /** Средний чек МАКС */
  @Schema
  @Valid
  @ApiModelProperty(value = "Средний чек МАКС")
  private BigDecimal maxAverageSale = null;

  /** Доля суммы чеков МАКС, в процентах */
  @Schema
  @Valid
  @ApiModelProperty(value = "Доля суммы чеков МАКС, в процентах")
  private BigDecimal sumMaxChecksShare = null;

  /**
   * Empty immutable set, so adding to it throws UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Задает значение поля timeEnd для MaxCheckSales.
   *
   * @param timeEnd новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales timeEnd(OffsetDateTime timeEnd) {
    // The JSON pattern's Z writes the offset without a colon, for example +0300. This setter
    // applies no format or time zone and stores the value as given.
    this.timeEnd = timeEnd;
    return this;
  }

  /**
   * Задает значение поля shopCode для MaxCheckSales.
   *
   * @param shopCode новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales shopCode(String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  /**
   * Задает значение поля cashType для MaxCheckSales.
   *
   * @param cashType новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales cashType(String cashType) {
    this.cashType = cashType;
    return this;
  }

  /**
   * Задает значение поля cashCode для MaxCheckSales.
   *
   * @param cashCode новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales cashCode(Integer cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  /**
   * Задает значение поля sumb для MaxCheckSales.
   *
   * @param sumb новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales sumb(BigDecimal sumb) {
    // sumb, checkNum and fdNumber describe a single check. The count and sum fields below are
    // totals and are not derived from them.
    this.sumb = sumb;
    return this;
  }

  /**
   * Задает значение поля checkNum для MaxCheckSales.
   *
   * @param checkNum новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales checkNum(Integer checkNum) {
    this.checkNum = checkNum;
    return this;
  }

  /**
   * Задает значение поля fdNumber для MaxCheckSales.
   *
   * @param fdNumber новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales fdNumber(String fdNumber) {
    this.fdNumber = fdNumber;
    return this;
  }

  /**
   * Задает значение поля totalChecks для MaxCheckSales.
   *
   * @param totalChecks новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales totalChecks(Integer totalChecks) {
    // Null means not set and is kept apart from zero. No setter checks that maxChecks is not above
    // totalChecks.
    this.totalChecks = totalChecks;
    return this;
  }

  /**
   * Задает значение поля maxChecks для MaxCheckSales.
   *
   * @param maxChecks новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales maxChecks(Integer maxChecks) {
    this.maxChecks = maxChecks;
    return this;
  }

  /**
   * Задает значение поля maxChecksShare для MaxCheckSales.
   *
   * @param maxChecksShare новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales maxChecksShare(BigDecimal maxChecksShare) {
    // Stored as given, in percent rather than a fraction. For example, 25 of 200 checks is 12.5,
    // not 0.125. Nothing here recomputes it when maxChecks or totalChecks change.
    this.maxChecksShare = maxChecksShare;
    return this;
  }

  /**
   * Задает значение поля sumOfChecks для MaxCheckSales.
   *
   * @param sumOfChecks новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales sumOfChecks(BigDecimal sumOfChecks) {
    this.sumOfChecks = sumOfChecks;
    return this;
  }

  /**
   * Задает значение поля sumOfMaxChecks для MaxCheckSales.
   *
   * @param sumOfMaxChecks новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales sumOfMaxChecks(BigDecimal sumOfMaxChecks) {
    this.sumOfMaxChecks = sumOfMaxChecks;
    return this;
  }

  /**
   * Задает значение поля averageSale для MaxCheckSales.
   *
   * @param averageSale новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales averageSale(BigDecimal averageSale) {
    // Not computed from sumOfChecks and totalChecks. For example, 1200 over 200 checks gives 6,
    // but any value can be set.
    this.averageSale = averageSale;
    return this;
  }

  /**
   * Задает значение поля maxAverageSale для MaxCheckSales.
   *
   * @param maxAverageSale новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales maxAverageSale(BigDecimal maxAverageSale) {
    this.maxAverageSale = maxAverageSale;
    return this;
  }

  /**
   * Задает значение поля sumMaxChecksShare для MaxCheckSales.
   *
   * @param sumMaxChecksShare новое значение
   * @return MaxCheckSales
   */
  public MaxCheckSales sumMaxChecksShare(BigDecimal sumMaxChecksShare) {
    // Percent of sumOfChecks, not recomputed. For example, sumOfMaxChecks 300 of sumOfChecks 1200
    // gives 25.
    this.sumMaxChecksShare = sumMaxChecksShare;
    return this;
  }
}
