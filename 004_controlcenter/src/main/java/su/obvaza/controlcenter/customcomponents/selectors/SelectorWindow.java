/*
 * Base modal window that lets the user pick one item from a collection held in memory. The
 * constructor wraps the collection in a ListDataProvider and lays out a header, the grid, and
 * accept and cancel buttons. It then asks the subclass for columns through initGridColumns and for
 * the title through getHeaderTitle. Both are called during this constructor, before a subclass's
 * own fields are set. Either a double-click on a row or the accept button with a selected row
 * passes that item to every listener added by addAcceptListener, then closes the window.
 */
package su.obvaza.controlcenter.customcomponents.selectors;

import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.components.grid.ItemClickListener;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.function.Consumer;

public abstract class SelectorWindow<T> extends Window {

    protected Grid<T> grid = new Grid<>();
    /**
     * Calls the overridable title method while this object is still being built, so subclass
     * overrides must not rely on their own instance fields.
     */
    private Label header = new Label(getHeaderTitle());
    private Button acceptBtn = new Button("Выбрать");
    private Button cancelBtn = new Button("Отменить");
    /**
     * Because this is a HashSet, adding the same listener twice registers it only once, and
     * listeners are called in no fixed order.
     */
    private Collection<Consumer<T>> listeners = new HashSet<>();

    protected SelectorWindow(Collection<T> data) {
        ListDataProvider<T> dataProvider = new ListDataProvider<>(data);
        grid.setDataProvider(dataProvider);
        VerticalLayout layout = new VerticalLayout();
        layout.addComponent(header);
        layout.addComponent(grid);
        grid.setSizeFull();
        HorizontalLayout buttonsLayout = new HorizontalLayout();
        buttonsLayout.addComponent(acceptBtn);
        buttonsLayout.addComponent(cancelBtn);
        layout.addComponent(buttonsLayout);

        layout.setComponentAlignment(header, Alignment.BOTTOM_CENTER);
        layout.setComponentAlignment(buttonsLayout, Alignment.BOTTOM_RIGHT);

        setContent(layout);
        setModal(true);
        center();
        setWidth("50%");

        grid.addItemClickListener((ItemClickListener<T>& Serializable) click -> {
            // A single click only selects the row, using the grid's default single-selection mode,
            // while a double-click accepts that row at once.
            if (click.getMouseEventDetails().isDoubleClick()) {
                fireAcceptEvent(click.getItem());
                close();
            }
        });

        acceptBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            // A null value means no row is selected, and then the window shows a warning and stays
            // open.
            T value = grid.asSingleSelect().getValue();
            if (value == null) {
                Notification.show("Ничего не выбрано", Notification.Type.WARNING_MESSAGE);
                return;
            }
            fireAcceptEvent(value);
            close();
        });

        cancelBtn.addClickListener((Button.ClickListener& Serializable) click -> {
            close();
        });

        // Called last, so the subclass adds its columns to a grid that already has its data
        // provider and layout in place.
        initGridColumns();
    }

    public void addAcceptListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    protected abstract void initGridColumns();

    protected abstract String getHeaderTitle();

    /**
     * Callers fire this before close(), so listeners run while the window is still open.
     */
    private void fireAcceptEvent(T object) {
        for (Consumer<T> listener : listeners) {
            listener.accept(object);
        }
    }
}
