/*
 * Gives the camelCase key each report filter is stored under; use getValue(), not name(), since
 * STOREIDS and storeIds differ.
 */
package su.obvaza.clickhouse.v1.models;

/**
 * Ключи фильтра отчетов (имена полей в FilteredRequest.filter)
 */
public enum FilterKey {
    TIMEEND("timeEnd"),
    STOREID("storeId"),
    STOREIDS("storeIds"),
    SINGLESTOREID("singleStoreId");

    private final String value;

    FilterKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
