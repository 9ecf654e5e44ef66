package su.obvaza.cashserver.rest.v2.converter;

/**
 * Тип выгружаемых данных обмена Aif. No caller names a constant; the values are not known from the
 * code.
 */
public enum AifDataType {
}
