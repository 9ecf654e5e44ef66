/*
 * Tells close hooks whether a slide view was accepted or cancelled.
 */
package su.obvaza.controlcenter.slidepanel;

public enum CloseStrategy {
    ACCEPT,
    CANCEL
}
