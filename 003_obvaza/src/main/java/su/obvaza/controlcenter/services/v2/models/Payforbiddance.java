/*
 * Ban on paying in a currency in a department, keyed by a composite SimpleMap pk that also serves
 * as its identifier.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Запрет оплаты валютой в отделе
 */
@Schema(description = "Запрет оплаты валютой в отделе")
@Data
public class Payforbiddance implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Составной ключ из полей valutcode и deptcode")
    private SimpleMap pk = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Returns null until pk is set.
     */
    @Override
    public Object getIdentifier() {
        return pk;
    }
}
