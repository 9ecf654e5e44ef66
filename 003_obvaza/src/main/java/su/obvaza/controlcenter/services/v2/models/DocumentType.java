/*
 * Cash document types: sale and return checks, deposits, goods receipts and write-offs,
 * cancellations, money withdrawals and collections, shift balance and inventory, plus
 * ALL_DOCUMENTS. Each value equals its constant name.
 */
package su.obvaza.controlcenter.services.v2.models;

/**
* Тип документа.
*/
public enum DocumentType {
  SALE_CHECK("SALE_CHECK"),
  
  RETURN_CHECK("RETURN_CHECK"),
  
  DEED_DEPOSIT("DEED_DEPOSIT"),
  
  WITHDRAWAL_DEPOSIT("WITHDRAWAL_DEPOSIT"),
  
  GOODS_RECEIPT("GOODS_RECEIPT"),
  
  WITHDRAWAL_GOODS_FROM_TRADE("WITHDRAWAL_GOODS_FROM_TRADE"),
  
  CANCEL_SALES_RECEIPT("CANCEL_SALES_RECEIPT"),
  
  CANCEL_CHECK_RETURN("CANCEL_CHECK_RETURN"),
  
  CASH_WITHDRAWAL("CASH_WITHDRAWAL"),
  
  WITHDRAWAL_MONEY("WITHDRAWAL_MONEY"),
  
  CANCELLATION_ADMISSION_GOODS("CANCELLATION_ADMISSION_GOODS"),
  
  CANCELLATION_EXEMPTIONS_GOODS("CANCELLATION_EXEMPTIONS_GOODS"),
  
  BALANCE_MONEY_SHIFT("BALANCE_MONEY_SHIFT"),
  
  COLLECTION_MONEY("COLLECTION_MONEY"),
  
  CASH_COLLECTION_CANCELLATION("CASH_COLLECTION_CANCELLATION"),
  
  INVENTORY("INVENTORY"),
  
  RETURN_SALE_CHECK("RETURN_SALE_CHECK"),
  
  /**
   * ALL_DOCUMENTS sits beside the concrete types, and nothing in this enum treats it differently.
   */
  ALL_DOCUMENTS("ALL_DOCUMENTS");

  private String value;

  DocumentType(String value) {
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
   * Walks values() over the 18 constants in declaration order and returns the first exact match,
   * or null. Matching is case-sensitive, so sale_check returns null.
   */
  public static DocumentType fromValue(String text) {
    for (DocumentType b : DocumentType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
