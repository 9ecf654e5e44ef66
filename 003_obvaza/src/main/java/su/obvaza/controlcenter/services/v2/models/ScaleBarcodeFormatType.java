package su.obvaza.controlcenter.services.v2.models;

/**
* Формат штрихкода весов.
*/
public enum ScaleBarcodeFormatType {
  EAN13("EAN13");

  private String value;

  ScaleBarcodeFormatType(String value) {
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
  public static ScaleBarcodeFormatType fromValue(String text) {
    for (ScaleBarcodeFormatType b : ScaleBarcodeFormatType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
