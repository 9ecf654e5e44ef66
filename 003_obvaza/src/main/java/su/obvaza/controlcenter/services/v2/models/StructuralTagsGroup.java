/*
 * Data model for a group of structural tags that adds no fields to ServerObject, so the Lombok
 * equals and hashCode compare only the inherited state.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

@Schema(description = "Группа структурных меток. Предназначена для группировки структурных меток и ограничивает назначение на магазин структурных меток из одной группы.")

@Data
@EqualsAndHashCode(callSuper = true)
public class StructuralTagsGroup extends ServerObject {

    /**
     * Same unique-field set as StructuralTag: only "name".
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "name"
    );

    public StructuralTagsGroup() {
        super();
    }
}
