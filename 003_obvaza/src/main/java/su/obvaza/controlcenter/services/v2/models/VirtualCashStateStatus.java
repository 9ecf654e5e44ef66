/*
 * States a virtual cash desk container can report, each with a string value equal to its name.
 * Text that matches no constant, lowercase included, gives null, not UNKNOWN.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Состояние контейнера виртуальной кассы.
*/
public enum VirtualCashStateStatus {
  ACTIVE("ACTIVE"),
  
  PAUSED("PAUSED"),
  
  RESTARTING("RESTARTING"),
  
  STOP("STOP"),
  
  DEAD("DEAD"),
  
  OOM_KILLED("OOM_KILLED"),
  
  UNKNOWN("UNKNOWN");

  private String value;

  VirtualCashStateStatus(String value) {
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
  public static VirtualCashStateStatus fromValue(String text) {
    for (VirtualCashStateStatus b : VirtualCashStateStatus.values()) {
      // For "OOM_KILLED" the scan reaches the sixth constant before returning.
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
