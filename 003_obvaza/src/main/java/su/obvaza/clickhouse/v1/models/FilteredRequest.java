/*
 * Request body that pairs a map of per-field filters with a list of sort orders. Filter values are
 * typed Object, so Jackson writes each one by its runtime class, and a filter object carries its
 * own objectType tag.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;

/**
 * Запрос с фильтрами по полям и сортировкой
 */
@Schema(description = "Запрос с фильтрами по полям и сортировкой")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class FilteredRequest {

    /**
     * Фильтры: имя поля -> фильтр (DateFilter, StringFilter, LongFilter, ...) или значение
     */
    @Schema
    @ApiModelProperty(value = "Фильтры: имя поля -> фильтр")
    private Map<String, Object> filter = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сортировка")
    private List<Order> sort = null;

    public FilteredRequest filter(Map<String, Object> filter) {
        this.filter = filter;
        return this;
    }

    public FilteredRequest sort(List<Order> sort) {
        this.sort = sort;
        return this;
    }

}
