/*
 * Holds the raw bytes of an unloaded file; the array is null until set.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Выгруженный файл
 */
@Data
public class InlineResponse200 {
    @Schema
    @ApiModelProperty(value = "Содержимое файла")
    private byte[] file = null;
}
