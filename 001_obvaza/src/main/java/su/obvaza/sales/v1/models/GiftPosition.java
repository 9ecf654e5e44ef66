/*
 * Describes one gift line on a receipt: the goods item id, the gift's barcode and name, an Integer
 * fiscal flag and a quantity. Lombok @Data supplies getters, setters, equality and toString. The
 * fluent methods set one field and return this so they can be chained. Unknown JSON properties are
 * ignored on reading. listUniqueFields is an immutable empty set that lists no fields.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Schema(description = "Позиция подарков в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class GiftPosition {

  @Schema
  @ApiModelProperty(value = "Код товарной позиции")
  private Long goodsitemId = null;

  @Schema
  @ApiModelProperty(value = "Штрих-код подарка")
  private String bcode = null;

  @Schema
  @ApiModelProperty(value = "Название подарка")
  private String name = null;

  @Schema
  @ApiModelProperty(value = "Был ли подарок выдан как товар")
  private Integer isFiscal = null;

  @Schema
  @ApiModelProperty(value = "Количество подарков")
  @Valid
  private BigDecimal quant = null;

  /**
   * Уникальные поля для построения уникального ключа
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();


  /**
   * Passing null clears the field, since none of these setters checks its argument.
   */
  public GiftPosition goodsitemId(Long goodsitemId) {
    this.goodsitemId = goodsitemId;
    return this;
  }

  public GiftPosition bcode(String bcode) {
    this.bcode = bcode;
    return this;
  }

  public GiftPosition name(String name) {
    this.name = name;
    return this;
  }

  public GiftPosition isFiscal(Integer isFiscal) {
    this.isFiscal = isFiscal;
    return this;
  }

  public GiftPosition quant(BigDecimal quant) {
    this.quant = quant;
    return this;
  }


}
