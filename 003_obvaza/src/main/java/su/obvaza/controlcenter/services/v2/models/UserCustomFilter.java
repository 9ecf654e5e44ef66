/*
 * A user's saved search filter. It has a required name, the owner's id and the searched table
 * name, plus two maps: one filters by fields and one by facts. getIdentifier returns id.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Сохраненный пользовательский фильтр поиска
 */
@Schema(description = "Сохраненный пользовательский фильтр поиска")
@Data
public class UserCustomFilter implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор фильтра")
    private String id = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование фильтра")
    private String name = null;

    /**
     * The owner is kept as plain text; nothing here ties it to a user object.
     */
    @Schema
    @ApiModelProperty(value = "Пользователь")
    private String userId = null;

    /**
     * Names the table (object type) the filter applies to, as free text, not an enum.
     */
    @Schema
    @ApiModelProperty(value = "Таблица (тип объектов) поиска")
    private String tableName = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Фильтр по полям")
    private Map<String, Object> specifiedFilter = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Фильтр по фактам")
    private Map<String, Object> specifiedFactFilter = null;

    /**
     * Immutable empty set: no field, not even name, is listed as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Returns null until id is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
