package su.obvaza.controlcenter.services.v2.models;

/**
* Тип базы данных виртуальной кассы.
*/
public enum TypeDBVpos {
  ALL("ALL"),
  
  SHOP("SHOP");

  private String value;

  TypeDBVpos(String value) {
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
  public static TypeDBVpos fromValue(String text) {
    for (TypeDBVpos b : TypeDBVpos.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
