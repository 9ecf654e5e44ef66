/*
 * A country keyed by an integer code, with a name. getIdentifier returns the code, and
 * listUniqueFields marks code as the single unique field.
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
 * Страна
 */
@Data
public class Country implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код страны")
    private Integer code = null;

    @Schema
    @ApiModelProperty(value = "Название страны")
    private String name = null;

    @Override
    public Object getIdentifier() {
        return code;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of("code");
}
