/*
 * Pairs one cash register id with its list of per-hour loading values. Jackson ignores unknown
 * JSON properties, and Lombok supplies the accessors.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
@Schema(description = "Отчет по загрузке магазина по часам")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadingCashesByHour {

  @Schema()
  @ApiModelProperty(value = "Идентификатор кассы")
  private String cashId = null;

  /**
   * Valid cascades validation into each list element. The list stays null until it is set or an
   * item is first added.
   */
  @ApiModelProperty(value = "")
  @Schema()
  @Valid
  private List<IntValueByHour> loading = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public LoadingCashesByHour cashId(String cashId) {
    this.cashId = cashId;
    return this;
  }

  /**
   * This stores the given list itself, not a copy, so later addLoadingItem calls append to the
   * caller's list.
   */
  public LoadingCashesByHour loading(List<IntValueByHour> loading) {
    this.loading = loading;
    return this;
  }

  public LoadingCashesByHour addLoadingItem(IntValueByHour loadingItem) {
    // A mutable list is created on first use, so adding works even when no list was ever set.
    if (this.loading == null) {
      this.loading = Lists.newArrayList();
    }
    this.loading.add(loadingItem);
    return this;
  }
}
