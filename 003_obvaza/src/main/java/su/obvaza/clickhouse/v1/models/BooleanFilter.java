/*
 * Filter on a flag field, sent as a value of FilteredRequest.filter. The constructor presets
 * objectType to BOOLEAN, so a filter built in code already carries the required type tag; equals
 * and hashCode also compare the BaseFilter fields.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Фильтр для флагов, поле objectType обязательно должно принимать значение 'BOOLEAN'
 */
@Schema(description = "Фильтр для флагов, поле objectType обязательно должно принимать значение 'BOOLEAN'")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class BooleanFilter extends BaseFilter {

    @Schema
    @ApiModelProperty(value = "Искомое значение")
    private Boolean checked = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean exclude = null;

    public BooleanFilter() {
        setObjectType(FilterObjectType.BOOLEAN);
    }

    /**
     * Fluent setters return this for chaining, as in new
     * BooleanFilter().checked(true).exclude(false).
     */
    public BooleanFilter checked(Boolean checked) {
        this.checked = checked;
        return this;
    }

    public BooleanFilter exclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

}
