package su.obvaza.controlcenter.services.v2.models;

/**
* Актуальность паппет отчета.
*/
public enum PuppetReportActualStatus {
  ACTUAL("ACTUAL"),
  
  IRRELEVANT("IRRELEVANT"),
  
  FAILED("FAILED");

  private String value;

  PuppetReportActualStatus(String value) {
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
  public static PuppetReportActualStatus fromValue(String text) {
    for (PuppetReportActualStatus b : PuppetReportActualStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
