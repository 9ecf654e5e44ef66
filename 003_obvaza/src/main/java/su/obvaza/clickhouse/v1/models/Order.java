/*
 * One sort instruction, made of a field name and an ASC or DESC direction; FilteredRequest holds a
 * list of these.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Сортировка по одному полю
 */
@Schema(description = "Сортировка по одному полю")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class Order {

    @Schema
    @ApiModelProperty(value = "Имя поля")
    private String property = null;

    @Schema
    @ApiModelProperty(value = "Направление сортировки")
    private DirectionEnum direction = null;

    public Order property(String property) {
        this.property = property;
        return this;
    }

    /**
     * Returns this for chaining, as in new Order().property(p).direction(DirectionEnum.DESC).
     */
    public Order direction(DirectionEnum direction) {
        this.direction = direction;
        return this;
    }

    /**
     * Направление сортировки
     */
    public enum DirectionEnum {
        ASC,
        DESC
    }

}
