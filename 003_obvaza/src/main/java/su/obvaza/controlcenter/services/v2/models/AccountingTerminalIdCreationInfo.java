/*
 * Holds the outcome of creating one terminal id on an accounting server: the terminal id, cash and
 * parent ids and names, the accounting connection id, a success flag and a setup state. It is a
 * plain data holder whose fluent methods each set one field and return the instance, and its
 * identifier through ObjectWithId is the id.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class AccountingTerminalIdCreationInfo implements ObjectWithId {
    @Schema()
    @ApiModelProperty("id терминала сервера счетов")
    private String id = null;

    @Schema()
    @ApiModelProperty("")
    private String cashId = null;

    @Schema()
    @ApiModelProperty("")
    private String cashName = null;

    @Schema()
    @ApiModelProperty("")
    private String parentId = null;

    @Schema()
    @ApiModelProperty("")
    private String parentName = null;

    @Schema()
    @ApiModelProperty("id сервера счетов")
    private String accountingConnectionId = null;

    /**
     * A Boolean rather than a boolean, so it has three states: true, false, or null when it has
     * not been set.
     */
    @Schema()
    @ApiModelProperty("")
    private Boolean successCreation = null;

    @Schema()
    @ApiModelProperty("")
    private String setupState = null;

    /**
     * Each fluent setter assigns one field and returns this, so calls can be chained.
     */
    public AccountingTerminalIdCreationInfo id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id or null when it is unset; unlike AccountingDocking, no pattern limits the
     * id's format.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public AccountingTerminalIdCreationInfo cashId(String cashId) {
        this.cashId = cashId;
        return this;
    }

    public AccountingTerminalIdCreationInfo cashName(String cashName) {
        this.cashName = cashName;
        return this;
    }

    public AccountingTerminalIdCreationInfo parentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public AccountingTerminalIdCreationInfo parentName(String parentName) {
        this.parentName = parentName;
        return this;
    }

    public AccountingTerminalIdCreationInfo accountingConnectionId(String accountingConnectionId) {
        this.accountingConnectionId = accountingConnectionId;
        return this;
    }

    public AccountingTerminalIdCreationInfo successCreation(Boolean successCreation) {
        this.successCreation = successCreation;
        return this;
    }

    public AccountingTerminalIdCreationInfo setupState(String setupState) {
        this.setupState = setupState;
        return this;
    }

    /**
     * Empty, so no field is named as unique for this type.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
