/*
 * Note identified only by an Integer id.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Примечание
 */
@Schema(description = "Примечание")
@Data
public class Note {
    /**
     * Null until set; listUniqueFields is empty, so no field is declared unique.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор примечания")
    private Integer id = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
