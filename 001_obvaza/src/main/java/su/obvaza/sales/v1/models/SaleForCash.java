/*
 * Extends the common sale data with the shift a cash register worked: its number, its identifier
 * and its closing time. equals and hashCode also cover the inherited SaleBase fields.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Данные о продажах на кассе за смену
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "Данные о продажах на кассе")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleForCash extends SaleBase {

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "дата закрытия")
  private OffsetDateTime timeEnd = null;

  /**
   * shiftnum and workshiftid are required, so bean validation rejects an object where either is
   * null, while timeEnd may be absent.
   */
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "номер смены")
  private Integer shiftnum = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "идентификатор смены")
  private String workshiftid = null;

}
