package su.obvaza.controlcenter.services.v2.models;

/**
* Статус паппет сертификата.
*/
public enum PuppetCertificateStatus {
  NOT_FOUND("NOT_FOUND"),
  
  REQUESTED("REQUESTED"),
  
  SIGNED("SIGNED");

  private String value;

  PuppetCertificateStatus(String value) {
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
  public static PuppetCertificateStatus fromValue(String text) {
    for (PuppetCertificateStatus b : PuppetCertificateStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
