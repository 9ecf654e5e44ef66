/*
 * Names the final outcome of an exchange with an object as four constants, each carrying its own
 * name as its wire value.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Итоговый статус обмена с объектом.
*/
public enum FinalExchangeStatus {
  READY("READY"),
  
  READY_WITH_ERROR("READY_WITH_ERROR"),
  
  APPLY_FAIL("APPLY_FAIL"),
  
  UNREACHABLE("UNREACHABLE");

  private String value;

  FinalExchangeStatus(String value) {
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
   * Matches text exactly and case-sensitively, so fromValue("ready") and fromValue(null) both
   * return null rather than throwing.
   */
  public static FinalExchangeStatus fromValue(String text) {
    for (FinalExchangeStatus b : FinalExchangeStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
