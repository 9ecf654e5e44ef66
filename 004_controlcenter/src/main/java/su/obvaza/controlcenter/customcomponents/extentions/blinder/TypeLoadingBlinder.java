/*
 * Names three loading-overlay styles: a progress bar, a spinner, or none.
 */
package su.obvaza.controlcenter.customcomponents.extentions.blinder;

public enum TypeLoadingBlinder {
    PROGRESSBAR,
    SPINNER,
    NONE
}
