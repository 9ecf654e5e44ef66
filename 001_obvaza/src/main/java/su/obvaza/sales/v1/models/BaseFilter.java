/*
 * A filter base holding only the object type; Lombok supplies accessors, equals and toString, and
 * unknown JSON properties are ignored. The NotNull constraint means bean validation rejects a
 * filter until objectType is set.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

import su.obvaza.clickhouse.v1.models.FilterObjectType;

/**
 * Базовый фильтр
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Data
public class BaseFilter {

    /**
     * Тип объекта
     */
    @Schema(required = true)
    @Valid
    @NotNull
    @ApiModelProperty(value="")
    private FilterObjectType objectType = null;

    public final static Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Assigns without any null check and returns this for chaining; passing null is only caught if
     * the object is later validated.
     */
    public BaseFilter objectType(FilterObjectType objectType) {
        this.objectType = objectType;
        return this;
    }

}
