// Stand-in for the Vaadin 8 add-on ComboBoxMultiselect (not on Maven Central): the server call that sets the typed filter text.
package org.vaadin.addons.client;

import com.vaadin.shared.communication.ServerRpc;

public interface ComboBoxMultiselectServerRpc extends ServerRpc {

    void setFilter(String filter);
}
