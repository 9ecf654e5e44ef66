/*
 * Holds one row of a tabular per-cash-register queue view: three identifying codes, a time string
 * and a map from string keys to integer counts. Values are set through the Lombok setters or the
 * chainable methods, each of which returns the same instance. Jackson skips JSON properties the
 * class does not declare. Lombok's equals, hashCode and toString cover every instance field,
 * including the map.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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

@Schema(description = "Очереди по кассам в табличном отображении")
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@EqualsAndHashCode
public class QueueByCashForTable {

  @Schema
  @Getter
  @Setter
  @ApiModelProperty(value="Код кассы")
  private String cashCode = null;

  @Schema
  @Getter
  @Setter
  @ApiModelProperty(value="Код магазина")
  private String shopCode = null;

  @Schema
  @Getter
  @Setter
  @ApiModelProperty(value="Идентфикационный код кластера")
  private String clusterId = null;

  @Schema
  @Getter
  @Setter
  @ApiModelProperty(value="Время")
  private String time = null;

  /**
   * Stays null until it is set or the first item is put, so a row with a null map and an otherwise
   * equal row with an empty map are not equal.
   */
  @Schema
  @Getter
  @Setter
  @ApiModelProperty(value="Количество покупателей на дату")
  private Map<String, Integer> rangeQueueByCashCollection = null;

  public QueueByCashForTable cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public QueueByCashForTable shopCode(String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  public QueueByCashForTable clusterId(String clusterId) {
    this.clusterId = clusterId;
    return this;
  }

  public QueueByCashForTable time(String time) {
    this.time = time;
    return this;
  }

  /**
   * Keeps the caller's map reference as it is, so later puts write into that same map.
   */
  public QueueByCashForTable rangeQueueByCashCollection(Map<String, Integer> rangeQueueByCashCollection) {
    this.rangeQueueByCashCollection = rangeQueueByCashCollection;
    return this;
  }

  /**
   * Creates a HashMap only when none exists yet, then puts the item. A repeated key replaces its
   * earlier count.
   */
  public QueueByCashForTable putRangeQueueByCashCollectionItem(String key, Integer rangeQueueByCashItem) {
    if (this.rangeQueueByCashCollection == null) {
      this.rangeQueueByCashCollection = Maps.newHashMap();
    }
    this.rangeQueueByCashCollection.put(key, rangeQueueByCashItem);
    return this;
  }

  public static final Set<String> listUniqueFields = ImmutableSet.of();

}
