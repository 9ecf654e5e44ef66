package su.obvaza.controlcenter.services.v2.models;

/**
* Протокол весов CAS.
*/
public enum ScaleCasProtocolType {
  DEFAULT("DEFAULT"),
  
  DYNAMIC_MEMORY("DYNAMIC_MEMORY");

  private String value;

  ScaleCasProtocolType(String value) {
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
  public static ScaleCasProtocolType fromValue(String text) {
    for (ScaleCasProtocolType b : ScaleCasProtocolType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
