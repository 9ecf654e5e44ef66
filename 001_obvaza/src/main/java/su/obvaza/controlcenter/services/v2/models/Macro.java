/*
 * Describes a macro with a required integer id, a required name and an optional list of
 * parameters, using Lombok accessors plus chained setters that return this. Its id is the single
 * entry in listUniqueFields and is also returned as the identifier.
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

@Data
public class Macro implements ObjectWithId {

    @Schema(required=true)
    @NotNull
    @ApiModelProperty("")
    private Integer id = null;

    @Schema(required=true)
    @NotNull
    @Size(max=255)
    @ApiModelProperty("")
    private String macroName = null;

    @Schema
    @Valid
    @ApiModelProperty("Список параметров макроса")
    private List<MacroParameter> macroParameter = null;


    public Macro id(Integer id) {
        this.id = id;
        return this;
    }


    @Override
    public Object getIdentifier() {

        if(id == null) {
            return null;
        }

        return id;
    }


    public Macro macroName(String macroName) {
        this.macroName = macroName;
        return this;
    }


    public Macro macroParameter(List<MacroParameter> macroParameter) {
        this.macroParameter = macroParameter;
        return this;
    }

    public Macro addMacroParameterItem(MacroParameter macroParameterItem) {
        // Creates the list on the first add, so items can be appended to a Macro built without
        // macroParameter(...).
        if(macroParameter == null) {
            macroParameter = Lists.newArrayList();
        }

        macroParameter.add(macroParameterItem);

        return this;
    }


    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

}
