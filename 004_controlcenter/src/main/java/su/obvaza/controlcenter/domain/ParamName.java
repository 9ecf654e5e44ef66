package su.obvaza.controlcenter.domain;

/**
 * Name of the parameter an accessor edits; NONE for a parameter without a fixed name.
 */
public enum ParamName {
    NONE
}
