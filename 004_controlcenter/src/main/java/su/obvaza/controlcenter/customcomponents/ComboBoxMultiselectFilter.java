/*
 * Static helpers that reset the typed filter of ComboBoxMultiselect fields by calling the
 * component's server RPC setFilter with null. They work on one field, or on each such field found
 * among a map of binder entries.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.server.ServerRpcManager;

import java.util.Map;

import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.addons.client.ComboBoxMultiselectServerRpc;

import su.obvaza.controlcenter.binding.BinderInfo;

public class ComboBoxMultiselectFilter {
    private ComboBoxMultiselectFilter() {
        throw new IllegalStateException("Utility class");
    }

    public static<T> void clearFilterForBindedFields(Map<String, BinderInfo<T>> bindedFields) {
        for(var entry : bindedFields.entrySet()) {
            // Fields of any other type in the map are skipped.
            if(entry.getValue().getBinderBuilder().getField() instanceof ComboBoxMultiselect) {
                clearFilter((ComboBoxMultiselect) entry.getValue().getBinderBuilder().getField());
            }
        }
    }

    public static void clearFilter(ComboBoxMultiselect field) {
        // getRpcProxy can return null when no handler is registered, and then the filter is left
        // unchanged.
        ComboBoxMultiselectServerRpc rcp = ServerRpcManager.getRpcProxy(field, ComboBoxMultiselectServerRpc.class);
        if(rcp != null) {
            rcp.setFilter(null);
        }
    }
}
