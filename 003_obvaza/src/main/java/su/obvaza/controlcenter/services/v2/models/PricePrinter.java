/*
 * Price tag printer endpoint with one address and a printer type; its constructor fixes the tree
 * object type to PRICEPRINTER and code is declared unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Принтер ценников
 */
@Schema(description = "Принтер ценников")
@Data
@EqualsAndHashCode(callSuper = true)
public class PricePrinter extends Endpoint {
    /**
     * The pattern rejects a leading or trailing space, e.g. " abc" fails; null passes since Bean
     * Validation skips null, and because . excludes line breaks a value containing a newline fails
     * too.
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @ApiModelProperty(value = "Адрес принтера")
    private String ip = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Тип принтера")
    private PricePrinterType type = null;

    /**
     * Equality still includes Endpoint's fields, because of callSuper = true.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    public PricePrinter() {
        // Every instance is typed PRICEPRINTER from construction on.
        setTreeObjectType(TreeObjectType.PRICEPRINTER);
    }
}
