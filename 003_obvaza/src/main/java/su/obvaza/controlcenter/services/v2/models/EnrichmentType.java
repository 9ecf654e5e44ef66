/*
 * Enrichment kinds for an upload task. Only GLOBAL is declared, so fromValue returns GLOBAL for
 * that exact text and null for anything else.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип обогащения задачи выгрузки.
*/
public enum EnrichmentType {
  GLOBAL("GLOBAL");

  private String value;

  EnrichmentType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static EnrichmentType fromValue(String text) {
    for (EnrichmentType b : EnrichmentType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
