/*
 * Range filter for fractional numbers with nullable from and to bounds. The constructor sets
 * objectType to DOUBLE, and each chaining method sets one bound and returns this.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

/**
 * Фильтр для дробных чисел, поле objectType обязательно должно принимать значение 'DOUBLE'
 */

@Schema(description = "Фильтр для дробных чисел, поле objectType обязательно должно принимать значение 'DOUBLE'")
@Data
@EqualsAndHashCode(callSuper=true)
public class DoubleFilter extends BaseFilter   {
    /**
     * Either bound may be null. from and to are stored as given, without being compared with each
     * other.
     */
    @Schema
    @ApiModelProperty(value = "")
    private Double from = null;

    @Schema
    @ApiModelProperty(value = "")
    private Double to = null;

    /**
     * Empty immutable set: no field of this filter is treated as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    public DoubleFilter() {
        super();
        setObjectType(FilterObjectType.DOUBLE);
    }

    public DoubleFilter from(Double from) {
        this.from = from;
        return this;
    }

    public DoubleFilter to(Double to) {
        this.to = to;
        return this;
    }

}
