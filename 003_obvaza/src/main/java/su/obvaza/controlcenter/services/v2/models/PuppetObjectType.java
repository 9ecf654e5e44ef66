/*
 * Kinds of puppet entity, six constants whose wire values equal their names.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Типы паппет сущностей.
*/
public enum PuppetObjectType {
  CLASS("CLASS"),
  
  PARAM("PARAM"),
  
  GLOBAL_PARAM("GLOBAL_PARAM"),
  
  CONFIG_TAG("CONFIG_TAG"),
  
  CONFIG_TAGS_GROUP("CONFIG_TAGS_GROUP"),
  
  FACT_CONFIG("FACT_CONFIG");

  /**
   * Equals the constant's name for every constant, e.g. CONFIG_TAGS_GROUP.getValue() is
   * "CONFIG_TAGS_GROUP".
   */
  private String value;

  PuppetObjectType(String value) {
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
  public static PuppetObjectType fromValue(String text) {
    for (PuppetObjectType b : PuppetObjectType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
