/*
 * Dictionary load states: READY, DURING, READY_WITH_ERROR and ERROR. fromValue scans the constants
 * for an exact value match, so unmatched text such as ready returns null.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Статус загрузки справочника.
*/
public enum DictStatus {
  READY("READY"),
  
  DURING("DURING"),
  
  READY_WITH_ERROR("READY_WITH_ERROR"),
  
  ERROR("ERROR");

  private String value;

  DictStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DictStatus fromValue(String text) {
    for (DictStatus b : DictStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
