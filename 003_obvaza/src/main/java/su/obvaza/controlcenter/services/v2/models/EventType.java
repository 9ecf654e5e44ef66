/*
 * Cash register events: after a document is registered or closed, the same two moments for
 * inventory documents, and after a money operation. Each value is the words run together in upper
 * case, so fromValue needs exact text such as DOCUMENTAFTERCLOSING and returns null otherwise.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип события кассы.
*/
public enum EventType {
  DOCUMENTAFTERREGISTRATION("DOCUMENTAFTERREGISTRATION"),
  
  DOCUMENTAFTERCLOSING("DOCUMENTAFTERCLOSING"),
  
  DOCUMENTINVENTORYAFTERREGISTRATION("DOCUMENTINVENTORYAFTERREGISTRATION"),
  
  DOCUMENTINVENTORYAFTERCLOSING("DOCUMENTINVENTORYAFTERCLOSING"),
  
  AFTERMONEYOPERATION("AFTERMONEYOPERATION");

  private String value;

  EventType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static EventType fromValue(String text) {
    for (EventType b : EventType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
