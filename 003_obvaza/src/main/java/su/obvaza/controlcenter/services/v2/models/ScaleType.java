/*
 * Lists the supported kinds of scale; each constant holds a wire string identical to its name,
 * which toString returns and fromValue matches back.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Типы весов.
*/
public enum ScaleType {
  CAS("CAS"),
  
  DIGI("DIGI"),
  
  MERTECH("MERTECH"),
  
  MERTECH_M_ER("MERTECH_M_ER"),
  
  MOCK("MOCK"),
  
  SHTRIH("SHTRIH"),
  
  SHTRIH_16("SHTRIH_16");

  private String value;

  ScaleType(String value) {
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
  public static ScaleType fromValue(String text) {
    // For example, fromValue("SHTRIH_16") returns SHTRIH_16, while "shtrih_16" matches no value
    // and yields null.
    for (ScaleType b : ScaleType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
