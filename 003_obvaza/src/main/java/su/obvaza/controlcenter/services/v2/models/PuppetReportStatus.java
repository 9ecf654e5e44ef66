package su.obvaza.controlcenter.services.v2.models;

/**
* Статус паппет отчета.
*/
public enum PuppetReportStatus {
  CHANGED("CHANGED"),
  
  UNCHANGED("UNCHANGED"),
  
  FAILED("FAILED"),
  
  UNKNOWN("UNKNOWN");

  private String value;

  PuppetReportStatus(String value) {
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
  public static PuppetReportStatus fromValue(String text) {
    for (PuppetReportStatus b : PuppetReportStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
