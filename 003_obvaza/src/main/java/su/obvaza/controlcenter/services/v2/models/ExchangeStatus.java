/*
 * States of the exchange with an object: READY, SIGNAL, WAIT_DOWNLOAD, DOWNLOAD, APPLY, APPLY_FAIL
 * and UNREACHABLE. Each value equals its name, and fromValue returns the exact match or null.
 * ChartElementWithExchangeStatus keeps its status as a plain string instead.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Статус обмена с объектом.
*/
public enum ExchangeStatus {
  READY("READY"),
  
  SIGNAL("SIGNAL"),
  
  WAIT_DOWNLOAD("WAIT_DOWNLOAD"),
  
  DOWNLOAD("DOWNLOAD"),
  
  APPLY("APPLY"),
  
  APPLY_FAIL("APPLY_FAIL"),
  
  UNREACHABLE("UNREACHABLE");

  private String value;

  ExchangeStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ExchangeStatus fromValue(String text) {
    for (ExchangeStatus b : ExchangeStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
