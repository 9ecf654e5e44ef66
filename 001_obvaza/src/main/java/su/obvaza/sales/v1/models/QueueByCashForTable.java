/*
 * Holds a table-shaped record with cashCode, shopCode, clusterId, a time string and a map from
 * string keys to integer counts. The map can be replaced whole through its setter or chaining
 * method, or filled one entry at a time through putRangeQueueByCashCollectionItem, which creates
 * it on first use. Jackson binds JSON through the get/set pairs and ignores unknown properties.
 * equals and hashCode cover all five fields, including the map's contents.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

/**
 * ignoreUnknown lets extra JSON properties pass instead of failing deserialization.
 */
@Schema(description = "Очереди по кассам в табличном отображении")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueByCashForTable {

  @Schema
  @ApiModelProperty("Код кассы")
  private String cashCode = null;

  @Schema
  @ApiModelProperty("Код магазина")
  private String shopCode = null;

  @Schema
  @ApiModelProperty("Идентфиикационный код кластера")
  private String clusterId;

  /**
   * A plain String with no format annotation, so JSON carries whatever text it was given, and
   * equals compares that text exactly.
   */
  @Schema
  @ApiModelProperty("Время")
  private String time;

  @Schema
  @ApiModelProperty("Количество покупателей на дату")
  private Map<String, Integer> rangeQueueByCashCollection;

  /**
   * An empty Guava ImmutableSet; add on it throws UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(
  );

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
   * Stores the caller's map itself, not a copy, so later puts through
   * putRangeQueueByCashCollectionItem write into that same map, and a map that rejects put makes
   * them throw.
   */
  public QueueByCashForTable rangeQueueByCashCollection(Map<String, Integer> rangeQueueByCashCollection) {
    this.rangeQueueByCashCollection = rangeQueueByCashCollection;
    return this;
  }

  /**
   * Creates a HashMap on the first call so callers can add entries without initializing the map; a
   * repeated key overwrites its earlier count, e.g. putting (k, 3) then (k, 5) leaves k mapped to
   * 5.
   */
  public QueueByCashForTable putRangeQueueByCashCollectionItem(String key, Integer rangeQueueByCashCollectionItem) {
    if (this.rangeQueueByCashCollection == null) {
      this.rangeQueueByCashCollection = Maps.newHashMap();
    }

    this.rangeQueueByCashCollection.put(key, rangeQueueByCashCollectionItem);
    return this;
  }

  public String getCashCode() {
    return this.cashCode;
  }

  public String getShopCode() {
    return this.shopCode;
  }

  public String getClusterId() {
    return this.clusterId;
  }

  public String getTime() {
    return this.time;
  }

  /**
   * Returns the live map, so changes the caller makes to it show up in toString, equals and
   * hashCode of this object.
   */
  public Map<String, Integer> getRangeQueueByCashCollection() {
    return this.rangeQueueByCashCollection;
  }

  public void setCashCode(String cashCode) {
    this.cashCode = cashCode;
  }

  public void setShopCode(String shopCode) {
    this.shopCode = shopCode;
  }

  public void setClusterId(String clusterId) {
    this.clusterId = clusterId;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setRangeQueueByCashCollection(Map<String, Integer> rangeQueueByCashCollection) {
    this.rangeQueueByCashCollection = rangeQueueByCashCollection;
  }

  /**
   * Includes the map through its own toString; a HashMap lists entries in no fixed order.
   */
  @Override
  public String toString() {
    return "QueueByCashForTable(cashCode=" + this.getCashCode() + ", shopCode=" + this.getShopCode() + ", clusterId=" + this.getClusterId() + ", time=" + this.getTime() + ", rangeQueueByCashCollection=" + this.getRangeQueueByCashCollection() + ")";
  }

  /**
   * Compares the five fields null-safely in declaration order after the identity, type and
   * canEqual checks, and stops at the first difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof QueueByCashForTable)) {
      return false;
    } else {
      QueueByCashForTable other = (QueueByCashForTable) o;
      if (!other.canEqual(this)) {
        return false;
      } else {
        Object this$cashCode = this.getCashCode();
        Object other$cashCode = other.getCashCode();
        if (this$cashCode == null) {
          if (other$cashCode != null) {
            return false;
          }
        } else if (!this$cashCode.equals(other$cashCode)) {
          return false;
        }

        // Labeled block: both null or equal shopCodes break out, and any other case reaches return
        // false.
        shopCodeCheck:
        {
          Object this$shopCode = this.getShopCode();
          Object other$shopCode = other.getShopCode();
          if (this$shopCode == null) {
            if (other$shopCode == null) {
              break shopCodeCheck;
            }
          } else if (this$shopCode.equals(other$shopCode)) {
            break shopCodeCheck;
          }

          return false;
        }

        Object this$clusterId = this.getClusterId();
        Object other$clusterId = other.getClusterId();
        if (this$clusterId == null) {
          if (other$clusterId != null) {
            return false;
          }
        } else if (!this$clusterId.equals(other$clusterId)) {
          return false;
        }

        Object this$time = this.getTime();
        Object other$time = other.getTime();
        if (this$time == null) {
          if (other$time != null) {
            return false;
          }
        } else if (!this$time.equals(other$time)) {
          return false;
        }

        // Map.equals compares entries regardless of order or map class, so a HashMap and any other
        // Map holding the same keys and counts are equal here.
        Object this$rangeQueueByCashCollection = this.getRangeQueueByCashCollection();
        Object other$rangeQueueByCashCollection = other.getRangeQueueByCashCollection();
        if (this$rangeQueueByCashCollection == null) {
          if (other$rangeQueueByCashCollection != null) {
            return false;
          }
        } else if (!this$rangeQueueByCashCollection.equals(other$rangeQueueByCashCollection)) {
          return false;
        }

        return true;
      }
    }
  }

  /**
   * equals calls this on the other operand, so a subclass can override it to refuse equality with
   * a plain instance.
   */
  protected boolean canEqual(Object other) {
    return other instanceof QueueByCashForTable;
  }

  /**
   * The map contributes Map.hashCode, the sum of its entry hashes, which is order-independent like
   * Map.equals; changing the map while this object sits in a HashSet changes its hash.
   */
  @Override
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $cashCode = this.getCashCode();
    // A null field adds 43: with everything null, 1 becomes 102 after cashCode and 6061 after
    // shopCode.
    result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
    Object $shopCode = this.getShopCode();
    result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
    Object $clusterId = this.getClusterId();
    result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
    Object $time = this.getTime();
    result = result * PRIME + ($time == null ? 43 : $time.hashCode());
    Object $rangeQueueByCashCollection = this.getRangeQueueByCashCollection();
    result = result * PRIME + ($rangeQueueByCashCollection == null ? 43 : $rangeQueueByCashCollection.hashCode());
    return result;
  }
}
