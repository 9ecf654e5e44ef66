/*
 * Holds a search request as four nullable strings and two string-keyed maps, each set through
 * Lombok setters or fluent methods that return the same instance for chaining. The map fields
 * start null and are created lazily by their put-item methods, while the whole-map methods replace
 * the reference. Lombok builds equals, hashCode and toString from the instance fields.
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

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RestoreDashboardSearchGrid {

  @Schema
  @ApiModelProperty(value = "Тип диаграммы")
  private String diagramType = null;

  @Schema
  @ApiModelProperty(value = "Имя диаграммы, которая вызвала форму поиска")
  private String widgetName = null;

  @Schema
  @ApiModelProperty(value = "Грид в котором будет проводится поиск")
  private String tableSearch = null;

  @Schema
  @ApiModelProperty(value = "Статус сектора диаграммы")
  private String statusSelectElementInDiagram = null;

  @Schema
  @ApiModelProperty(value = "коллекция фильтров для полей")
  private Map<String, Object> specifiedFilter = null;

  @Schema
  @ApiModelProperty(value = "коллекция фильтров по фактам")
  private Map<String, Object> specifiedFactFilter = null;

  /**
   * Static, so Lombok leaves it out of equals, hashCode and toString; the set is empty and
   * immutable.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public RestoreDashboardSearchGrid() {
  }

  public RestoreDashboardSearchGrid diagramType(String diagramType) {
    this.diagramType = diagramType;
    return this;
  }

  public RestoreDashboardSearchGrid widgetName(String widgetName) {
    this.widgetName = widgetName;
    return this;
  }

  public RestoreDashboardSearchGrid tableSearch(String tableSearch) {
    this.tableSearch = tableSearch;
    return this;
  }

  public RestoreDashboardSearchGrid statusSelectElementInDiagram(String statusSelectElementInDiagram) {
    this.statusSelectElementInDiagram = statusSelectElementInDiagram;
    return this;
  }

  /**
   * Keeps the caller's map reference, so later putSpecifiedFilterItem calls write into that same
   * map; passing null lets the next put create a fresh HashMap.
   */
  public RestoreDashboardSearchGrid specifiedFilter(Map<String, Object> specifiedFilter) {
    this.specifiedFilter = specifiedFilter;
    return this;
  }

  public RestoreDashboardSearchGrid putSpecifiedFilterItem(String key, Object specifiedFilterItem) {
    // Creating the map on first use lets a new instance accept items without a prior
    // specifiedFilter call; a repeated key overwrites its earlier value.
    if (specifiedFilter == null) {
      specifiedFilter = Maps.newHashMap();
    }
    specifiedFilter.put(key, specifiedFilterItem);
    return this;
  }


  public RestoreDashboardSearchGrid specifiedFactFilter(Map<String, Object> specifiedFactFilter) {
    this.specifiedFactFilter = specifiedFactFilter;
    return this;
  }

  /**
   * Follows the same lazy-creation and overwrite rules as putSpecifiedFilterItem, but for the
   * fact-filter map.
   */
  public RestoreDashboardSearchGrid putSpecifiedFactFilterItem(String key, Object specifiedFactFilterItem) {
    if (specifiedFactFilter == null) {
      specifiedFactFilter = Maps.newHashMap();
    }
    specifiedFactFilter.put(key, specifiedFactFilterItem);
    return this;
  }

}
