/*
 * Filtering request that carries four separate Integer cursors, one per status source (back
 * office, CS load, generate and cash load), on top of the fields inherited from FilteredRequest.
 * Each cursor starts as null, and each can be set on its own through a setter or through a fluent
 * method that returns this. Equality and hashing cover the parent's fields as well as all four
 * cursors.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Запрос с фильтром и индексами для внутренней пагинации статусов
 */
@ToString
@EqualsAndHashCode(callSuper = true)
public class FilteredRequestStatuses extends FilteredRequest {
  
  /**
   * Position inside the back-office part of the paged status list, kept apart from the other three
   * so that each part advances on its own.
   */
  @Schema
  @ApiModelProperty(value = "Индекс для внутренней пагинации")
  @Getter
  @Setter
  private Integer indexBackOffice = null;
  
  @Schema
  @ApiModelProperty(value = "Индекс для внутренней пагинации")
  @Getter
  @Setter
  private Integer indexCSLoad = null;
  
  @Schema
  @ApiModelProperty(value = "Индекс для внутренней пагинации")
  @Getter
  @Setter
  private Integer indexGenerate = null;
  
  @Schema
  @ApiModelProperty(value = "Индекс для внутренней пагинации")
  @Getter
  @Setter
  private Integer indexCashLoad = null;
  
  /**
   * Assigns the cursor and returns this, so all four indexes can be set in one chain.
   */
  public FilteredRequestStatuses indexBackOffice(Integer indexBackOffice) {
    this.indexBackOffice = indexBackOffice;
    return this;
  }
  
  public FilteredRequestStatuses indexCSLoad(Integer indexCSLoad) {
    this.indexCSLoad = indexCSLoad;
    return this;
  }
  
  public FilteredRequestStatuses indexGenerate(Integer indexGenerate) {
    this.indexGenerate = indexGenerate;
    return this;
  }
  
  public FilteredRequestStatuses indexCashLoad(Integer indexCashLoad) {
    this.indexCashLoad = indexCashLoad;
    return this;
  }
  
  /**
   * Declares no unique fields for this request type.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  
}
