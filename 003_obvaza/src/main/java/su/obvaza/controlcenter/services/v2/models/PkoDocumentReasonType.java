/*
 * Cash receipt order reason that adds nothing to DocumentReasonType except declaring name its
 * unique field; equality includes superclass fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Основание приходного кассового ордера (ПКО)
 */
@Schema(description = "Основание ПКО")
@Data
@EqualsAndHashCode(callSuper = true)
public class PkoDocumentReasonType extends DocumentReasonType {
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
