/*
 * Kinds of user right, each with a string value equal to its name; fromValue reads that value from
 * text, and toString and getValue write it.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип права пользователя.
*/
public enum TypeUserRight {
  GENERAL("GENERAL"),
  
  CONTROL_CENTER("CONTROL_CENTER"),
  
  LM_ROLE("LM_ROLE"),
  
  LM_SECTION("LM_SECTION"),
  
  CONSULTANT_APP("CONSULTANT_APP");

  private String value;

  TypeUserRight(String value) {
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
  public static TypeUserRight fromValue(String text) {
    for (TypeUserRight b : TypeUserRight.values()) {
      // "LM_ROLE" matches the third constant; "lm_role" matches none and yields null.
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
