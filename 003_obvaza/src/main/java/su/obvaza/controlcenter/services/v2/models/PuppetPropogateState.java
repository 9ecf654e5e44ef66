package su.obvaza.controlcenter.services.v2.models;

/**
* Состояние паппет сущности при распространении.
*/
public enum PuppetPropogateState {
  NEW("NEW"),
  
  CHANGED("CHANGED"),
  
  DELETED("DELETED"),
  
  PROPOGATED("PROPOGATED"),
  
  UNCKNOWN("UNCKNOWN");

  private String value;

  PuppetPropogateState(String value) {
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
  public static PuppetPropogateState fromValue(String text) {
    for (PuppetPropogateState b : PuppetPropogateState.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
