/*
 * Shop label group that adds nothing to ServerObject's id, name and cluster id except declaring
 * name unique; Lombok's equals and hashCode include the parent fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Группа меток магазинов
 */
@Schema(description = "Группа меток магазинов")
@Data
@EqualsAndHashCode(callSuper = true)
public class ShopGroupLabel extends ServerObject {
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
