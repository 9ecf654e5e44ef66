/*
 * Holds the description of one dictionary for the API: its class name, display value, table names,
 * and the element types, routes and enrichment type under which a task cannot be set. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString. The fluent methods below
 * each set a field and return the same instance, so calls can be chained. List fields start as
 * null and stay null until an add method creates them, so a freshly built object holds null lists
 * rather than empty ones.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Информация о справочнике
 */
@Data

public class DictionaryInfo 
{
    @Schema
    @ApiModelProperty(value = "")
    private String className = null;

    @Schema
    @ApiModelProperty(value = "")
    private String displayValue = null;

    @Schema
    @ApiModelProperty(value = "")
    private List<String> tables = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Указать типы при которых нельзя установить задачу")
    private List<UnloadElementType> limitationsTasksByType = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Указать маршруты при которых нельзя установить задачу")
    private List<UnloadRoadType> limitationsTasksByRoad = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private EnrichmentType limitationTaskByEnrich = null;

   /**
    * Empty, so no field of this model is declared unique.
    */
   public static final Set<String> listUniqueFields = ImmutableSet.<String>of();

   public DictionaryInfo className(String className) {
        this.className = className;
        return this;
    }


   public DictionaryInfo displayValue(String displayValue) {
        this.displayValue = displayValue;
        return this;
    }


   /**
    * Stores the given list itself without copying, so later add calls append to that same list
    * object.
    */
   public DictionaryInfo tables(List<String> tables) {
        this.tables = tables;
        return this;
    }


   public   DictionaryInfo addTablesItem(String tablesItem) {
       // Creates the list on first use, so adding to a new object yields a one-element list rather
       // than a NullPointerException.
       if (this.tables == null) {
          this.tables = Lists.newArrayList();
        }
       this.tables.add(tablesItem);
        return this;
    }


   public DictionaryInfo limitationsTasksByType(List<UnloadElementType> limitationsTasksByType) {
        this.limitationsTasksByType = limitationsTasksByType;
        return this;
    }


   public   DictionaryInfo addLimitationsTasksByTypeItem(UnloadElementType limitationsTasksByTypeItem) {
       if (this.limitationsTasksByType == null) {
          this.limitationsTasksByType = Lists.newArrayList();
        }
       this.limitationsTasksByType.add(limitationsTasksByTypeItem);
        return this;
    }


   public DictionaryInfo limitationsTasksByRoad(List<UnloadRoadType> limitationsTasksByRoad) {
        this.limitationsTasksByRoad = limitationsTasksByRoad;
        return this;
    }


   public   DictionaryInfo addLimitationsTasksByRoadItem(UnloadRoadType limitationsTasksByRoadItem) {
       if (this.limitationsTasksByRoad == null) {
          this.limitationsTasksByRoad = Lists.newArrayList();
        }
       this.limitationsTasksByRoad.add(limitationsTasksByRoadItem);
        return this;
    }


   public DictionaryInfo limitationTaskByEnrich(EnrichmentType limitationTaskByEnrich) {
        this.limitationTaskByEnrich = limitationTaskByEnrich;
        return this;
    }

}
