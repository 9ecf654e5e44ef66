/*
 * Lists the puppet parameter types, each carrying a string value spelled exactly like its constant
 * name; toString and fromValue convert between a constant and that string.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Типы паппет параметров.
*/
public enum PuppetParamType {
  BOOLEAN("BOOLEAN"),
  
  INT("INT"),
  
  DOUBLE("DOUBLE"),
  
  STRING("STRING"),
  
  TEXT("TEXT"),
  
  TEMPLATE("TEMPLATE"),
  
  ARRAY_INT("ARRAY_INT"),
  
  ARRAY_DOUBLE("ARRAY_DOUBLE"),
  
  ARRAY_STRING("ARRAY_STRING"),
  
  ARRAY_ENUMERATION_COLLECTION_STRING("ARRAY_ENUMERATION_COLLECTION_STRING"),
  
  ENUMERATION_COLLECTION_INT("ENUMERATION_COLLECTION_INT"),
  
  ENUMERATION_COLLECTION_DOUBLE("ENUMERATION_COLLECTION_DOUBLE"),
  
  ENUMERATION_COLLECTION_STRING("ENUMERATION_COLLECTION_STRING"),
  
  ENCODING("ENCODING"),
  
  REGEXP("REGEXP"),
  
  FILE("FILE"),
  
  DIRECTORY("DIRECTORY"),
  
  BIT_MASK("BIT_MASK"),
  
  MAP_STRING("MAP_STRING");

  private String value;

  PuppetParamType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Returns the value string, which currently matches name().
    return String.valueOf(value);
  }

  /**
   * Scans every constant and compares its value case-sensitively, so "INT" gives INT, while "int",
   * an unknown string or null gives null rather than an exception.
   */
  public static PuppetParamType fromValue(String text) {
    for (PuppetParamType b : PuppetParamType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
