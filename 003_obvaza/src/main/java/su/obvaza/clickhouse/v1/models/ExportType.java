package su.obvaza.clickhouse.v1.models;

/**
 * Формат выгрузки отчета (параметр exportType)
 */
public enum ExportType {
}
