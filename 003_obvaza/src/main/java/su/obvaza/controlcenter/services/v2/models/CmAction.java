/*
 * Models an action: its code, required name, required log mode, menu-hiding flag, command code and
 * parameter list, with Bean Validation constraints and Swagger/OpenAPI metadata on the fields.
 * Lombok's @Data supplies getters, setters, equals, hashCode and toString. The fluent methods set
 * one field each and return the same instance, so calls can be chained. The action code is both
 * the identifier and the only name in listUniqueFields.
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

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Действие
 */
@lombok.Data
public class CmAction implements ObjectWithId {

    /**
     * Код действия
     */
    @Schema
    @ApiModelProperty("Код дейсвтия")
    private Integer cmActionCode = null;

    /**
     * Название действия
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty("Название действия")
    private String cmActionName = null;

    /**
     * Логирование события
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Логирование события")
    private Integer logMode = null;

    /**
     * Не отображать действие в меню Сервис
     */
    @Schema
    @ApiModelProperty("Не отображать действие в меню Сервис")
    private Integer notShowInServiceMenu = null;

    /**
     * Код команды
     */
    @Schema
    @ApiModelProperty("Код команды")
    private Integer commandCode = null;

    /**
     * Список параметров
     */
    @Schema
    @Valid
    @ApiModelProperty("Список параметров")
    private List<ActionParameter> actionParameter = null;

    /**
     * Names the field or fields whose values must be unique, here only cmActionCode, which matches
     * getIdentifier; the Guava set is immutable, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("cmActionCode");

    public CmAction cmActionCode(Integer cmActionCode) {
        this.cmActionCode = cmActionCode;
        return this;
    }

    /**
     * Returns the action code as is, so an action with no code set yields null.
     */
    @Override
    public Object getIdentifier() {
        if (cmActionCode == null) return null;
        return cmActionCode;
    }

    public CmAction cmActionName(String cmActionName) {
        this.cmActionName = cmActionName;
        return this;
    }

    public CmAction logMode(Integer logMode) {
        this.logMode = logMode;
        return this;
    }

    public CmAction notShowInServiceMenu(Integer notShowInServiceMenu) {
        this.notShowInServiceMenu = notShowInServiceMenu;
        return this;
    }

    public CmAction commandCode(Integer commandCode) {
        this.commandCode = commandCode;
        return this;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list are seen
     * here.
     */
    public CmAction actionParameter(List<ActionParameter> actionParameter) {
        this.actionParameter = actionParameter;
        return this;
    }

    /**
     * The first add creates a new ArrayList; after that, items go into whatever list the field
     * holds, including one passed to actionParameter.
     */
    public CmAction addActionParameterItem(ActionParameter actionParameterItem) {
        if (this.actionParameter == null) {
            this.actionParameter = Lists.newArrayList();
        }
        this.actionParameter.add(actionParameterItem);
        return this;
    }

}
