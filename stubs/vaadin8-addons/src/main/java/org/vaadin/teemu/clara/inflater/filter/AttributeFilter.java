// Stand-in for the Vaadin 8 add-on Clara (not on Maven Central): lets the caller of Clara.create rewrite attribute values before they are set.
package org.vaadin.teemu.clara.inflater.filter;

import com.vaadin.ui.Component;

public interface AttributeFilter {

    /** Returns the value to set for the attribute {@code name} of {@code component} (the given value to keep it). */
    String filter(Component component, String name, String value);
}
