/*
 * Status of a dictionary generation, from READY and GENERATE to error, lock, no-change and empty
 * outcomes.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Статус генерации справочника.
*/
public enum GenerationStatus {
  READY("READY"),
  
  GENERATE("GENERATE"),
  
  ERROR_ON_GENERATE("ERROR_ON_GENERATE"),
  
  DB_LOCKED("DB_LOCKED"),
  
  NOTHING_CHANGED("NOTHING_CHANGED"),
  
  EMPTY_DICTIONARY("EMPTY_DICTIONARY");

  /**
   * Equals the constant's name for every constant, e.g. DB_LOCKED.getValue() is "DB_LOCKED".
   */
  private String value;

  GenerationStatus(String value) {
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
   * Exact, case-sensitive match, so "db_locked" or null returns null instead of a constant.
   */
  public static GenerationStatus fromValue(String text) {
    for (GenerationStatus b : GenerationStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
