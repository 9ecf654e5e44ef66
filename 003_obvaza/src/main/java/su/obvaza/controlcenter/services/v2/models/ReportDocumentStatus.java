package su.obvaza.controlcenter.services.v2.models;

/**
* Статус отчетного документа.
*/
public enum ReportDocumentStatus {
  CREATED("CREATED"),
  
  DELETED("DELETED");

  private String value;

  ReportDocumentStatus(String value) {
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
  public static ReportDocumentStatus fromValue(String text) {
    for (ReportDocumentStatus b : ReportDocumentStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
