/*
 * Data model of a price tag: an id, a barcode and tmccode with a name taken from each, print
 * status and times, two flags, a priceObjectId and a nested PricesList. Lombok @Data generates
 * accessors, equals, hashCode and toString over all twelve fields. The methods named like the
 * fields set one value and return this, so calls can be chained. Jackson writes both timestamps in
 * the pattern shown, and @Valid makes bean validation descend into the timestamps and the nested
 * prices.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Ценник
 */
@Data
public class PriceTag   {
  @Schema
  @ApiModelProperty(value = "")
  private String id = null;

  @Schema
  @ApiModelProperty(value = "")
  private String barcode = null;

  @Schema
  @ApiModelProperty(value = "")
  private String tmccode = null;

  @Schema
  @ApiModelProperty(value = "")
  private String nameFromTmc = null;

  @Schema
  @ApiModelProperty(value = "")
  private String nameFromBarcode = null;

  /**
   * As a wrapper Boolean the flag can be null, which is not the same as false. Lombok names its
   * accessors getIsPrinted and setIsPrinted, beside the fluent isPrinted(Boolean).
   */
  @Schema
  @ApiModelProperty(value = "")
  private Boolean isPrinted = null;

  @Schema @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid
  @ApiModelProperty(value = "")
  private OffsetDateTime updateTime = null;

  /**
   * Like updateTime, this has an offset with no colon, as +0300, and three millisecond digits.
   */
  @Schema @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid
  @ApiModelProperty(value = "")
  private OffsetDateTime printTime = null;

  @Schema
  @ApiModelProperty(value = "")
  private String priceObjectId = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean tmcIsSet = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean barcodeIsSet = null;

  /**
   * Tag equality also compares this nested object through its own equals, so two tags with
   * identical other fields differ if their price lists differ.
   */
  @Schema @Valid
  @ApiModelProperty(value = "")
  private PricesList pricesForPriceTag = null;

  /**
   * Поля и связи, которые считаются уникальными
   */
  public static final Set<String> listUniqueFields =
          ImmutableSet.of();

  public PriceTag id(String id) {
    this.id = id;
    return this;
  }


   public PriceTag barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }


   public PriceTag tmccode(String tmccode) {
    this.tmccode = tmccode;
    return this;
  }


   public PriceTag nameFromTmc(String nameFromTmc) {
    this.nameFromTmc = nameFromTmc;
    return this;
  }


   public PriceTag nameFromBarcode(String nameFromBarcode) {
    this.nameFromBarcode = nameFromBarcode;
    return this;
  }


   /**
    * Overwrites the flag only; printTime is not changed here and must be set on its own.
    */
   public PriceTag isPrinted(Boolean isPrinted) {
    this.isPrinted = isPrinted;
    return this;
  }


   public PriceTag updateTime(OffsetDateTime updateTime) {
    this.updateTime = updateTime;
    return this;
  }


   public PriceTag printTime(OffsetDateTime printTime) {
    this.printTime = printTime;
    return this;
  }


   public PriceTag priceObjectId(String priceObjectId) {
    this.priceObjectId = priceObjectId;
    return this;
  }


   public PriceTag tmcIsSet(Boolean tmcIsSet) {
    this.tmcIsSet = tmcIsSet;
    return this;
  }


   public PriceTag barcodeIsSet(Boolean barcodeIsSet) {
    this.barcodeIsSet = barcodeIsSet;
    return this;
  }


   public PriceTag pricesForPriceTag(PricesList pricesForPriceTag) {
    this.pricesForPriceTag = pricesForPriceTag;
    return this;
  }

}
