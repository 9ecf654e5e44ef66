/*
 * Describes a boolean filter whose constructor sets objectType to BOOLEAN. The nullable checked
 * and exclude flags are set through the Lombok setters or through the chaining methods, which
 * return this.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

/**
 * Фильтр для булевых значений, поле objectType обязательно должно принимать значение 'BOOLEAN'
 */

@Schema(description = "Фильтр для булевых значений, поле objectType обязательно должно принимать значение 'BOOLEAN'")
@Data
@EqualsAndHashCode(callSuper=true)
public class BooleanFilter extends BaseFilter   {
    @Schema
    @ApiModelProperty(value = "")
    private Boolean checked = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean exclude = null;

    /**
     * Empty immutable set: no field of this filter is treated as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    /**
     * Setting objectType here gives a new instance BOOLEAN before any caller touches it. A later
     * setObjectType call can still change it.
     */
    public BooleanFilter() {
        super();
        setObjectType(FilterObjectType.BOOLEAN);
    }

    public BooleanFilter checked(Boolean checked) {
        this.checked = checked;
        return this;
    }

    public BooleanFilter exclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

}
