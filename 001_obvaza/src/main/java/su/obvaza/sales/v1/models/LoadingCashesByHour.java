/*
 * Holds one cash register's identifier and its hourly integer load values for JSON output,
 * ignoring unknown properties when read. Fluent setters return this so calls chain, and
 * addLoadingItem creates the list on first use.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.clickhouse.v1.models.IntValueByHour;

/**
 * 
 * Нагрузка на кассу
 */
@Schema(description = "Отчет по загрузке магазина по часам")
@NoArgsConstructor
@Setter
@Getter
@ToString
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadingCashesByHour {
  /**
   * Идентификатор кассы
   */
  @Schema
  @ApiModelProperty(value = "Идентификатор кассы")
  private String cashId = null;

  @Schema
  @ApiModelProperty(value = "")
  @Valid
  private List<IntValueByHour> loading = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public LoadingCashesByHour cashId(String cashId) {
    this.cashId = cashId;
    return this;
  }

  public LoadingCashesByHour loading(List<IntValueByHour> loading) {
    this.loading = loading;
    return this;
  }

  public LoadingCashesByHour addLoadingItem(IntValueByHour loadingItem) {
    // The field starts null, so without this check the first add would throw NullPointerException.
    if (this.loading == null) {
      this.loading = Lists.newArrayList();
    }
    // Appends to whatever list is held, including one passed to loading(), so that caller's list
    // changes too.
    this.loading.add(loadingItem);
    return this;
  }
}
