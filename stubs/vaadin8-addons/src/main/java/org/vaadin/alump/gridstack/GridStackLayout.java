// Stand-in for the Vaadin 8 add-on GridStack (not on Maven Central): places components on a grid of columns and 60px rows (an AbsoluteLayout), lets the user drag and resize them there (GridStackMover) and reports moves.
package org.vaadin.alump.gridstack;

import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridStackLayout extends AbsoluteLayout {

    static final int CELL_HEIGHT = 60;

    public interface GridStackMoveListener extends Serializable {
        void onGridStackMove(GridStackMoveEvent event);
    }

    /** The component the user moved or resized. */
    public static class GridStackMoveEvent implements Serializable {
        private final Component component;

        public GridStackMoveEvent(Component component) {
            this.component = component;
        }

        public Component getComponent() {
            return component;
        }
    }

    private final int columns;
    private final int rows;
    private final Map<Component, GridStackCoordinates> coordinates = new LinkedHashMap<>();
    private final Set<Component> locked = new HashSet<>();
    private final List<GridStackMoveListener> moveListeners = new ArrayList<>();
    private final GridStackMover mover;

    public GridStackLayout(int columns) {
        this(columns, 0);
    }

    /** rows: the least number of rows shown. */
    public GridStackLayout(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        this.mover = new GridStackMover(this, columns);
    }

    @Override
    public void addComponent(Component c) {
        addComponent(c, -1, -1, 1, 1);
    }

    /** A negative x or y puts the component in the first free place. */
    public void addComponent(Component c, int x, int y, int width, int height) {
        if (c.getParent() == this) {
            removeComponent(c);
        }
        int w = Math.max(1, Math.min(width, columns));
        int h = Math.max(1, height);
        GridStackCoordinates at = x < 0 || y < 0 ? freePlace(w, h) : new GridStackCoordinates(x, y, w, h);
        coordinates.put(c, at);
        super.addComponent(c);
        relayout();
    }

    @Override
    public void removeComponent(Component c) {
        coordinates.remove(c);
        locked.remove(c);
        super.removeComponent(c);
        relayout();
    }

    @Override
    public void replaceComponent(Component oldComponent, Component newComponent) {
        GridStackCoordinates at = coordinates.get(oldComponent);
        removeComponent(oldComponent);
        addComponent(newComponent, at.getX(), at.getY(), at.getWidth(), at.getHeight());
    }

    public GridStackCoordinates getCoordinates(Component c) {
        return coordinates.get(c);
    }

    /** A locked component is not pushed aside by others (kept for the caller; nothing here pushes). */
    public void setComponentLocked(Component c, boolean lock) {
        if (lock) {
            locked.add(c);
        } else {
            locked.remove(c);
        }
    }

    /** A static grid cannot be changed by the user. */
    public void setStaticGrid(boolean staticGrid) {
        mover.setStaticGrid(staticGrid);
    }

    public void addGridStackMoveListener(GridStackMoveListener listener) {
        moveListeners.add(listener);
    }

    /** The drop of the component at cell (fromX, fromY): taken if the new place is on the grid and free. */
    void moved(int fromX, int fromY, int x, int y, int width, int height) {
        Component c = coordinates.entrySet().stream().filter(e -> e.getValue().getX() == fromX && e.getValue().getY() == fromY)
                .map(Map.Entry::getKey).findFirst().orElse(null);
        GridStackCoordinates to = new GridStackCoordinates(x, y, width, height);
        if (c == null || x < 0 || y < 0 || x + width > columns
                || coordinates.entrySet().stream().anyMatch(e -> e.getKey() != c && e.getValue().overlaps(to))) {
            return;
        }
        coordinates.put(c, to);
        relayout();
        moveListeners.forEach(l -> l.onGridStackMove(new GridStackMoveEvent(c)));
    }

    private GridStackCoordinates freePlace(int w, int h) {
        for (int y = 0;; y++) {
            for (int x = 0; x + w <= columns; x++) {
                GridStackCoordinates at = new GridStackCoordinates(x, y, w, h);
                if (coordinates.values().stream().noneMatch(at::overlaps)) {
                    return at;
                }
            }
        }
    }

    /** The grid is as high as its rows (at least one): each cell spans its share of the width and 60px rows. */
    private void relayout() {
        int used = coordinates.values().stream().mapToInt(c -> c.getY() + c.getHeight()).max().orElse(0);
        int height = Math.max(1, Math.max(rows, used)) * CELL_HEIGHT;
        setHeight(height, Unit.PIXELS);
        coordinates.forEach((c, at) -> getPosition(c).setCSSString("left:" + 100f * at.getX() / columns + "%;right:"
                + 100f * (columns - at.getX() - at.getWidth()) / columns + "%;top:" + at.getY() * CELL_HEIGHT
                + "px;bottom:" + (height - (at.getY() + at.getHeight()) * CELL_HEIGHT) + "px;"));
        markAsDirty();
    }
}
