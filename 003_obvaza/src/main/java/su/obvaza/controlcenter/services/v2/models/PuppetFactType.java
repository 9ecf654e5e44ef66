package su.obvaza.controlcenter.services.v2.models;

/**
* Типы паппет фактов.
*/
public enum PuppetFactType {
  BOOLEAN("BOOLEAN"),
  
  INT("INT"),
  
  LONG("LONG"),
  
  DOUBLE("DOUBLE"),
  
  STRING("STRING");

  private String value;

  PuppetFactType(String value) {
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
  public static PuppetFactType fromValue(String text) {
    for (PuppetFactType b : PuppetFactType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
