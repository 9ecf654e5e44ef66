/*
 * One action of an extended access rule: a code, a display name and a nullable Boolean value that
 * says whether the action is allowed.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Действие расширенного правила доступа
 */
@Data
public class ExtendedAction {
    @Schema
    @ApiModelProperty(value = "Код действия")
    private String code = null;

    @Schema
    @ApiModelProperty(value = "Наименование действия")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Действие разрешено")
    private Boolean value = null;
}
