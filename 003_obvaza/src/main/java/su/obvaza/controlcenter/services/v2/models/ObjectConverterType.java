package su.obvaza.controlcenter.services.v2.models;

/**
* Степень детализации возвращаемых сервером объектов.
*/
public enum ObjectConverterType {
  PLAIN("PLAIN"),
  
  SHORT("SHORT"),
  
  FULL("FULL"),
  
  EXTENDED("EXTENDED");

  private String value;

  ObjectConverterType(String value) {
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
  public static ObjectConverterType fromValue(String text) {
    for (ObjectConverterType b : ObjectConverterType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
