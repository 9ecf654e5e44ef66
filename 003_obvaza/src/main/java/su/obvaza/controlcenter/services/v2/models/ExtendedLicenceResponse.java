/*
 * The result of checking a licence file: a result code stored as a string, described as a
 * LicenceErrorCode value, and a message.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Результат проверки файла лицензии
 */
@Data
public class ExtendedLicenceResponse {
    @Schema
    @ApiModelProperty(value = "Код результата (значение LicenceErrorCode)")
    private String code = null;

    @Schema
    @ApiModelProperty(value = "Сообщение")
    private String message = null;
}
