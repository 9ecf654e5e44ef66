/*
 * Callback that takes a map of string keys to boolean flags.
 */
package su.obvaza.controlcenter.accessors;

import java.util.Map;

public interface ChangeAccessorValueListener {

    void changeValue(final Map<String, Boolean> values);
}
