/*
 * A cash register command available to specialist roles, identified by an integer code.
 * getIdentifier returns that id to meet the ObjectWithId contract, and listUniqueFields names id
 * as the single unique field.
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
 * Команда кассы, доступная ролям специалистов
 */
@Data
public class CommandOperation implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код команды")
    private Integer id = null;

    @Schema
    @ApiModelProperty(value = "Название команды")
    private String commandName = null;

    @Schema
    @ApiModelProperty(value = "Описание команды")
    private String description = null;

    @Override
    public Object getIdentifier() {
        return id;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
}
