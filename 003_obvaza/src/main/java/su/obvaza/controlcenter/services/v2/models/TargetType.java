package su.obvaza.controlcenter.services.v2.models;

/**
* Тип объекта, к которому применяется обмен.
*/
public enum TargetType {
  CASH("CASH"),
  
  SHOP("SHOP");

  private String value;

  TargetType(String value) {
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
  public static TargetType fromValue(String text) {
    for (TargetType b : TargetType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
