/*
 * Represents a macro with a required integer id, a name and a list of parameters, validated with
 * Bean Validation and given Lombok accessors. Chainable setters return this, and
 * addMacroParameterItem starts the parameter list on first add. @Valid makes validation check each
 * nested parameter as well.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Макрос
 */

@Data
public class Macro implements ObjectWithId {
    /**
     * Required here, unlike the optional id of MacroParameter, and named in listUniqueFields.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private Integer id = null;

    /**
     * At most 255 characters; an empty string still passes because no minimum is set.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "")
    private String macroName = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Список параметров макроса")
    private List<MacroParameter> macroParameter = null;

    @Override
    public Object getIdentifier() {
        if (this.id == null) {
            return null;
        } else {
            return this.id;
        }
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    public Macro id(Integer id) {
        this.id = id;
        return this;
    }

    public Macro macroName(String macroName) {
        this.macroName = macroName;
        return this;
    }

    public Macro macroParameter(List<MacroParameter> macroParameter) {
        this.macroParameter = macroParameter;
        return this;
    }

    /**
     * Appends to the list stored by macroParameter() when one is present, so that list must accept
     * additions.
     */
    public Macro addMacroParameterItem(MacroParameter macroParameterItem) {
        if (this.macroParameter == null) {
            this.macroParameter = Lists.newArrayList();
        }
        this.macroParameter.add(macroParameterItem);
        return this;
    }

}
