package su.obvaza.controlcenter.services.v2.models;

/**
* Тип ограничения доступа.
*/
public enum TypeAccess {
  SHOPS("SHOPS"),
  
  LOCATION("LOCATION");

  private String value;

  TypeAccess(String value) {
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
  public static TypeAccess fromValue(String text) {
    for (TypeAccess b : TypeAccess.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
