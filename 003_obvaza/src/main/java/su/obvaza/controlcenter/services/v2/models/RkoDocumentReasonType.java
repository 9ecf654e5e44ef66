/*
 * Reason for an outgoing cash order that extends DocumentReasonType with a required RKO reason
 * type; Lombok's equals and hashCode include the inherited fields through callSuper.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Основание расходного кассового ордера (РКО)
 */
@Schema(description = "Основание РКО")
@Data
@EqualsAndHashCode(callSuper = true)
public class RkoDocumentReasonType extends DocumentReasonType {
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Тип основания РКО")
    private RkoReasonType type = null;

    /**
     * Declares name as unique; a static field hides any same-named field in the parent and does
     * not override it.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
