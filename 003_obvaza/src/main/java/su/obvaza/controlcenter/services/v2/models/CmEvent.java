/*
 * Models an event identified by its name, with an optional description and the code of a linked
 * macro. Validation requires the name and limits the name and description to 255 characters.
 * Lombok generates the accessors, and the fluent setters return this for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Событие
 */
@lombok.Data
public class CmEvent implements ObjectWithId {

    /**
     * Тип события. enum
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty("Тип события. enum")
    private String eventName = null;

    /**
     * Описание события
     */
    @Schema
    @Size(max = 255)
    @ApiModelProperty("Описание события")
    private String eventDescription = null;

    /**
     * код макроса, связанного с событием
     */
    @Schema
    @ApiModelProperty("код макроса, связанного с событием")
    private Integer macroCode = null;

    /**
     * eventName is the only unique field and also the identifier returned by getIdentifier.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("eventName");

    public CmEvent eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    /**
     * Returns the event name string, or null when no name has been set.
     */
    @Override
    public Object getIdentifier() {
        if (eventName == null) return null;
        return eventName;
    }

    public CmEvent eventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
        return this;
    }

    public CmEvent macroCode(Integer macroCode) {
        this.macroCode = macroCode;
        return this;
    }

}
