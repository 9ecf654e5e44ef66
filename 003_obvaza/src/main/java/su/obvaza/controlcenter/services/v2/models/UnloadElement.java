/*
 * Describes one unload element: a required id and description, a required list of unloader names
 * and a type, plus an optional cluster id, road type and boolean switches. Bean Validation checks
 * the required fields and text patterns and cascades into type and unloadRoadType via @Valid.
 * Lombok @Data adds accessors, each fluent method assigns one field and returns this for chaining,
 * and id serves as the identifier.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
 public class UnloadElement implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! )[A-Za-z0-9-_]*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trimLatinNoSpaces}")
    @ApiModelProperty(value = "")
    private String id = null;

    /**
     * Any text that does not start or end with a space passes, including the empty string; since
     * "." does not match line breaks, a description containing a newline fails.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @ApiModelProperty(value = "")
    private String description = null;

    @Schema()    
    @ApiModelProperty(value = "")
    private String clusterId = null;

    /**
     * Starts as an empty list so addUnloadersItem works on a fresh instance.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private List<String> unloaders = new ArrayList<String>();

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private UnloadElementType type = null;

    /**
     * Defaults to true, unlike the other flags, which stay null until set.
     */
    @Schema()    
    @ApiModelProperty(value = "")
    private Boolean sendClear = true;

    @Schema()    
    @ApiModelProperty(value = "")
    private Boolean enrichmentFromGlobal = null;

    @Schema()    
    @ApiModelProperty(value = "")
    private Boolean enableEmptyDictionary = null;

    @Schema()    
    @Valid
    @ApiModelProperty(value = "")
    private UnloadRoadType unloadRoadType = null;

    @Schema()    
    @ApiModelProperty(value = "")
    private Boolean launchEvent = null;

    @Schema()    
    @ApiModelProperty(value = "")
    private Boolean enableForIdleNodes = null;

    public UnloadElement id(String id) {
        this.id = id;
        return this;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public UnloadElement description(String description) {
        this.description = description;
        return this;
    }

    public UnloadElement clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    /**
     * Stores the given list itself, so later addUnloadersItem calls add to the caller's list.
     * After passing null, addUnloadersItem throws NullPointerException, and an unmodifiable list
     * makes add fail.
     */
    public UnloadElement unloaders(List<String> unloaders) {
        this.unloaders = unloaders;
        return this;
    }

    public UnloadElement addUnloadersItem(String unloadersItem) {
        this.unloaders.add(unloadersItem);
        return this;
    }

    public UnloadElement type(UnloadElementType type) {
        this.type = type;
        return this;
    }

    public UnloadElement sendClear(Boolean sendClear) {
        this.sendClear = sendClear;
        return this;
    }

    public UnloadElement enrichmentFromGlobal(Boolean enrichmentFromGlobal) {
        this.enrichmentFromGlobal = enrichmentFromGlobal;
        return this;
    }

    public UnloadElement enableEmptyDictionary(Boolean enableEmptyDictionary) {
        this.enableEmptyDictionary = enableEmptyDictionary;
        return this;
    }

    public UnloadElement unloadRoadType(UnloadRoadType unloadRoadType) {
        this.unloadRoadType = unloadRoadType;
        return this;
    }

    public UnloadElement launchEvent(Boolean launchEvent) {
        this.launchEvent = launchEvent;
        return this;
    }

    public UnloadElement enableForIdleNodes(Boolean enableForIdleNodes) {
        this.enableForIdleNodes = enableForIdleNodes;
        return this;
    }

}
