/*
 * Holds one coupon entry of a receipt as a mutable bean that Jackson reads and writes and Swagger
 * documents. Lombok's @Data supplies getters, void setters, equals, hashCode and toString over all
 * thirteen instance fields. Since no field is final, @RequiredArgsConstructor yields a no-argument
 * constructor that Jackson can use. Each field starts as null and stays null when the JSON omits
 * it, and unknown JSON properties are ignored rather than failing. The three OffsetDateTime fields
 * use the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, so the offset is written without a colon, as +0300.
 * The methods below are fluent setters that return this so calls can be chained.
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
import lombok.RequiredArgsConstructor;

/**
 * Позиция купона в чеке
 */
@Schema(description = "Позиция купона в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@RequiredArgsConstructor
public class CouponPosition {

  /**
   * Величина вознаграждения
   */
  @Schema()
  @Valid
  @ApiModelProperty(value = "Величина вознаграждения")
  private BigDecimal awardValue = null;

  /**
   * Внешний ключ карты
   */
  @Schema()
  @ApiModelProperty(value = "Внешний ключ карты")
  private String cardItemid = null;

  /**
   * Условия акции
   */
  @Schema()
  @ApiModelProperty(value = "Условия акции")
  private String couponCondition = null;

  /**
   * Дата начала срока действия купона
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Дата начала срока действия купона")
  private OffsetDateTime dateBegin = null;

  /**
   * Дата окончания срока действия купона
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Дата окончания срока действия купона")
  private OffsetDateTime dateExpiration = null;

  /**
   * Дата использования купона
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Дата использования купона")
  private OffsetDateTime dateused = null;

  /**
   * Номер купона, получаемый из системы лояльности LM
   */
  @Schema()
  @ApiModelProperty(value = "Номер купона, получаемый из системы лояльности LM")
  private String number = null;

  /**
   * Наименование акции
   */
  @Schema()
  @ApiModelProperty(value = "Наименование акции")
  private String offerName = null;

  /**
   * Статус
   */
  @Schema()
  @ApiModelProperty(value = "Статус")
  private String status = null;

  /**
   * Тип
   */
  @Schema()
  @ApiModelProperty(value = "Тип")
  private String type = null;

  /**
   * Идентификатор акции
   */
  @Schema()
  @ApiModelProperty(value = "Идентификатор акции")
  private String campaignId = null;

  /**
   * Название акции
   */
  @Schema()
  @ApiModelProperty(value = "Название акции")
  private String campaignName = null;

  /**
   * Номер купона, генерируемый кассовой программой
   */
  @Schema()
  @ApiModelProperty(value = "Номер купона, генерируемый кассовой программой")
  private String generatedNumber = null;

  /**
   * Набор полей, которые уникально идентифицируют сущность
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Returns this, so a coupon can be built in one chain, as new
   * CouponPosition().awardValue(v).number(n); the amount is stored as given, null included, with
   * no check on scale or sign.
   */
  public CouponPosition awardValue(BigDecimal awardValue) {
    this.awardValue = awardValue;
    return this;
  }

  /**
   * Like every fluent setter here, it assigns the argument directly, so passing null clears a
   * value set earlier.
   */
  public CouponPosition cardItemid(String cardItemid) {
    this.cardItemid = cardItemid;
    return this;
  }

  public CouponPosition couponCondition(String couponCondition) {
    this.couponCondition = couponCondition;
    return this;
  }

  /**
   * Nothing here compares dateBegin with dateExpiration, so any order of the two dates is accepted
   * as given.
   */
  public CouponPosition dateBegin(OffsetDateTime dateBegin) {
    this.dateBegin = dateBegin;
    return this;
  }

  public CouponPosition dateExpiration(OffsetDateTime dateExpiration) {
    this.dateExpiration = dateExpiration;
    return this;
  }

  public CouponPosition dateused(OffsetDateTime dateused) {
    this.dateused = dateused;
    return this;
  }

  /**
   * number and generatedNumber are separate fields, so setting one leaves the other unchanged.
   */
  public CouponPosition number(String number) {
    this.number = number;
    return this;
  }

  public CouponPosition offerName(String offerName) {
    this.offerName = offerName;
    return this;
  }

  /**
   * status and type are plain strings, so any text is accepted; no fixed set of values is checked
   * here.
   */
  public CouponPosition status(String status) {
    this.status = status;
    return this;
  }

  public CouponPosition type(String type) {
    this.type = type;
    return this;
  }

  public CouponPosition campaignId(String campaignId) {
    this.campaignId = campaignId;
    return this;
  }

  public CouponPosition campaignName(String campaignName) {
    this.campaignName = campaignName;
    return this;
  }

  /**
   * Returns this like the other fluent setters, so it can end a chain that began with the
   * no-argument constructor.
   */
  public CouponPosition generatedNumber(String generatedNumber) {
    this.generatedNumber = generatedNumber;
    return this;
  }

}
