// Stand-in for the Vaadin 8 add-on GridStack (not on Maven Central): lets the user drag a GridStackLayout's child to another cell, or resize it at its bottom right corner, and sends the drop to the layout.
package org.vaadin.alump.gridstack;

import com.vaadin.annotations.JavaScript;
import com.vaadin.server.AbstractJavaScriptExtension;
import com.vaadin.shared.JavaScriptExtensionState;

@JavaScript("gridstack-mover.js")
public class GridStackMover extends AbstractJavaScriptExtension {

    public static class GridStackMoverState extends JavaScriptExtensionState {
        public int columns;
        public int cellHeight;
        public boolean staticGrid;
    }

    GridStackMover(GridStackLayout layout, int columns) {
        extend(layout);
        getState().columns = columns;
        getState().cellHeight = GridStackLayout.CELL_HEIGHT;
        addFunction("moved", a -> layout.moved((int) a.getNumber(0), (int) a.getNumber(1), (int) a.getNumber(2),
                (int) a.getNumber(3), (int) a.getNumber(4), (int) a.getNumber(5)));
    }

    void setStaticGrid(boolean staticGrid) {
        getState().staticGrid = staticGrid;
    }

    @Override
    protected GridStackMoverState getState() {
        return (GridStackMoverState) super.getState();
    }
}
