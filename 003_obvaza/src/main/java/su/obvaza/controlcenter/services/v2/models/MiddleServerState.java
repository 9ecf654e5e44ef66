/*
 * States of a subordinate server as five constants whose wire values equal their names.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Состояние МКС (подчиненного сервера).
*/
public enum MiddleServerState {
  ACTIVE("ACTIVE"),
  
  ACTIVATE_ON_PROCESS("ACTIVATE_ON_PROCESS"),
  
  ACTIVE_WITHOUT_INITED_TREE("ACTIVE_WITHOUT_INITED_TREE"),
  
  NONE("NONE"),
  
  NON_ACTIVATE("NON_ACTIVATE");

  /**
   * Equals the constant's name for every constant, e.g. ACTIVATE_ON_PROCESS.getValue() is
   * "ACTIVATE_ON_PROCESS".
   */
  private String value;

  MiddleServerState(String value) {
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
  public static MiddleServerState fromValue(String text) {
    for (MiddleServerState b : MiddleServerState.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
