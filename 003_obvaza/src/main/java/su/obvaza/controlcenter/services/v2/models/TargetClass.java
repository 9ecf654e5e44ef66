package su.obvaza.controlcenter.services.v2.models;

/**
* Тип значения свойства.
*/
public enum TargetClass {
  BOOLEAN("BOOLEAN"),
  
  INTEGER("INTEGER"),
  
  DOUBLE("DOUBLE"),
  
  STRING("STRING");

  private String value;

  TargetClass(String value) {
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
  public static TargetClass fromValue(String text) {
    for (TargetClass b : TargetClass.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
