/*
 * Receipt template model holding an id and a required name, with Lombok-generated accessors and
 * getIdentifier exposing id as the key ObjectWithId asks for.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Шаблон чека
 */
@Schema(description = "Шаблон чека")
@Data
public class TicketTemplate implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор шаблона")
    private String id = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование шаблона")
    private String name = null;

    /**
     * Only name is listed as unique; the immutable set cannot be extended at run time.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");

    /**
     * Returns null until id is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
