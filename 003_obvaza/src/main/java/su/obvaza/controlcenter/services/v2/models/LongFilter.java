/*
 * Filter over long values that marks itself with object type LONG as soon as it is constructed;
 * from and to hold the bounds and exclude is a nullable flag.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

/**
 * Фильтр для целых чисел, поле objectType обязательно должно принимать значение 'LONG'
 */

@Schema(description = "Фильтр для целых чисел, поле objectType обязательно должно принимать значение 'LONG'")
@Data
@EqualsAndHashCode(callSuper=true)
public class LongFilter extends BaseFilter   {
    /**
     * Both bounds are nullable; equality also compares BaseFilter fields because of callSuper =
     * true.
     */
    @Schema
    @ApiModelProperty(value = "")
    private Long from = null;

    @Schema
    @ApiModelProperty(value = "")
    private Long to = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean exclude = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    /**
     * Sets the type after super(), so whatever type the base constructor may set is overwritten
     * with LONG.
     */
    public LongFilter() {
        super();
        setObjectType(FilterObjectType.LONG);
    }

    /**
     * Fluent setters return this for chaining; exclude has only the Lombok setter.
     */
    public LongFilter from(Long from) {
        this.from = from;
        return this;
    }

    public LongFilter to(Long to) {
        this.to = to;
        return this;
    }

}
