/*
 * Immutable holder of the settings for one parameter: its variable type, caption, placeholder and
 * description. All four are set once in the constructor and returned unchanged by the getters, and
 * none is null-checked.
 */
package su.obvaza.controlcenter.groupoperations;

import su.obvaza.controlcenter.domain.VariableType;

public class ParamSettings {

    private final VariableType variableType;
    private final String caption;
    private final String placeholder;
    private final String description;

    public ParamSettings(VariableType variableType, String caption, String placeholder, String description) {
        this.variableType = variableType;
        this.caption = caption;
        this.placeholder = placeholder;
        this.description = description;
    }

    public VariableType getVariableType() {
        return this.variableType;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }

    public String getDescription() {
        return description;
    }
}
