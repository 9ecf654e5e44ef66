/*
 * Lombok @Data type for a shop cashier with no instance fields; it declares only a static set of
 * unique fields, which is empty.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Кассир магазина
 */
@Schema(description = "Кассир магазина")
@Data
public class SalesUser {
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
