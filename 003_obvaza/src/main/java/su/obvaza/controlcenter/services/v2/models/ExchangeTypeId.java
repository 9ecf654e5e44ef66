/*
 * Wraps the exchange format id string. It is marked required only in the schema and has no
 * @NotNull.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Формат обмена (идентификатор типа обмена, например SUPERMAG)
 */
@Data
public class ExchangeTypeId {
    @Schema(required = true)
    @ApiModelProperty(value = "Идентификатор формата обмена")
    private String id = null;
}
