// Stand-in for the Vaadin 8 add-on ContextMenu (not on Maven Central): a JavaScript extension that opens a menu of the added items on right-click and runs the chosen item's command.
package com.vaadin.contextmenu;

import com.vaadin.annotations.JavaScript;
import com.vaadin.server.AbstractJavaScriptExtension;
import com.vaadin.shared.JavaScriptExtensionState;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.MenuBar;

import java.util.ArrayList;
import java.util.List;

@JavaScript("contextmenu.js")
public class ContextMenu extends AbstractJavaScriptExtension {

    public static class ContextMenuState extends JavaScriptExtensionState {
        public List<String> items = new ArrayList<>();
    }

    /** Holds the items and their commands; never shown itself. */
    private final MenuBar items = new MenuBar();

    public ContextMenu(AbstractComponent parentComponent, boolean setAsMenuForParentComponent) {
        if (setAsMenuForParentComponent) {
            extend(parentComponent);
        }
        addFunction("select", args -> {
            MenuBar.MenuItem item = items.getItems().get((int) args.getNumber(0));
            item.getCommand().menuSelected(item);
        });
    }

    public MenuBar.MenuItem addItem(String caption, MenuBar.Command command) {
        getState().items.add(caption);
        return items.addItem(caption, command);
    }

    @Override
    protected ContextMenuState getState() {
        return (ContextMenuState) super.getState();
    }
}
