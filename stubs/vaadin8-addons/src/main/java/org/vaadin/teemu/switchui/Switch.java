// Stand-in for the Vaadin 8 add-on Switch (not on Maven Central): an on/off CheckBox carrying the style name "switch".
package org.vaadin.teemu.switchui;

import com.vaadin.ui.CheckBox;

public class Switch extends CheckBox {

    public Switch() {
        this(null);
    }

    public Switch(String caption) {
        super(caption);
        addStyleName("switch");
    }
}
