package su.obvaza.controlcenter.services.v2.models;

/**
* Тип диаграммы конфигураций.
*/
public enum TypeConfigDiagram {
  STATUS("STATUS"),
  
  ACTUAL("ACTUAL"),
  
  DATE("DATE");

  private String value;

  TypeConfigDiagram(String value) {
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
  public static TypeConfigDiagram fromValue(String text) {
    for (TypeConfigDiagram b : TypeConfigDiagram.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
