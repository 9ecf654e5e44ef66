/*
 * Static helper that empties a Vaadin grid's rows and selection.
 */
package su.obvaza.controlcenter.views.salesadditional.utils;

import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.Grid;

public final class GridUtils {

    public static <T> void clearGridsData(Grid<T> grid) {
        // Only a ListDataProvider has its items emptied; any other provider is only refreshed.
        if (ListDataProvider.class.isAssignableFrom(grid.getDataProvider().getClass())) {
            ((ListDataProvider) grid.getDataProvider()).getItems().clear();
        }
        // Refresh after clearing so the grid redraws without the removed items.
        grid.getDataProvider().refreshAll();
        grid.deselectAll();
    }

    //Available only static methods
    private GridUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
