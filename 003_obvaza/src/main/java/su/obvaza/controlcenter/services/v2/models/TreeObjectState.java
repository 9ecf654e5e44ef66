package su.obvaza.controlcenter.services.v2.models;

/**
* Состояние объекта дерева.
*/
public enum TreeObjectState {
  NEW("NEW"),
  
  PREPARE("PREPARE"),
  
  READY("READY"),
  
  CREATION_ERROR("CREATION_ERROR");

  private String value;

  TreeObjectState(String value) {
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
  public static TreeObjectState fromValue(String text) {
    for (TreeObjectState b : TreeObjectState.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
