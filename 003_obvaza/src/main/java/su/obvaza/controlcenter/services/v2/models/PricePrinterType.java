package su.obvaza.controlcenter.services.v2.models;

/**
* Типы принтеров ценников.
*/
public enum PricePrinterType {
  MOCK("MOCK"),
  
  PDF_FILE("PDF_FILE"),
  
  XEROX3230("XEROX3230");

  private String value;

  PricePrinterType(String value) {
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
  public static PricePrinterType fromValue(String text) {
    for (PricePrinterType b : PricePrinterType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
