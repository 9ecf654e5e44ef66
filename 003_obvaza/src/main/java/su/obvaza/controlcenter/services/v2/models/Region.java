/*
 * Plain Lombok @Data holder for a region: a string id, a display name and an optional map centre
 * and zoom, all null by default; getIdentifier exposes the id through ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Регион
 */
@Schema(description = "Регион")
@Data
public class Region implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор региона")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Наименование региона")
    private String name = null;

    /**
     * A boxed Double, so an unset coordinate stays null rather than becoming 0.0.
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

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Returns null until id is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
