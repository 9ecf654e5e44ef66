/*
 * Kinds of tree node, each with a string value equal to its constant name. fromValue maps text
 * back to a constant, and toString writes the value.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
 * Типы объектов дерева.
 */
public enum TreeObjectType {
  SHOP("SHOP"),
  
  CATEGORY("CATEGORY"),
  
  CASH("CASH"),
  
  CASH_SST("CASH_SST"),
  
  CASH_HYBRID("CASH_HYBRID"),
  
  VIRTUALCASH("VIRTUALCASH"),
  
  SCALE("SCALE"),
  
  PRICECHECKER("PRICECHECKER"),
  
  PRICEPRINTER("PRICEPRINTER"),
  
  MIDDLESERVER("MIDDLESERVER");

  private String value;

  TreeObjectType(String value) {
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
  public static TreeObjectType fromValue(String text) {
    for (TreeObjectType b : TreeObjectType.values()) {
      // For "SCALE" the scan stops at the seventh constant; "scale" matches none, so null is
      // returned.
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
