/*
 * Carries a list query's per-field filters and its sort order, both null until set. The fluent
 * methods return this, so a request can be built in one chain, e.g. new
 * FilteredRequest().putFilterItem("name", f).addSortItem(o).
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Общий класс для обработки фильтров
 */
@Schema(description = "Общий класс для обработки фильтров")
@Data
public class FilteredRequest {

  /**
   * Фильтры по полям: имя поля -> фильтр (StringFilter, DateFilter, BooleanFilter ...)
   */
  @Schema
  @ApiModelProperty(value = "Фильтры по полям")
  private Map<String, Object> filter = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Сортировка")
  private List<Order> sort = null;

  /**
   * Stores the given map itself, not a copy, so later putFilterItem calls write into the caller's
   * map; passing null clears all filters.
   */
  public FilteredRequest filter(Map<String, Object> filter) {
    this.filter = filter;
    return this;
  }

  /**
   * Creates a HashMap on first use; a repeated key replaces the earlier filter for that field.
   */
  public FilteredRequest putFilterItem(String key, Object filterItem) {
    if (this.filter == null) {
      this.filter = Maps.newHashMap();
    }
    this.filter.put(key, filterItem);
    return this;
  }

  public FilteredRequest sort(List<Order> sort) {
    this.sort = sort;
    return this;
  }

  /**
   * Creates the list on first use; items keep the order they are added, and a second Order for the
   * same field is appended, not merged.
   */
  public FilteredRequest addSortItem(Order sortItem) {
    if (this.sort == null) {
      this.sort = Lists.newArrayList();
    }
    this.sort.add(sortItem);
    return this;
  }

  /**
   * Empty, so no field of the request is declared unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
}
