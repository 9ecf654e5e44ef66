/*
 * Enumerates audit request actions, each carrying a wire string equal to its constant name;
 * toString returns that string and fromValue maps it back.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Действие запроса аудита.
*/
public enum RequestAction {
  LOGIN("LOGIN"),
  
  GET("GET"),
  
  FIND("FIND"),
  
  COUNT("COUNT"),
  
  ADD("ADD"),
  
  UPDATE("UPDATE"),
  
  MULTI_UPDATE("MULTI_UPDATE"),
  
  DELETE("DELETE"),
  
  REMAIN_RESULT("REMAIN_RESULT"),
  
  AUDIT("AUDIT"),
  
  OTHER("OTHER");

  private String value;

  RequestAction(String value) {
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
  public static RequestAction fromValue(String text) {
    // String.valueOf guards a null stored value, and equals is called on that side rather than on
    // text, so a null argument cannot throw.
    for (RequestAction b : RequestAction.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
