/*
 * Holds one gift-card operation from a sale: the shop and register codes, the shift and receipt
 * numbers, the end time, the card number, the card count, the operation type and two money
 * amounts. Lombok @Data generates getters, setters, equals, hashCode and toString. The methods
 * named after each field set that field and return the same object, so a record can be filled in
 * one chained expression. When Jackson reads JSON into this class, it skips any property that has
 * no matching field. listUniqueFields is an immutable empty set, so it lists no key fields.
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

/**
 * Every field is a boxed type that starts as null, so a value missing from the input stays null
 * instead of becoming zero.
 */
@Schema(description = "Подарочные карты")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class GiftCards {

  @Schema
  @ApiModelProperty(value = "Магазин")
  private String shopCode = null;

  @Schema
  @ApiModelProperty(value = "Касса")
  private String cashCode = null;

  /**
   * The pattern writes milliseconds and an offset with no colon, such as +0300, and input is
   * parsed with the same pattern.
   */
  @Schema
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @ApiModelProperty(value = "Дата/время")
  @Valid
  private OffsetDateTime timeEnd = null;

  @Schema
  @ApiModelProperty(value = "Смена")
  private Integer shiftNum = null;

  @Schema
  @ApiModelProperty(value = "Чек")
  private Integer checkNum = null;

  @Schema
  @ApiModelProperty(value = "Кол-во карт")
  private Integer count = null;

  @Schema
  @ApiModelProperty(value = "Тип операции")
  private Integer operationType = null;

  @Schema
  @ApiModelProperty(value = "Карта")
  private String number = null;

  @Schema
  @ApiModelProperty(value = "Сумма чека")
  @Valid
  private BigDecimal sumb = null;

  @Schema
  @ApiModelProperty(value = "Сумма операции")
  @Valid
  private BigDecimal paymentSum = null;



  /**
    * Уникальные поля для построения уникального ключа
    */
   public static final Set<String> listUniqueFields = ImmutableSet.of();

   /**
    * Each fluent setter replaces the field, also with null, and returns this; the Lombok setter
    * does the same assignment but returns void.
    */
   public GiftCards shopCode(String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  public GiftCards cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public GiftCards timeEnd(OffsetDateTime timeEnd) {
    this.timeEnd = timeEnd;
    return this;
  }

  public GiftCards shiftNum(Integer shiftNum) {
    this.shiftNum = shiftNum;
    return this;
  }

  public GiftCards checkNum(Integer checkNum) {
    this.checkNum = checkNum;
    return this;
  }

  public GiftCards count(Integer count) {
    this.count = count;
    return this;
  }

  public GiftCards operationType(Integer operationType) {
    this.operationType = operationType;
    return this;
  }

  public GiftCards number(String number) {
    this.number = number;
    return this;
  }

  public GiftCards sumb(BigDecimal sumb) {
    this.sumb = sumb;
    return this;
  }

  public GiftCards paymentSum(BigDecimal paymentSum) {
    this.paymentSum = paymentSum;
    return this;
  }
}
