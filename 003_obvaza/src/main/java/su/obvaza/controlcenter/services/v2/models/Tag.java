/*
 * Tree tag model that adds only a unique-field list to ServerObject; Lombok's equals and hashCode
 * also consult the superclass fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Метка (тег) объектов дерева
 */
@Schema(description = "Метка (тег) объектов дерева")
@Data
@EqualsAndHashCode(callSuper = true)
public class Tag extends ServerObject {
    /**
     * Immutable Guava set, so it cannot be changed at run time; name is the one field listed.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
