package su.obvaza.cashserver.rest.v2.converter;

/**
 * Режим дисконтной системы (обмен Smag UKM4). No caller names a constant; the values are not known
 * from the code.
 */
public enum Discount {
}
