/*
 * Links a role code to a user code for a cash user, with an optional flag. Lombok @Data generates
 * the accessors, and getIdentifier returns the Integer id.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Роль, назначенная пользователю кассы
 */
@Schema(description = "Роль, назначенная пользователю кассы")
@Data
public class RoleUser implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор")
    private Integer id = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код роли")
    private Integer roleCode = null;

    @Schema
    @ApiModelProperty(value = "Код пользователя")
    private String userCode = null;

    /**
     * A boxed Boolean, so besides true and false it can be null when unset.
     */
    @Schema
    @ApiModelProperty(value = "Признак активности роли")
    private Boolean rule = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Returns null until id is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
