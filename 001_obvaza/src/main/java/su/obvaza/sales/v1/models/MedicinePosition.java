/*
 * Carries one medicine line of a receipt as a plain data object that Jackson reads and writes and
 * Swagger documents. Lombok's @Data supplies getters, setters, equals, hashCode and toString over
 * all ten instance fields. The hand-written fluent methods set those same fields and return this,
 * so calls can be chained. Unknown JSON properties are skipped instead of failing deserialization,
 * and any property missing from the input stays null.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Schema(description = "Позиция лекарств в чеке")
@JsonIgnoreProperties(
  ignoreUnknown = true
)
@Data
public class MedicinePosition {
  @Schema()
  @ApiModelProperty("Код товарной позиции")
  private Long goodsitemId = null;

  @Schema()
  @ApiModelProperty("Код сторнированной позиции")
  private Long stornogoodsitemId = null;

  @Schema()
  @ApiModelProperty("Код лекарства")
  private Integer code = null;

  @Schema()
  @ApiModelProperty("Партия")
  private String party = null;

  @Schema()
  @ApiModelProperty("Серия")
  private String series = null;

  /**
   * The pattern ends in Z, so the offset is formatted as a sign and four digits with no colon,
   * such as +0300.
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty("Срок годности")
  private OffsetDateTime shelfLife = null;

  @Schema()
  @ApiModelProperty("Производитель")
  private String producer = null;

  @Schema()
  @ApiModelProperty("Международные непатентованные названия")
  private String inn = null;

  @Schema()
  @ApiModelProperty("Страна")
  private String country = null;

  @Schema()
  @ApiModelProperty("Опции лекарства")
  private Integer options = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Has the same effect as setGoodsitemId but returns this, which allows chains such as new
   * MedicinePosition().code(5).series(s).
   */
  public MedicinePosition goodsitemId(Long goodsitemId) {
    this.goodsitemId = goodsitemId;
    return this;
  }

  public MedicinePosition stornogoodsitemId(Long stornogoodsitemId) {
    this.stornogoodsitemId = stornogoodsitemId;
    return this;
  }

  public MedicinePosition code(Integer code) {
    this.code = code;
    return this;
  }

  public MedicinePosition party(String party) {
    this.party = party;
    return this;
  }

  public MedicinePosition series(String series) {
    this.series = series;
    return this;
  }

  public MedicinePosition shelfLife(OffsetDateTime shelfLife) {
    this.shelfLife = shelfLife;
    return this;
  }

  public MedicinePosition producer(String producer) {
    this.producer = producer;
    return this;
  }

  public MedicinePosition inn(String inn) {
    this.inn = inn;
    return this;
  }

  public MedicinePosition country(String country) {
    this.country = country;
    return this;
  }

  public MedicinePosition options(Integer options) {
    this.options = options;
    return this;
  }
}
