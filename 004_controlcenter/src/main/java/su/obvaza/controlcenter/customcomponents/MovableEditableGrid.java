/*
 * Wraps an EditableGrid in a component with a toolbar of up, down and delete buttons that act on
 * the single selected row. Selecting a row runs the caller's predicate, and its result turns all
 * three buttons on or off together, so they stay off until a selection passes it. Delete hands the
 * selected item to EditableGrid.deleteItem. The move buttons swap the item with its neighbour
 * directly in the data provider's item list, then refresh the grid and fire the wrapped grid's
 * change event. The remaining public methods pass straight through to the wrapped EditableGrid.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.data.HasValue;
import com.vaadin.data.Validator;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class MovableEditableGrid<T> extends CustomComponent
{
    private static final String BUTTON_DELETE_DESCRIPTION = "Удалить параметр";
    private static final String BUTTON_UP_DESCRIPTION = "Переместить выбранный параметр вверх";
    private static final String BUTTON_DOWN_DESCRIPTION = "Переместить выбранный параметр вниз";
    private static final String TREE_ACTION_PANEL = "treeActionPanel";
    private final EditableGrid<T> grid;
    private final Button buttonUp;
    private final Button buttonDown;
    private final Button buttonDelete;

    /**
     * Конструктор
     * @param newInstanceFunc функция, возвращающая новый объект
     * @param captions заголоки колонок
     */
    public MovableEditableGrid(Supplier<T> newInstanceFunc, Map<String, String> captions, Predicate<T> btnEnabledFunc) {
        grid = new EditableGrid<>(newInstanceFunc, captions);
        grid.getGrid().setSelectionMode(Grid.SelectionMode.SINGLE);
        // The intersection cast makes the lambda serializable so it can be stored with the
        // component; every other listener here uses the same cast.
        grid.getGrid().asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<T> & Serializable) event -> {
            T item = event.getValue();
            enabledBtns(btnEnabledFunc.test(item));

        });

        buttonDelete = new Button(ObvazaFontAwesome.TRASH_ALT);
        buttonDelete.setDescription(BUTTON_DELETE_DESCRIPTION);
        buttonDelete.addStyleNames("tiny", TREE_ACTION_PANEL);
        buttonDelete.addClickListener((Button.ClickListener & Serializable) event -> {
            T item = grid.getGrid().asSingleSelect().getValue();
            // Clicking delete with nothing selected does nothing.
            if(item != null) {
                grid.deleteItem(item);
            }
        });
        // All buttons start disabled because no row is selected yet.
        buttonDelete.setEnabled(false);

        buttonUp = new Button(ObvazaFontAwesome.ARROW_UP);
        buttonUp.setDescription(BUTTON_UP_DESCRIPTION);
        buttonUp.addStyleNames("tiny", TREE_ACTION_PANEL);
        buttonUp.addClickListener((Button.ClickListener & Serializable) event -> {
            T item = grid.getGrid().asSingleSelect().getValue();
            // With no selection the item is null, indexOf gives -1, and getNewIndex turns that
            // into no move.
            doMoveRow(item, MoveRowDirection.UP);
        });
        buttonUp.setEnabled(false);

        buttonDown = new Button(ObvazaFontAwesome.ARROW_DOWN);
        buttonDown.setDescription(BUTTON_DOWN_DESCRIPTION);
        buttonDown.addStyleNames("tiny", TREE_ACTION_PANEL);
        buttonDown.addClickListener((Button.ClickListener & Serializable) event -> {
            T item = grid.getGrid().asSingleSelect().getValue();
            doMoveRow(item, MoveRowDirection.DOWN);
        });
        buttonDown.setEnabled(false);

        HorizontalLayout btns = new HorizontalLayout();
        btns.setSpacing(true);
        btns.addComponent(buttonUp);
        btns.addComponent(buttonDown);
        btns.addComponent(buttonDelete);

        HorizontalLayout gridActionPanel = new HorizontalLayout();
        gridActionPanel.addStyleName("gridActionPanel");
        gridActionPanel.setHeight(40, Sizeable.Unit.PIXELS);
        gridActionPanel.setWidth(100, Sizeable.Unit.PERCENTAGE);
        gridActionPanel.setMargin(false);
        gridActionPanel.setSpacing(false);
        gridActionPanel.addComponent(btns);
        gridActionPanel.setComponentAlignment(btns, Alignment.MIDDLE_LEFT);

        VerticalLayout layout = new VerticalLayout();
        layout.setSpacing(false);
        layout.setMargin(false);
        layout.setSizeFull();
        layout.addComponents(gridActionPanel, grid);

        setCompositionRoot(layout);
        setSizeFull();
    }

    public void addChangeListener(EditableGrid.ChangeListener listener) {
        grid.addChangeListener(listener);
    }

    public EditableGrid<T> getEditableGrid() {
        return grid;
    }

    public void setItems(List<T> items) {
        grid.setItems(items);
    }

    public List<T> getItems() {
        return grid.getItems();
    }

    public int getSize() {
        return grid.getSize();
    }

    public boolean isEmpty() {
        return grid.isEmpty();
    }

    public void clear() {
        grid.clear();
    }

    public void setValidators(Map<String, Validator<? super Object>> validators) {
        grid.setValidators(validators);
    }

    /**
     * The three buttons share one enabled state; limits such as the first or last row are enforced
     * later, in getNewIndex, not here.
     */
    private void enabledBtns(boolean enabled) {
        buttonUp.setEnabled(enabled);
        buttonDown.setEnabled(enabled);
        buttonDelete.setEnabled(enabled);
    }

    private void doMoveRow(T item, MoveRowDirection direction) {
        // An open editor is cancelled before the swap, dropping its unsaved input, so it is not
        // left editing a row whose position is about to change.
        if(grid.getGrid().getEditor().isOpen()) {
            grid.getGrid().getEditor().cancel();
        }

        // The cast requires the data provider's collection to be a List; the swap changes that
        // list in place, which is why refreshAll is needed before the grid shows the new order.
        List<T> items = (List<T>) grid.getDataProvider().getItems();
        int index = items.indexOf(item);
        Optional<Integer> opNewIndex = getNewIndex(items, index, direction);
        opNewIndex.ifPresent(newIndex -> {
            T temp = items.get(newIndex);
            items.set(newIndex, item);
            // Example: moving index 2 up puts the item at index 1 and the former index-1 item at
            // index 2.
            items.set(index, temp);
            grid.getDataProvider().refreshAll();
            // The wrapped grid's change event is fired so its change listeners also see the
            // reordering.
            grid.fireChange();
        });
    }

    /**
     * Moving up from the first row gives index -1, so no move is made. The last item is the blank
     * input row, so no row moves down past the last record.
     */
    private Optional<Integer> getNewIndex(List<T> items, int index, MoveRowDirection direction) {
        if(MoveRowDirection.UP.equals(direction)) {
            return (index - 1) < 0 ? Optional.empty() : Optional.of(index - 1);
        } else {
            // Example with three records plus the blank row (size 4): index 1 moves down to 2, but
            // index 2 gives 3 >= 3 and stays put; index -1 from a missing item also returns empty.
            return (index < 0 || (index + 1) >= (items.size() - 1)) ? Optional.empty() : Optional.of(index + 1);
        }
    }

    /**
     * Direction passed from the up and down buttons through doMoveRow to getNewIndex.
     */
    private enum MoveRowDirection {
        UP, DOWN;
    }
}
