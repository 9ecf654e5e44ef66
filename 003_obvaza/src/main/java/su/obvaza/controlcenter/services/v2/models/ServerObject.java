/*
 * Base entity holding a string id, a required name and a cluster id. Lombok @Data supplies the
 * accessors, and fluent setters return this so values can be chained, as in new
 * ServerObject().id(a).name(b). getIdentifier narrows the interface's return type to String.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Базовая серверная сущность с идентификатором и наименованием
 */
@Schema(description = "Базовая серверная сущность с идентификатором и наименованием")
@Data
public class ServerObject implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор сущности")
    private String id = null;

    /**
     * The pattern rejects a leading or trailing space: " shop" and "shop " fail and "my shop"
     * passes. An empty string also passes.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @ApiModelProperty(value = "Наименование сущности")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор кластера")
    private String clusterId = null;

    /** Список уникальных полей сущности */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Fluent setter that assigns the field and returns this for chaining; on a subclass it still
     * returns the static type ServerObject.
     */
    public ServerObject id(String id) {
        this.id = id;
        return this;
    }

    public ServerObject name(String name) {
        this.name = name;
        return this;
    }

    public ServerObject clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    /**
     * Returns the id (null until set); typed String so callers can pass it to the String-keyed APIs.
     */
    @Override
    public String getIdentifier() {
        return id;
    }
}
