package su.obvaza.cashserver.rest.v2.converter;

/**
 * Формат данных обмена Smag. No caller names a constant; the values are not known from the code.
 */
public enum SmagFormat {
}
