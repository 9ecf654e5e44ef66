package su.obvaza.controlcenter.services.v2.models;

/**
* Маршрут выгрузки.
*/
public enum UnloadRoadType {
  CCS_MCS("CCS_MCS"),
  
  CCS_MCS_CASH("CCS_MCS_CASH"),
  
  MCS_CASH("MCS_CASH");

  private String value;

  UnloadRoadType(String value) {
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
  public static UnloadRoadType fromValue(String text) {
    for (UnloadRoadType b : UnloadRoadType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
