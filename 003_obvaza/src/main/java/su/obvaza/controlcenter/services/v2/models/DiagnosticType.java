/*
 * Kinds of diagnostic data to gather: ALL, the exchanger log or the NES log. Values equal the
 * constant names, and fromValue compares exactly, returning null for unknown, null or differently
 * cased text.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип собираемой диагностической информации.
*/
public enum DiagnosticType {
  ALL("ALL"),
  
  EXCHANGER_LOG("EXCHANGER_LOG"),
  
  NES_LOG("NES_LOG");

  private String value;

  DiagnosticType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DiagnosticType fromValue(String text) {
    for (DiagnosticType b : DiagnosticType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
