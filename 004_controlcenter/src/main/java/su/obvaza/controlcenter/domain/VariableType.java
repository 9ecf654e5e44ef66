package su.obvaza.controlcenter.domain;

/**
 * Kind of input component that edits a parameter.
 */
public enum VariableType {
    CHECKBOX,
    COMBOBOX,
    DATE_TIME,
    DIRECTORY,
    EDITABLE_GRID,
    FILE,
    MULTI_COMBOBOX,
    SELECTABLE_GRID,
    TEXT_FIELD
}
