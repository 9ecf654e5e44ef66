/*
 * Describes a settlement with its region id, map coordinates and zoom, and exposes its id through
 * ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Населенный пункт
 */
@Schema(description = "Населенный пункт")
@Data
public class Locality implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор населенного пункта")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Наименование населенного пункта")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор региона")
    private String regionId = null;

    /**
     * Boxed Double, so an absent coordinate stays null rather than becoming 0.0.
     */
    @Schema
    @ApiModelProperty(value = "Широта")
    private Double latitude = null;

    @Schema
    @ApiModelProperty(value = "Долгота")
    private Double longitude = null;

    @Schema
    @ApiModelProperty(value = "Масштаб карты")
    private Integer zoom = null;

    /**
     * Returns the String id, null until set, so two unsaved localities both report a null
     * identifier.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
