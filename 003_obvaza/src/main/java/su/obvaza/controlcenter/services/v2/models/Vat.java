/*
 * Tax rate model keyed by its integer code, which getIdentifier returns and which is the one field
 * listed as unique. Code and name are required by Bean Validation.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Налоговая ставка
 */
@Schema(description = "Налоговая ставка")
@Data
public class Vat implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код налога")
    private Integer code = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование налога")
    private String name = null;

    /**
     * The rate is text, not a number, so no numeric format or range is enforced here.
     */
    @Schema
    @ApiModelProperty(value = "Ставка")
    private String rate = null;

    @Schema
    @ApiModelProperty(value = "Признак налога, включенного в цену")
    private Integer mode = null;

    /**
     * Only code is listed; name is not, so names may repeat as far as this set goes.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    /**
     * Returns null until code is set.
     */
    @Override
    public Object getIdentifier() {
        return code;
    }
}
