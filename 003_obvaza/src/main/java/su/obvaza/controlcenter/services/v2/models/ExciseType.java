/*
 * Kinds of excise mark: alcohol, tobacco, shoes, medicine, other marked goods, plus UNKNOWN. Each
 * value equals its name. fromValue returns null, not UNKNOWN, when the text matches no value.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип акцизной марки.
*/
public enum ExciseType {
  ALCOHOL("ALCOHOL"),
  
  TOBACCO("TOBACCO"),
  
  SHOES("SHOES"),
  
  MEDIC("MEDIC"),
  
  MARKEDGOODS("MARKEDGOODS"),
  
  UNKNOWN("UNKNOWN");

  private String value;

  ExciseType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ExciseType fromValue(String text) {
    for (ExciseType b : ExciseType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
