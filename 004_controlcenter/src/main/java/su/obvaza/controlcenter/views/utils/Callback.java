/*
 * A no-argument, no-result action that code can hand over and invoke.
 */
package su.obvaza.controlcenter.views.utils;

@FunctionalInterface
public interface Callback {
    void invoke();
}
