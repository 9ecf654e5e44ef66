/*
 * Carries the object type a filter targets, bound from JSON with unknown properties ignored;
 * Lombok adds accessors, equals, hashCode and toString.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * BaseFilter
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class BaseFilter {
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("")
    private FilterObjectType objectType = null;

    public BaseFilter objectType(FilterObjectType objectType) {
        this.objectType = objectType;
        return this;
    }


	/**
	 * список полей, допустимых для расчета уникальных значений
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of(
		);

}
