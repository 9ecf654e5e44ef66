/*
 * Holds one bonus record from a point of sale: shop, cash register, shift, receipt, card,
 * write-off sum and operation type. Jackson reads it from JSON and skips unknown properties, while
 * Lombok supplies getters, setters, equals, hashCode and toString. The fluent methods below each
 * set one field and return the same instance so calls can be chained.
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
import lombok.ToString;

/**
 * Бонусы
 */
@Schema(description = "Бонусы")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@ToString
public class Bonuses  {

  @Schema()
  @ApiModelProperty(value = "Магазин")
  private String shopCode = null;

  @Schema()
  @ApiModelProperty(value = "Касса")
  private String cashCode = null;

  /**
   * Written with three millisecond digits and a numeric offset without a colon, such as +0300, so
   * parsed text must follow the same layout.
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Дата/время")
  private OffsetDateTime timeEnd = null;

  @Schema()
  @ApiModelProperty(value = "Смена")
  private Integer shiftNum = null;

  @Schema()
  @ApiModelProperty(value = "Чек")
  private Integer checkNum = null;

  @Schema()
  @ApiModelProperty(value = "Бонусная карта")
  private String cardNumber = null;

  /**
   * BigDecimal keeps the sum exact, but no scale, sign or range is enforced here.
   */
  @Schema()
  @Valid
  @ApiModelProperty(value = "Сумма списания")
  private BigDecimal discSum = null;

  @Schema()
  @ApiModelProperty(value = "Тип карты")
  private Integer cardMode = null;

  @Schema()
  @ApiModelProperty(value = "hash")
  private String hash = null;

  @Schema()
  @ApiModelProperty(value = "OpType")
  private Integer opType = null;

  /**
   * Empty and immutable, so this model declares no unique fields, and trying to add to the set
   * throws UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Stores the argument as given, null included, and returns this, so new
   * Bonuses().shopCode(s).cashCode(c) fills two fields on one object.
   */
  public Bonuses shopCode(String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  public Bonuses cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public Bonuses timeEnd(OffsetDateTime timeEnd) {
    this.timeEnd = timeEnd;
    return this;
  }

  public Bonuses shiftNum(Integer shiftNum) {
    this.shiftNum = shiftNum;
    return this;
  }

  public Bonuses checkNum(Integer checkNum) {
    this.checkNum = checkNum;
    return this;
  }

  public Bonuses cardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
    return this;
  }

  public Bonuses discSum(BigDecimal discSum) {
    this.discSum = discSum;
    return this;
  }

  public Bonuses cardMode(Integer cardMode) {
    this.cardMode = cardMode;
    return this;
  }

  public Bonuses hash(String hash) {
    this.hash = hash;
    return this;
  }

  /**
   * Like every chained setter here, it does no validation.
   */
  public Bonuses opType(Integer opType) {
    this.opType = opType;
    return this;
  }

}
