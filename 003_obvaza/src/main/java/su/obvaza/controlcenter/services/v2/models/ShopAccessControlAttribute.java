package su.obvaza.controlcenter.services.v2.models;

/**
* Атрибут доступа к магазинам.
*/
public enum ShopAccessControlAttribute {
  SHOP_ID("SHOP_ID"),
  
  REGION("REGION"),
  
  LOCALITY("LOCALITY");

  private String value;

  ShopAccessControlAttribute(String value) {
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
  public static ShopAccessControlAttribute fromValue(String text) {
    for (ShopAccessControlAttribute b : ShopAccessControlAttribute.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
