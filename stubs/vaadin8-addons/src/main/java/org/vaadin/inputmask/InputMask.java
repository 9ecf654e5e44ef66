// Stand-in for the Vaadin 8 add-on InputMask (not on Maven Central): a JavaScript extension that keeps a text or date field's input to a mask or a regex.
package org.vaadin.inputmask;

import com.vaadin.annotations.JavaScript;
import com.vaadin.server.AbstractClientConnector;
import com.vaadin.server.AbstractJavaScriptExtension;
import com.vaadin.shared.JavaScriptExtensionState;

import java.util.ArrayList;
import java.util.List;

import org.vaadin.inputmask.client.Definition;

/**
 * Mask symbols: 9 = digit, a = letter, * = letter or digit, a symbol added by addDefinition, \x = literal x; any other
 * character is a literal, inserted as the typing reaches it. With setRegexMask(true) the mask is a regex and typing is
 * refused where the text could no longer become a match.
 */
@JavaScript("inputmask.js")
public class InputMask extends AbstractJavaScriptExtension {

    public static class InputMaskState extends JavaScriptExtensionState {
        public String mask;
        public boolean regexMask;
        public String placeholder;
        public List<Definition> definitions = new ArrayList<>();
    }

    public InputMask(String mask) {
        getState().mask = mask;
    }

    @Override
    public void extend(AbstractClientConnector target) {
        super.extend(target);
    }

    public void setRegexMask(boolean regexMask) {
        getState().regexMask = regexMask;
    }

    /** Shown in the empty field. */
    public void setPlaceholder(String placeholder) {
        getState().placeholder = placeholder;
    }

    /** Literals are always inserted only when the typing reaches them here, so there is nothing to switch. */
    public void setJitMasking(boolean jitMasking) {
        // always on
    }

    /** The masks given with an alias here spell out the whole format themselves, so the alias adds nothing. */
    public void setAlias(String alias) {
        // the mask carries the format
    }

    public void addDefinition(Definition definition) {
        getState().definitions.add(definition);
    }

    @Override
    protected InputMaskState getState() {
        return (InputMaskState) super.getState();
    }
}
