/*
 * Composite key for a price on a price tag: a document id, an integer document type and a barcode.
 * @Data equality and hashCode cover all three fields, so keys with equal values compare equal.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Ключ цены в ценнике
 */
@Data
public class PriceForPriceTagPK {
  @Schema
  @ApiModelProperty(value = "")
  private String documentId = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer doctype = null;

  @Schema
  @ApiModelProperty(value = "")
  private String barcode = null;

  /**
   * Поля и связи, которые считаются уникальными
   */
  public static final Set<String> listUniqueFields =
          ImmutableSet.of();

  /**
   * Each fluent setter returns this, so a key is built as new
   * PriceForPriceTagPK().documentId(d).doctype(t).barcode(b).
   */
  public PriceForPriceTagPK documentId(String documentId) {
    this.documentId = documentId;
    return this;
  }


  public PriceForPriceTagPK doctype(Integer doctype) {
    this.doctype = doctype;
    return this;
  }


  public PriceForPriceTagPK barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }

}
