/*
 * Holds one line item of a document as a plain data holder. It adds article, barcode, quantities,
 * department, item id, name, prices and a timestamp to the shift and shop fields it inherits from
 * ImmutableModel. Lombok generates accessors, equals, hashCode and toString, and Jackson skips
 * unknown JSON properties. The NotNull rules apply only when a Bean Validation validator is run on
 * the object.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsItem extends ImmutableModel {

  @Schema()
  @ApiModelProperty(value = "id документа")
  private String documentid = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "артикул")
  private String articul = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "штрихкод")
  private String bcode = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "количество товара")
  private String bquant = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "количество в учетных единицах")
  private String cquant = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "номер отдела")
  private String deptcode = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "идентификационный номер позиции документа")
  private String goodsitemid = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "наименование позиции")
  private String goodsName = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "цена")
  private String price = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "зарезервированное значение (может быть цена с учетом скидки)")
  private String pricei = null;

  /**
   * The JsonFormat pattern keeps millisecond precision and writes the offset as four digits with
   * no colon, such as +0300.
   */
  @Schema(required = true)
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @NotNull
  @Valid
  @ApiModelProperty(value = "дата и время добавления позиции")
  private OffsetDateTime ttime = null;

  /**
   * This static field hides, rather than overrides, the field of the same name in ImmutableModel.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * These fluent setters return GoodsItem, but the inherited ones return ImmutableModel, so chain
   * the GoodsItem setters before any inherited one.
   */
  public GoodsItem documentid(String documentid) {
    this.documentid = documentid;
    return this;
  }

  public GoodsItem articul(String articul) {
    this.articul = articul;
    return this;
  }

  public GoodsItem bcode(String bcode) {
    this.bcode = bcode;
    return this;
  }

  public GoodsItem bquant(String bquant) {
    this.bquant = bquant;
    return this;
  }

  public GoodsItem cquant(String cquant) {
    this.cquant = cquant;
    return this;
  }

  public GoodsItem deptcode(String deptcode) {
    this.deptcode = deptcode;
    return this;
  }

  public GoodsItem goodsitemid(String goodsitemid) {
    this.goodsitemid = goodsitemid;
    return this;
  }

  public GoodsItem goodsName(String goodsName) {
    this.goodsName = goodsName;
    return this;
  }

  public GoodsItem price(String price) {
    this.price = price;
    return this;
  }

  public GoodsItem pricei(String pricei) {
    this.pricei = pricei;
    return this;
  }

  public GoodsItem ttime(OffsetDateTime ttime) {
    this.ttime = ttime;
    return this;
  }
}
