/*
 * Lombok @Data model of a cash user role, keyed by an Integer code that getIdentifier returns
 * boxed as Object. It holds a required code and name plus optional lists of commands and of
 * relations to other roles.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Роль пользователя кассы
 */
@Schema(description = "Роль пользователя кассы")
@Data
public class Role implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код роли")
    private Integer id = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование роли")
    private String name = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Команды роли")
    private List<RoleCommand> commands = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Связи с другими ролями")
    private List<RoleRelation> relations = null;

    /**
     * Only the role code is listed as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    /**
     * Returns null until id is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
