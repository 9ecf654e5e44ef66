/*
 * Range filter on a fractional field, sent as a value of FilteredRequest.filter. The constructor
 * presets objectType to DOUBLE so the required type tag is set, and equals and hashCode include
 * the BaseFilter fields.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Фильтр для дробных чисел (диапазон), поле objectType обязательно должно принимать значение 'DOUBLE'
 */
@Schema(description = "Фильтр для дробных чисел, поле objectType обязательно должно принимать значение 'DOUBLE'")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class DoubleFilter extends BaseFilter {

    @Schema
    @ApiModelProperty(value = "Нижняя граница")
    private Double from = null;

    @Schema
    @ApiModelProperty(value = "Верхняя граница")
    private Double to = null;

    public DoubleFilter() {
        setObjectType(FilterObjectType.DOUBLE);
    }

    /**
     * The fluent from and to don't clash with Lombok's setFrom and setTo; each returns this, as in
     * new DoubleFilter().from(1.5).to(9.99).
     */
    public DoubleFilter from(Double from) {
        this.from = from;
        return this;
    }

    public DoubleFilter to(Double to) {
        this.to = to;
        return this;
    }

}
