package su.obvaza.controlcenter.services.v2.models;

/**
* Состояние подключения сервера учета.
*/
public enum StateOfConnectionServer {
  PREPARE("PREPARE"),
  
  CREATING("CREATING");

  private String value;

  StateOfConnectionServer(String value) {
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
  public static StateOfConnectionServer fromValue(String text) {
    for (StateOfConnectionServer b : StateOfConnectionServer.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
