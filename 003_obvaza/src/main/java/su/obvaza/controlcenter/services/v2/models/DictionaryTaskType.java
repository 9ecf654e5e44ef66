/*
 * Queue types of dictionary upload tasks: ACTIVE, QUEUE and FIRSTLEVEL. getValue and toString both
 * return the constant's value, which equals its name, and fromValue returns null when nothing
 * matches.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип очереди задач выгрузки справочников.
*/
public enum DictionaryTaskType {
  ACTIVE("ACTIVE"),
  
  QUEUE("QUEUE"),
  
  FIRSTLEVEL("FIRSTLEVEL");

  private String value;

  DictionaryTaskType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DictionaryTaskType fromValue(String text) {
    for (DictionaryTaskType b : DictionaryTaskType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
