/*
 * Kinds of accounting server, each with a string value equal to its name. BONUSES_CERTIFICATES is
 * a constant of its own, not a mix of two others.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип сервера учета.
*/
public enum TypeOfAccountingServer {
  BONUSES("BONUSES"),
  
  CERTIFICATES("CERTIFICATES"),
  
  BONUSES_CERTIFICATES("BONUSES_CERTIFICATES"),
  
  COUPONS("COUPONS");

  private String value;

  TypeOfAccountingServer(String value) {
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
  public static TypeOfAccountingServer fromValue(String text) {
    for (TypeOfAccountingServer b : TypeOfAccountingServer.values()) {
      // "BONUSES" matches the first constant at once; "BONUSES_CERTIFICATES" matches only the
      // third.
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
