/*
 * Selects which general report is built; each constant names one report kind.
 */
package su.obvaza.sales.v1.models;

/**
 * Тип общего отчета
 */
public enum GeneralReportType {
  SHORT_BY_WORKSHIFTS,
  SALE_BY_CASHIER,
  CASHFLOW,
  QUEUE_BY_SHOPS,
  STORNO_BY_POSITION,
  SUM_CASH_DOCUMENT
}
