/*
 * Cash register types POS, SST and HYBRID, each holding its own name as its string value.
 * fromValue matches that value exactly and case-sensitively, and returns null for unknown or null
 * text.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип кассы.
*/
public enum CashType {
  POS("POS"),
  
  SST("SST"),
  
  HYBRID("HYBRID");

  private String value;

  CashType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static CashType fromValue(String text) {
    for (CashType b : CashType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
