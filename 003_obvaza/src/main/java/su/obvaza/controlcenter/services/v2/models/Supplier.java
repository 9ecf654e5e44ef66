/*
 * Lombok @Data model of a supplier keyed by its code, which getIdentifier returns; code and name
 * are required, while phone and INN are optional.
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
 * Поставщик
 */
@Schema(description = "Поставщик")
@Data
public class Supplier implements ObjectWithId {
    /**
     * The code serves as the identifier and is also the one field listed as unique.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код поставщика")
    private String code = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование поставщика")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Телефон поставщика")
    private String phone = null;

    /**
     * A plain string; no format or length check is applied to it here.
     */
    @Schema
    @ApiModelProperty(value = "ИНН поставщика")
    private String inn = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    /**
     * Returns null until code is set.
     */
    @Override
    public Object getIdentifier() {
        return code;
    }
}
