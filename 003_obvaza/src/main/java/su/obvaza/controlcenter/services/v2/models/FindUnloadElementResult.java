/*
 * Reports the outcome of looking up a dictionary unload task for a tree node: FOUND, or one of
 * five NOT_FOUND_ values.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Результат поиска задачи выгрузки справочника для узла дерева.
*/
public enum FindUnloadElementResult {
  FOUND("FOUND"),
  
  NOT_FOUND_DICTIONARY("NOT_FOUND_DICTIONARY"),
  
  NOT_FOUND_UNLOAD_ELEMENT("NOT_FOUND_UNLOAD_ELEMENT"),
  
  NOT_FOUND_FOR_TYPE("NOT_FOUND_FOR_TYPE"),
  
  NOT_FOUND_FOR_CLUSTER("NOT_FOUND_FOR_CLUSTER"),
  
  NOT_FOUND_FOR_ROAD("NOT_FOUND_FOR_ROAD");

  /**
   * Equals the constant's name for every constant, so getValue, toString and name() give the same
   * string.
   */
  private String value;

  FindUnloadElementResult(String value) {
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
   * Exact, case-sensitive match; unknown text such as "found", or null, returns null.
   */
  public static FindUnloadElementResult fromValue(String text) {
    for (FindUnloadElementResult b : FindUnloadElementResult.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
