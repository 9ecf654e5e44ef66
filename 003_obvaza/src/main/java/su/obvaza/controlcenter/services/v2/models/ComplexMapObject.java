/*
 * One key-value row of a findFieldMap response. Both key and value are typed Object, so any JSON
 * value may land in them.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Пара ключ - значение (строка ответа findFieldMap)
 */
@Data
public class ComplexMapObject {
    @Schema
    @ApiModelProperty(value = "Ключ")
    private Object key = null;

    @Schema
    @ApiModelProperty(value = "Значение")
    private Object value = null;
}
