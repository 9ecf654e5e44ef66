package su.obvaza.controlcenter.services.v2.models;

/**
* Тип отчетного документа.
*/
public enum ReportDocumentType {
  CASHBOOK("CASHBOOK"),
  
  PKO("PKO"),
  
  RKO("RKO"),
  
  SHOP_COLLECT("SHOP_COLLECT");

  private String value;

  ReportDocumentType(String value) {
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
  public static ReportDocumentType fromValue(String text) {
    for (ReportDocumentType b : ReportDocumentType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
