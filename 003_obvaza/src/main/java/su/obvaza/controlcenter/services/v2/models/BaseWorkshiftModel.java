/*
 * Carries a work shift's money totals and receipt counts as a Lombok bean, with the Swagger
 * annotations describing each field for the API docs. Every field starts null and none is
 * required, so a consumer must treat null as not reported rather than zero. Values arrive through
 * the generated setters or through the chained setters at the end, which can be strung together on
 * one new instance.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class BaseWorkshiftModel {

  /**
   * Sums use BigDecimal so currency amounts keep an exact decimal scale. Totals and their cash,
   * non-cash and other parts are stored separately, and nothing in this class checks that the
   * parts add up to the total.
   */
  @ApiModelProperty(value = "Сумма продажи")
  @Schema
  @Valid
  private BigDecimal sumSale = null;
  
  @ApiModelProperty(value = "Сумма выручки")
  @Schema
  @Valid
  private BigDecimal sumGain = null;
  
  @ApiModelProperty(value = "Сумма в денежном ящике")
  @Schema
  @Valid
  private BigDecimal sumDrawer = null;

  @ApiModelProperty(value = "Сумма продажи (наличные)")
  @Schema
  @Valid
  private BigDecimal sumSaleCash = null;

  @ApiModelProperty(value = "Сумма продажи (безналичные)")
  @Schema
  @Valid
  private BigDecimal sumSaleNonCash = null;

  @ApiModelProperty(value = "Сумма продажи (прочие)")
  @Schema
  @Valid
  private BigDecimal sumSaleOther = null;

  @ApiModelProperty(value = "Сумма выручки (наличные)")
  @Schema
  @Valid
  private BigDecimal sumGainCash = null;

  @ApiModelProperty(value = "Сумма выручки (безналичные)")
  @Schema
  @Valid
  private BigDecimal sumGainNonCash = null;
 
  @ApiModelProperty(value = "Сумма возвратов")
  @Schema
  @Valid
  private BigDecimal sumRefund = null;

  @ApiModelProperty(value = "Сумма возвратов (наличные)")
  @Schema
  @Valid
  private BigDecimal sumRefundCash = null;

  @ApiModelProperty(value = "Сумма возвратов (безналичные)")
  @Schema
  @Valid
  private BigDecimal sumRefundNonCash = null;

  /**
   * Receipt counts are plain Integer with no constraint, so null or negative values pass
   * validation here.
   */
  @ApiModelProperty(value = "Количество чеков продажи")
  @Schema
  private Integer countSale = null;

  @ApiModelProperty(value = "Количество чеков возврата")
  @Schema
  private Integer countRefund = null;

  /**
   * Static, so Lombok's generated equals, hashCode and toString ignore it; the set is immutable
   * and empty.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Each of these assigns one field and returns this, for example new
   * BaseWorkshiftModel().sumSale(a).countSale(3) fills two fields in one expression.
   */
  public BaseWorkshiftModel sumSale(BigDecimal sumSale) {     this.sumSale = sumSale;                   return this;}
  public BaseWorkshiftModel sumGain(BigDecimal sumGain) {     this.sumGain = sumGain;                   return this;}
  public BaseWorkshiftModel sumDrawer(BigDecimal sumDrawer) { this.sumDrawer = sumDrawer;               return this;}
  public BaseWorkshiftModel sumSaleCash(BigDecimal v) {       this.sumSaleCash = v;                     return this;}
  public BaseWorkshiftModel sumSaleNonCash(BigDecimal v) {    this.sumSaleNonCash = v;                  return this;}
  public BaseWorkshiftModel sumSaleOther(BigDecimal v) {      this.sumSaleOther = v;                    return this;}
  public BaseWorkshiftModel sumGainCash(BigDecimal v) {       this.sumGainCash = v;                     return this;}
  public BaseWorkshiftModel sumGainNonCash(BigDecimal v) {    this.sumGainNonCash = v;                  return this;}
  public BaseWorkshiftModel sumRefund(BigDecimal v) {         this.sumRefund = v;                       return this;}
  public BaseWorkshiftModel sumRefundCash(BigDecimal v) {     this.sumRefundCash = v;                   return this;}
  public BaseWorkshiftModel sumRefundNonCash(BigDecimal v) {  this.sumRefundNonCash = v;                return this;}
  public BaseWorkshiftModel countSale(Integer v) {            this.countSale = v;                       return this;}
  public BaseWorkshiftModel countRefund(Integer v) {          this.countRefund = v;                     return this;}

}
