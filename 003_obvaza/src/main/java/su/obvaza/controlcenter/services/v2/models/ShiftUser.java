/*
 * Lombok @Data holder naming the user who opened a shift; its single userName field starts null,
 * and no field is declared unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Пользователь, открывший смену
 */
@Schema(description = "Пользователь, открывший смену")
@Data
public class ShiftUser {
    @Schema
    @ApiModelProperty(value = "Имя пользователя")
    private String userName = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
