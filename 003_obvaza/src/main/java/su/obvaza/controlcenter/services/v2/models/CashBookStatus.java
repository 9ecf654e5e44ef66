package su.obvaza.controlcenter.services.v2.models;

/**
* Статус кассовой книги. No caller names a constant, so none is declared here.
*/
public enum CashBookStatus {
}
