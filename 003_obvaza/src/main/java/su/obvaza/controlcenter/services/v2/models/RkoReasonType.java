package su.obvaza.controlcenter.services.v2.models;

/**
* Тип основания РКО.
*/
public enum RkoReasonType {
  BANK_COLLECTION("BANK_COLLECTION"),
  
  OTHER("OTHER");

  private String value;

  RkoReasonType(String value) {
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
  public static RkoReasonType fromValue(String text) {
    for (RkoReasonType b : RkoReasonType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
