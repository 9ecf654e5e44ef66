/*
 * Carries one sold line of a receipt: shop, cash register, shift, receipt and position numbers,
 * staff codes, item code and barcode, quantity, amounts before and after discount, discount type,
 * and VAT code and sum. Lombok's @Data supplies getters, setters, equals, hashCode and toString
 * over all these fields. Jackson maps them to and from JSON by property name, and the Swagger
 * annotations describe them in the API schema. The chained methods below let a caller fill an
 * instance in one expression.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Unknown JSON properties are dropped on read instead of failing, so payloads with extra fields
 * still map. Every field starts as null and stays null when its key is absent.
 */
@Data
@Schema(
        description = "Продажа товара")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsSale {
  /**
   * Список полей-идентификаторов записи
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(

  );

  @Schema()
  @ApiModelProperty(value = "Магазин")  private String  shopCode = null;

  @Schema()
  @ApiModelProperty(value = "Касса")    private String  cashCode = null;

  /**
   * Read and written with exactly three millisecond digits and a numeric offset without a colon,
   * such as 23:59:59.123+0300 after the date and T. An offset written as +03:00 does not match
   * this pattern.
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Дата/время") private java.time.OffsetDateTime  timeEnd = null;

  @Schema()
  @ApiModelProperty(value = "Смена")       private Integer shiftNum = null;

  @Schema()
  @ApiModelProperty(value = "Чек")          private Integer checkNum = null;

  @Schema()
  @ApiModelProperty(value = "Позиция")      private Integer posNum = null;

  @Schema()
  @ApiModelProperty(value = "Отдел")        private Integer deptCode = null;

  @Schema()
  @ApiModelProperty(value = "Код кассира")  private String  scode = null;

  @Schema()
  @ApiModelProperty(value = "Код продавца") private String  consultantId = null;

  @Schema()
  @ApiModelProperty(value = "Код товара")    private String code = null;

  @Schema()
  @ApiModelProperty(value = "Штрихкод/Gtin")  private String bcode = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "Кол-во")        private BigDecimal bquant = null;

  /**
   * The amounts sumi, discSum and sumb are stored as given. Nothing here checks, for example, that
   * sumi 100.00 minus discSum 15.00 equals sumb 85.00, so any such relation is left to the code
   * that fills them.
   */
  @Schema()
  @Valid
  @ApiModelProperty(value = "Цена до скидки")  private BigDecimal sumi = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "Скидка")        private BigDecimal discSum = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "Цена после скидки") private BigDecimal sumb = null;

  @Schema()
  @ApiModelProperty(value = "Тип Скидки (код)") private Integer discType = null;

  @Schema()
  @ApiModelProperty(value = "Код НДС")       private Integer vatCode = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "Сумма НДС")     private BigDecimal vatSum = null;

  /**
   * Each fluent method assigns one field and returns this, so calls chain, as in new
   * GoodsSale().shopCode(s).checkNum(5).posNum(1). They sit beside the void setters Lombok
   * generates and change the same fields.
   */
  public GoodsSale shopCode(String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  public GoodsSale cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public GoodsSale timeEnd(java.time.OffsetDateTime timeEnd) {
    this.timeEnd = timeEnd;
    return this;
  }

  public GoodsSale shiftNum(Integer shiftNum) {
    this.shiftNum = shiftNum;
    return this;
  }

  public GoodsSale checkNum(Integer checkNum) {
    this.checkNum = checkNum;
    return this;
  }


  public GoodsSale posNum(Integer posNum) {
    this.posNum = posNum;
    return this;
  }


  public GoodsSale deptCode(Integer deptCode) {
    this.deptCode = deptCode;
    return this;
  }


  public GoodsSale scode(String scode) {
    this.scode = scode;
    return this;
  }

  public GoodsSale consultantId(String consultantId) {
    this.consultantId = consultantId;
    return this;
  }

  public GoodsSale code(String code) {
    this.code = code;
    return this;
  }

  public GoodsSale bcode(String bcode) {
    this.bcode = bcode;
    return this;
  }

  public GoodsSale bquant(BigDecimal bquant) {
    this.bquant = bquant;
    return this;
  }

  public GoodsSale sumi(BigDecimal sumi) {
    this.sumi = sumi;
    return this;
  }


  public GoodsSale discSum(BigDecimal discSum) {
    this.discSum = discSum;
    return this;
  }

  public GoodsSale sumb(BigDecimal sumb) {
    this.sumb = sumb;
    return this;
  }

  public GoodsSale discType(Integer discType) {
    this.discType = discType;
    return this;
  }

  public GoodsSale vatCode(Integer vatCode) {
    this.vatCode = vatCode;
    return this;
  }

  public GoodsSale vatSum(BigDecimal vatSum) {
    this.vatSum = vatSum;
    return this;
  }




}
