/*
 * Describes one agent for the ObjectWithId contract. getIdentifier returns the required code, and
 * the static listUniqueFields holds only the field name code, so both point at the same field.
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
 * Агент (платежный агент, оператор перевода, оператор по приему платежей)
 */
@Data
public class Agent implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код агента")
    private String code = null;

    @Schema
    @ApiModelProperty(value = "Наименование агента")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "ИНН агента")
    private String inn = null;

    @Schema
    @ApiModelProperty(value = "Телефон агента")
    private String phone = null;

    @Schema
    @ApiModelProperty(value = "Адрес агента")
    private String address = null;

    @Override
    public Object getIdentifier() {
        return code;
    }

    /**
     * ImmutableSet rejects changes, so no caller can alter this shared static set; add or remove
     * throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");
}
