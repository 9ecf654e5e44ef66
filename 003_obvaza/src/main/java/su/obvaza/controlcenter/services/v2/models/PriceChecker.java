/*
 * Price checker endpoint with a list of IP addresses and a device type. Its constructor fixes the
 * tree object type to PRICECHECKER, and code is declared unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Прайсчекер
 */
@Schema(description = "Прайсчекер")
@Data
@EqualsAndHashCode(callSuper = true)
public class PriceChecker extends Endpoint {
    /**
     * A list, unlike PricePrinter's single ip string, and no trim pattern is checked here.
     */
    @Schema
    @ApiModelProperty(value = "IP адреса прайсчекера")
    private List<String> ip = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Тип прайсчекера")
    private PriceCheckerType type = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    public PriceChecker() {
        // Every instance is typed PRICECHECKER from construction on.
        setTreeObjectType(TreeObjectType.PRICECHECKER);
    }
}
