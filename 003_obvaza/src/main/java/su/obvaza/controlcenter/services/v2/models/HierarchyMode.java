/*
 * Hierarchy mode of a cash server as one of three constants, SINGLE, CENTRAL or MIDDLE, each using
 * its name as its wire value.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Режим иерархии кассового сервера.
*/
public enum HierarchyMode {
  SINGLE("SINGLE"),
  
  CENTRAL("CENTRAL"),
  
  MIDDLE("MIDDLE");

  private String value;

  HierarchyMode(String value) {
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
   * Case-sensitive exact match; "central" or null yields null.
   */
  public static HierarchyMode fromValue(String text) {
    for (HierarchyMode b : HierarchyMode.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
