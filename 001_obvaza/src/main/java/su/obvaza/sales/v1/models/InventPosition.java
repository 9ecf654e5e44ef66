/*
 * Describes one product line of a receipt as read from JSON: quantities and prices as BigDecimal,
 * the time the line was added, and nested discount, bonus, consultant, supplier, medicine and gift
 * data. Unknown properties are skipped on read, and Lombok's @Data supplies getters, setters,
 * equals and hashCode over all fields.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.clickhouse.v1.models.BonusPosition;
import su.obvaza.clickhouse.v1.models.DiscountPosition;
import su.obvaza.clickhouse.v1.models.Supplier;

/**
 * Позиция продукта в чеке
 */
@Schema(description = "Позиция продукта в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class InventPosition {

  @Schema
  @ApiModelProperty("Номер позиции")
  private Integer posNum = null;

  @Schema
  @ApiModelProperty("Имя продукта")
  private String name = null;

  @Schema
  @ApiModelProperty("Числовой код операции")
  private Integer opCode = null;

  /**
   * The offset is parsed in the form +0300, without a colon, after exactly three millisecond
   * digits.
   */
  @Schema
  @ApiModelProperty("Дата и время добавления позиции")
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  private OffsetDateTime posTime = null;

  @Schema
  @ApiModelProperty("Количество в учетных единицах")
  @Valid
  private BigDecimal cquant = null;

  @Schema
  @ApiModelProperty("Цена продукта")
  @Valid
  private BigDecimal price = null;

  @Schema
  @ApiModelProperty("Общая стоимость позиции")
  @Valid
  private BigDecimal finalPrice = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private List<DiscountPosition> discountPositions = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private List<BonusPosition> bonusPositions = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private List<ConsultantPosition> consultantPositions = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private Supplier supplier = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private MedicinePosition medicinePosition = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private GiftPosition giftPosition = null;

  /**
   * Fluent setter that returns this so calls chain, as in new InventPosition().name(n).opCode(c);
   * the Lombok setters return void.
   */
  public InventPosition name(String name) {
    this.name = name;
    return this;
  }

  public InventPosition opCode(Integer opCode) {
    this.opCode = opCode;
    return this;
  }

}
