/*
 * Filtering request that adds a free-form map of filter entries to everything inherited from
 * FilteredRequest. Equality and hashing include the parent's fields as well as the map.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Общий класс для обработки фильтров
 */
@ToString
@EqualsAndHashCode(callSuper = true)
public class ExtendedFilteredRequest extends FilteredRequest {
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Map<String, Object> factFilter = null;
  
  public ExtendedFilteredRequest factFilter(Map<String, Object> factFilter) {
    this.factFilter = factFilter;
    return this;
  }
  
  /**
   * Creates a HashMap on first use, so entries can be added without setting a map beforehand;
   * putting an existing key replaces its earlier value.
   */
  public ExtendedFilteredRequest putFactFilterItem(String key, Object factFilterItem) {
    if (this.factFilter == null) {
      this.factFilter = Maps.newHashMap();
    }
    this.factFilter.put(key, factFilterItem);
    return this;
  }
  
  /**
   * No field is declared unique for this request type.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
}
