/*
 * Result code of a licence operation.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Код результата операции с лицензией.
*/
public enum LicenceErrorCode {
  /**
   * The only constant, so fromValue returns OK for exactly "OK" and null for every other text,
   * including "ok".
   */
  OK("OK");

  private String value;

  LicenceErrorCode(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static LicenceErrorCode fromValue(String text) {
    for (LicenceErrorCode b : LicenceErrorCode.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
