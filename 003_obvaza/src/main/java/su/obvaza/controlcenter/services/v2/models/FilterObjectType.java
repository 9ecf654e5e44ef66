/*
 * Values of the objectType field in request filters. BooleanFilter, DoubleFilter and
 * CollectionSizeFilter each set their own constant in their constructors. fromValue matches
 * case-sensitively and returns null for an unknown or null type name.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
 * Тип фильтра (поле objectType фильтров запроса).
 */
public enum FilterObjectType {
  STRING("STRING"),
  
  DATE("DATE"),
  
  BOOLEAN("BOOLEAN"),
  
  LONG("LONG"),
  
  DOUBLE("DOUBLE"),
  
  SIMPLE_MAP("SIMPLE_MAP"),
  
  COLLECTION_SIZE("COLLECTION_SIZE");

  private String value;

  FilterObjectType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static FilterObjectType fromValue(String text) {
    for (FilterObjectType b : FilterObjectType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
