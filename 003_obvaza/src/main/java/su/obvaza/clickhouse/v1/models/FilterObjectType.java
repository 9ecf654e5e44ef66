package su.obvaza.clickhouse.v1.models;

/**
 * Тип фильтра (поле objectType); в JSON пишется именем константы
 */
public enum FilterObjectType {
    STRING,
    DATE,
    LONG,
    DOUBLE,
    BOOLEAN
}
