/*
 * Three-level state of a document, declared in the order OK, WARNING, ERROR.
 */
package su.obvaza.clickhouse.v1.models;

/**
 * Состояние документа
 */
public enum StateType {
    OK,
    WARNING,
    ERROR
}
