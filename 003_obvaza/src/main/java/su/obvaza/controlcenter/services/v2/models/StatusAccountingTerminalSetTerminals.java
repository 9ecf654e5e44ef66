/*
 * Holds one accounting server's entry for a terminal: the server's id, name and type, and whether
 * the terminal is allowed on that server. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString. The hand-written methods each set one field and return the same instance,
 * so calls can be chained.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class StatusAccountingTerminalSetTerminals {

    @Schema
    @ApiModelProperty("идентификатор сервера счетов")
    private String serverId = null;

    @Schema
    @ApiModelProperty("название сервера счетов")
    private String name = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private TypeOfAccountingServer serverType = null;

    /**
     * Boxed Boolean, so null (never set) stays distinct from false.
     */
    @Schema
    @ApiModelProperty("доступен ли данный терминал на сервере счетов")
    private Boolean allowed = null;

    /**
     * Empty immutable set: Guava's ImmutableSet throws on any attempt to add to it.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public StatusAccountingTerminalSetTerminals serverId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public StatusAccountingTerminalSetTerminals name(String name) {
        this.name = name;
        return this;
    }

    public StatusAccountingTerminalSetTerminals serverType(TypeOfAccountingServer serverType) {
        this.serverType = serverType;
        return this;
    }

    public StatusAccountingTerminalSetTerminals allowed(Boolean allowed) {
        this.allowed = allowed;
        return this;
    }
}
