/*
 * Links a product code to an agent code. Both codes are required, but the identifier returned by
 * getIdentifier is the optional numeric categoryId.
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
 * Товар, привязанный к агенту
 */
@Data
public class AgentTmc implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор записи")
    private Integer categoryId = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код товара")
    private String categoryCode = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код агента")
    private String agentCode = null;

    @Override
    public Object getIdentifier() {
        // Returns null while categoryId is unset, since the field is not required.
        return categoryId;
    }

    /**
     * An empty set, so no field of this record is listed, unlike code in Agent.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
