/*
 * Holds one consultant's share in selling a receipt position, as read from JSON. InventPosition
 * keeps a list of these, and JSON properties the class lacks are skipped rather than failing the
 * read.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.Valid;

import lombok.Data;

/**
 * Консультант, участвовавший в продаже позиции
 */
@Schema(description = "Консультант позиции в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ConsultantPosition {

  @Schema
  @ApiModelProperty(value = "Код консультанта")
  private String code = null;

  @Schema
  @ApiModelProperty(value = "ФИО консультанта")
  private String name = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Процент участия")
  private BigDecimal percent = null;

}
