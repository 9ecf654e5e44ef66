/*
 * One row of the pending-check report as read from JSON: the check's ids, register code, status,
 * sum, cashier and the time it reached the server. Every field is nullable, and unknown properties
 * are skipped on read.
 */
package su.obvaza.controlcenter.services.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;

import javax.validation.Valid;

import lombok.Data;

/**
 * Отложенный чек, зависший на сервере (строка отчета v1/reports/stuckpendingchecks)
 */
@Schema(description = "Отложенный чек")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PendingCheck {

    @Schema
    @ApiModelProperty(value = "Идентификатор")
    private Long id = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор документа")
    private String documentId = null;

    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;

    @Schema
    @ApiModelProperty(value = "Статус")
    private String status = null;

    /**
     * BigDecimal keeps the sum's decimal digits exact, with no binary rounding.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма документа")
    private BigDecimal documentSum = null;

    @Schema
    @ApiModelProperty(value = "Кассир")
    private String userName = null;

    /**
     * The offset is read in the form +0300, without a colon, after exactly three millisecond
     * digits.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Время добавления на сервер")
    private OffsetDateTime documentServerTime = null;

}
