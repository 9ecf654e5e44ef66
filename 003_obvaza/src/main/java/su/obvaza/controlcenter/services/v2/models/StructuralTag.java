/*
 * Data model for a structural tag that adds the id of its structural tags group to the
 * ServerObject fields; Lombok generates accessors, and its equals and hashCode include the
 * parent's fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

@Schema(description = "Структурная метка. Предназначены для группировки магазинов по каким-либо признакам (например, формат магазина: гипермаркет, супермаркет, магазин у дома). Каждая метка входит в одну структурную группу. Магазину может быть назначено по одной структурной метке из каждой структурной группы.")

@Data
@EqualsAndHashCode(callSuper=true)
public class StructuralTag extends ServerObject {

    @Schema
    @ApiModelProperty(value = "Идентификатор структурной группы, к которой относится данная структурная метка")
    private String structuralTagsGroupId = null;

    /**
     * Only "name" is listed as a unique field for this model.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "name"
    );

    public StructuralTag() {
        super();
    }

    public StructuralTag structuralTagsGroupId(String structuralTagsGroupId) {
        // Returns this so the setter can be chained after the constructor.
        this.structuralTagsGroupId = structuralTagsGroupId;
        return this;
    }
}
