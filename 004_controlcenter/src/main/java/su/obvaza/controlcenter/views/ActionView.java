/*
 * Modes in which an object form opens; the edit view treats ADD as creation.
 */
package su.obvaza.controlcenter.views;

public enum ActionView {
    ADD,
    EDIT, COPY, DELETE
}
