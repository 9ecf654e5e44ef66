/*
 * Declares no fields of its own, only an empty listUniqueFields set, so the equals that Lombok
 * generates treats any two instances as equal.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Дополнительные сведения отложенного чека
 */
@Schema(description = "Дополнительные сведения отложенного чека")
@Data
public class PendingCheckExtended {
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
