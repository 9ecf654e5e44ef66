/*
 * Ranges for how long ago a configuration was last applied to a cash register, from TODAY through
 * HALF_YEAR, plus NEVER. Each constant's value equals its name, and fromValue returns null when
 * nothing matches exactly.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Давность последнего применения конфигурации.
*/
public enum ConfigCashTimeRange {
  TODAY("TODAY"),
  
  WEEK("WEEK"),
  
  MONTH("MONTH"),
  
  THREE_MONTH("THREE_MONTH"),
  
  HALF_YEAR("HALF_YEAR"),
  
  NEVER("NEVER");

  private String value;

  ConfigCashTimeRange(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ConfigCashTimeRange fromValue(String text) {
    for (ConfigCashTimeRange b : ConfigCashTimeRange.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
