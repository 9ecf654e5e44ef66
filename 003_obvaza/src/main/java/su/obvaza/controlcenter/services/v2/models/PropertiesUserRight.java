/*
 * Describes one user right setting: its position in an ordering, its type and whether it is
 * granted, with fluent setters that return the same instance for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class PropertiesUserRight {

    /**
     * Порядок
     */
    @Schema
    @ApiModelProperty("")
    private Integer rightOrder = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private TypeUserRight typeUserRight = null;

    /**
     * Значение
     */
    @Schema
    @ApiModelProperty("")
    private Boolean value = null;

    public PropertiesUserRight rightOrder(Integer rightOrder) {
        this.rightOrder = rightOrder;
        return this ;
    }

    public PropertiesUserRight typeUserRight(TypeUserRight typeUserRight) {
        this.typeUserRight = typeUserRight;
        return this ;
    }

    /**
     * Boxed Boolean, so null means the value was never set, which differs from an explicit false.
     */
    public PropertiesUserRight value(Boolean value) {
        this.value = value;
        return this ;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
