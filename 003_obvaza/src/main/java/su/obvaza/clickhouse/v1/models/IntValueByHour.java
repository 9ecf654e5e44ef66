/*
 * One point of an hourly series, pairing an hour of the day with an integer value for JSON
 * exchange.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Значение за один час суток
 */
@Schema(description = "Значение за один час суток")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class IntValueByHour {

    @Schema
    @ApiModelProperty(value = "Час (0-23)")
    private Integer hour = null;

    @Schema
    @ApiModelProperty(value = "Значение")
    private Integer value = null;

    /**
     * Fluent setters return this, so a point can be built as new
     * IntValueByHour().hour(9).value(42).
     */
    public IntValueByHour hour(Integer hour) {
        this.hour = hour;
        return this;
    }

    public IntValueByHour value(Integer value) {
        this.value = value;
        return this;
    }

}
