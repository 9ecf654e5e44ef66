/*
 * Change of an operation day, identified only by an Integer id.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Изменение операционного дня
 */
@Schema(description = "Изменение операционного дня")
@Data
public class OperationDayEdit {
    /**
     * Null until set; the empty listUniqueFields declares no unique field.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор операционного дня")
    private Integer id = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
