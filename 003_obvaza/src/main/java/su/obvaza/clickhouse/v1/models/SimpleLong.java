/*
 * Wraps a single nullable Long under the JSON key value, so a count arrives as an object; unknown
 * properties are ignored.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Число, например количество строк отчета ({"value": 42})
 */
@Schema(description = "Число")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SimpleLong {

    @Schema
    @ApiModelProperty(value = "Значение")
    private Long value = null;

}
