package su.obvaza.controlcenter.services.v2.models;

/**
* Инициатор задачи выгрузки справочников.
*/
public enum Owner {
  EVENT("EVENT"),
  
  HANDLE("HANDLE"),
  
  SCHEDULE("SCHEDULE");

  private String value;

  Owner(String value) {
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
  public static Owner fromValue(String text) {
    for (Owner b : Owner.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
