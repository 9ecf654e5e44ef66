/*
 * Names the two chart kinds, pie and bar, as constants.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

public enum DiagramType {
    PIE, BAR;
}
