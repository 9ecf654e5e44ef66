/*
 * Extends the common sale data with the calendar day of a shop's sales; equals and hashCode also
 * cover the inherited SaleBase fields.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Данные о продажах в магазине за день
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "Данные о продажах в магазине")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleForShop extends SaleBase {

  /**
   * A LocalDate holds no time or offset, so the day is not shifted by any zone when read or
   * written.
   */
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @ApiModelProperty(value = "дата")
  private LocalDate date = null;

}
