// Stand-in for the Vaadin 8 add-on GridStack (not on Maven Central): a component's cell and size on the grid, in columns and rows.
package org.vaadin.alump.gridstack;

import java.io.Serializable;

public class GridStackCoordinates implements Serializable {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public GridStackCoordinates(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    boolean overlaps(GridStackCoordinates o) {
        return x < o.x + o.width && o.x < x + width && y < o.y + o.height && o.y < y + height;
    }
}
