/*
 * Server object that adds a required puppet node type and an optional description. Equals and
 * hashCode also cover the superclass fields. Fluent setters return this so that building can be
 * chained.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Группа паппет класса
 */
@Schema(description = "Группа паппет класса")
@EqualsAndHashCode(callSuper = true)
@ToString
public class PuppetClassGroup extends ServerObject {

    /**
     * NotNull rejects a missing node type, and Valid cascades validation into the node type's own
     * constraints.
     */
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    @Getter
    @Setter
    private PuppetNodeType nodeType = null;

    /**
     * The pattern fails on a leading or trailing space, so " a" fails and "a b" passes. Pattern
     * treats null as valid, so the description may be absent.
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @ApiModelProperty(value = "Описание группы паппет сущности")
    @Getter
    @Setter
    private String description = null;

    /**
     * Immutable set naming the id and name fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id", "name");

    /**
     * Does no null check here; NotNull is only enforced when a validator runs.
     */
    public PuppetClassGroup nodeType(PuppetNodeType nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    /**
     * @param description Описание группы паппет сущности
     */
    public PuppetClassGroup description(String description) {
        this.description = description;
        return this;
    }
}
