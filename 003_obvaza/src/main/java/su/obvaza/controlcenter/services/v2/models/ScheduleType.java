/*
 * Enumerates the kinds of scheduler job. Each constant's value equals its own name, so toString,
 * getValue and name() all give the same text, and fromValue reverses the mapping.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Типы заданий планировщика.
*/
public enum ScheduleType {
  ACCOUNT_BY_CHECK("ACCOUNT_BY_CHECK"),
  
  BONUSES_IMPACTS("BONUSES_IMPACTS"),
  
  CATEGORY_GENERATE("CATEGORY_GENERATE"),
  
  CONTROL_ENTIRETY_SALES("CONTROL_ENTIRETY_SALES"),
  
  DICTIONARY("DICTIONARY"),
  
  DISCOUNT_PRICE("DISCOUNT_PRICE"),
  
  EXPIRE_MONGO_COLLECTION("EXPIRE_MONGO_COLLECTION"),
  
  GENERATE("GENERATE"),
  
  GLOBAL_GENERATE("GLOBAL_GENERATE"),
  
  IDLE_NODES_GENERATE("IDLE_NODES_GENERATE"),
  
  LOAD_SALE("LOAD_SALE"),
  
  PRICE_TAG("PRICE_TAG"),
  
  REPRICE_SCALE("REPRICE_SCALE"),
  
  SALE("SALE"),
  
  SCALE("SCALE"),
  
  TRANSFER_BONUS("TRANSFER_BONUS"),
  
  TRANSFER_DICTIONARY("TRANSFER_DICTIONARY"),
  
  TRANSFER_DICTIONARY_GLOBAL("TRANSFER_DICTIONARY_GLOBAL"),
  
  TRANSFER_SALE("TRANSFER_SALE"),
  
  TRANSFER_SALE_GLOBAL("TRANSFER_SALE_GLOBAL"),
  
  TRANSFER_STRUCT("TRANSFER_STRUCT");

  private String value;

  ScheduleType(String value) {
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
  public static ScheduleType fromValue(String text) {
    // Scans all twenty-one constants in declaration order and returns the one whose value equals
    // text exactly. The values are distinct, so at most one can match; text in a different case or
    // with surrounding spaces gives null.
    for (ScheduleType b : ScheduleType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
