/*
 * Describes one macro parameter: its position in the macro, a required action code and an optional
 * macro code, with an optional id exposed through getIdentifier. Lombok supplies accessors and the
 * fluent setters return this for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Параметр макроса
 */

@Data
public class MacroParameter implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "")
    private Integer id = null;

    @Schema(required = true)
    @NotNull
    @Min(1)
    @ApiModelProperty(value = "")
    private Integer macroParameterOrder = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private Integer cmActionCode = null;

    @Schema
    @ApiModelProperty(value = "")
    private Integer macroCode = null;

    /**
     * Returns the Integer id unchanged, null before one is set.
     */
    @Override
    public Object getIdentifier() {
        if (this.id == null) {
            return null;
        } else {
            return this.id;
        }
    }

    /**
     * Empty, unlike Macro, which names its id.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public MacroParameter id(Integer id) {
        this.id = id;
        return this;
    }

    public MacroParameter macroParameterOrder(Integer macroParameterOrder) {
        this.macroParameterOrder = macroParameterOrder;
        return this;
    }

    public MacroParameter cmActionCode(Integer cmActionCode) {
        this.cmActionCode = cmActionCode;
        return this;
    }

    public MacroParameter macroCode(Integer macroCode) {
        this.macroCode = macroCode;
        return this;
    }

}
