package su.obvaza.controlcenter.domain;

/**
 * INN check named by the INN_VALIDATION_RULE property: by length only, or the Russian INN rules.
 */
public enum InnValidationRule {
    LENGTH_VALIDATION,
    RU_INN
}
