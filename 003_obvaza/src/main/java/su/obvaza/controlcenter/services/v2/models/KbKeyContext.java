/*
 * Keyboard key contexts, one constant per cash screen or operation plus ALLCONTEXT.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Контекст клавиши клавиатуры.
*/
public enum KbKeyContext {
  ALLCONTEXT("ALLCONTEXT"),
  
  DOCUMENTINVENTORY("DOCUMENTINVENTORY"),
  
  MAINMENU("MAINMENU"),
  
  MONEYOPERATION("MONEYOPERATION"),
  
  RECEIPTCHANGE("RECEIPTCHANGE"),
  
  RECEIPTFORMING("RECEIPTFORMING"),
  
  RECEIPTPAYMENT("RECEIPTPAYMENT"),
  
  RECEIPTVIEW("RECEIPTVIEW"),
  
  SHIFTCLOSE("SHIFTCLOSE"),
  
  BACKTOSUPPLIER("BACKTOSUPPLIER");

  /**
   * Equals the constant's name for every constant, so getValue and toString return, e.g.,
   * "MAINMENU".
   */
  private String value;

  KbKeyContext(String value) {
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
   * Exact, case-sensitive match on the value; "mainmenu" or null returns null.
   */
  public static KbKeyContext fromValue(String text) {
    for (KbKeyContext b : KbKeyContext.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
