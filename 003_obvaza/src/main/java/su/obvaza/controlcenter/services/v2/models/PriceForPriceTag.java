/*
 * Data model for one price on a price tag: a key object, three BigDecimal price values and a start
 * and end time, exchanged as JSON and described by schema annotations. Lombok @Data generates
 * accessors, equals, hashCode and toString over all six fields. The methods named like the fields
 * set a value and return this, so calls can be chained. @Valid makes bean validation descend into
 * the key, the prices and the times.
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

import lombok.Data;

/**
 * Цена в ценнике
 */
@Data
public class PriceForPriceTag   {
  @Schema @Valid
  @ApiModelProperty(value = "")
  private PriceForPriceTagPK pk = null;

  @Schema @Valid
  @ApiModelProperty(value = "")
  private BigDecimal price = null;

  @Schema @Valid
  @ApiModelProperty(value = "Минимальная цена")
  private BigDecimal minPrice = null;

  @Schema @Valid
  @ApiModelProperty(value = "Минимальная розничная цена")
  private BigDecimal minRetailPrice = null;

  /**
   * The Z in the pattern writes the offset without a colon, as +0300, and SSS always gives three
   * millisecond digits; both time fields use the same form.
   */
  @Schema @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid
  @ApiModelProperty(value = "")
  private OffsetDateTime effectivedate = null;

  @Schema @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid
  @ApiModelProperty(value = "")
  private OffsetDateTime effectivedateend = null;

  /**
   * Поля и связи, которые считаются уникальными
   */
  public static final Set<String> listUniqueFields =
          ImmutableSet.of();

  /**
   * Unlike the Lombok setPk, this returns the same instance, for chaining.
   */
  public PriceForPriceTag pk(PriceForPriceTagPK pk) {
    this.pk = pk;
    return this;
  }


  public PriceForPriceTag price(BigDecimal price) {
    this.price = price;
    return this;
  }

  /**
   * Минимальная цена
   **/
  public PriceForPriceTag minPrice(BigDecimal minPrice) {
    this.minPrice = minPrice;
    return this;
  }

  /**
   * Минимальная розничная цена
   **/
  public PriceForPriceTag minRetailPrice(BigDecimal minRetailPrice) {
    this.minRetailPrice = minRetailPrice;
    return this;
  }


  public PriceForPriceTag effectivedate(OffsetDateTime effectivedate) {
    this.effectivedate = effectivedate;
    return this;
  }


  public PriceForPriceTag effectivedateend(OffsetDateTime effectivedateend) {
    this.effectivedateend = effectivedateend;
    return this;
  }

}
