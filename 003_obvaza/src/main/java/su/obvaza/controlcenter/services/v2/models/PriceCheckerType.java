/*
 * Lists the seven supported price checker device types, including MOCK.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Типы прайсчекеров.
*/
public enum PriceCheckerType {
  MOCK("MOCK"),
  
  NEWLAND_NQUIRE231RW("NEWLAND_NQUIRE231RW"),
  
  NEWLAND_NQUIRE304("NEWLAND_NQUIRE304"),
  
  NEWLAND_NQUIRE700("NEWLAND_NQUIRE700"),
  
  OBVAZA_PRICECHECKER("OBVAZA_PRICECHECKER"),
  
  OBVAZA_PRICECHECKER_2("OBVAZA_PRICECHECKER_2"),
  
  SHTRIH_PRICECHECKER_2D("SHTRIH_PRICECHECKER_2D");

  /**
   * Equals the constant's name for every constant, so getValue and toString return it.
   */
  private String value;

  PriceCheckerType(String value) {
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
  public static PriceCheckerType fromValue(String text) {
    for (PriceCheckerType b : PriceCheckerType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
