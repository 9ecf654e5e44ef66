/*
 * Pairs a licence operation result code with a text message; both stay null until set, for example
 * by deserialization.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.Data;

/**
 * Результат загрузки или получения лицензии
 */
@Data
public class LicenceResponse {
    @Schema
    @Valid
    @ApiModelProperty(value = "Код результата")
    private LicenceErrorCode code = null;

    @Schema
    @ApiModelProperty(value = "Сообщение")
    private String message = null;
}
