package su.obvaza.controlcenter.services.v2.models;

/**
* Тип элемента выгрузки.
*/
public enum UnloadElementType {
  GLOBAL("GLOBAL"),
  
  STORE("STORE"),
  
  CATEGORY("CATEGORY");

  private String value;

  UnloadElementType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Case-sensitive exact match on value; unknown text or null yields null.
   */
  public static UnloadElementType fromValue(String text) {
    for (UnloadElementType b : UnloadElementType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
