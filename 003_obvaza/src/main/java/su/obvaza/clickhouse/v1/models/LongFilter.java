/*
 * Range filter on an integer field, sent as a value of FilteredRequest.filter. The constructor
 * presets objectType to LONG so the required type tag is set, and equals and hashCode include the
 * BaseFilter fields.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Фильтр для целых чисел (диапазон), поле objectType обязательно должно принимать значение 'LONG'
 */
@Schema(description = "Фильтр для целых чисел, поле objectType обязательно должно принимать значение 'LONG'")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class LongFilter extends BaseFilter {

    @Schema
    @ApiModelProperty(value = "Нижняя граница")
    private Long from = null;

    @Schema
    @ApiModelProperty(value = "Верхняя граница")
    private Long to = null;

    public LongFilter() {
        setObjectType(FilterObjectType.LONG);
    }

    /**
     * Fluent setters return this, as in new LongFilter().from(10L).to(20L); Lombok still supplies
     * setFrom and setTo.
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
