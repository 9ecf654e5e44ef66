package su.obvaza.controlcenter.services.v2.models;

/**
* Тип паппет узла.
*/
public enum PuppetNodeType {
  CASH("CASH"),
  
  MCS("MCS");

  private String value;

  PuppetNodeType(String value) {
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
  public static PuppetNodeType fromValue(String text) {
    for (PuppetNodeType b : PuppetNodeType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
