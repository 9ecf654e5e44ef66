/*
 * Two usage modes as plain constants: NORMAL and EMBEDDED.
 */
package su.obvaza.controlcenter.customcomponents;

public enum TermsOfUse {
    NORMAL, EMBEDDED;
}
