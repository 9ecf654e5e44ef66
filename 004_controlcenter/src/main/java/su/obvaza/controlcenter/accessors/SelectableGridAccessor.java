/*
 * Shows a fixed-size grid of items with multi-selection and exposes the selection as the
 * parameter's value. Items are loaded with setItems, which replaces the contents of the data
 * provider's backing list in place; setValue then selects the matching entries. Every selection
 * change runs validate, which shows an error on the layout while nothing is selected. isValid uses
 * the same check, so at least one selection is always needed. No Binder is used, so getBinder
 * returns null.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.server.UserError;
import com.vaadin.ui.Grid;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;

public class SelectableGridAccessor extends BaseAccessor<VerticalLayout> {
    private VerticalLayout layout;
	private final ParamName paramName;
	private final Grid grid;
	private final Class gridDataClass;
	private final ListDataProvider dataProvider;

	public SelectableGridAccessor(ParamName paramName, GridParamSettings paramSettings) {
		this.paramName = paramName;
		this.gridDataClass = paramSettings.getGridDataClass();
		// The grid is typed by the data class from the settings, which lets property names serve
		// as column keys below.
		this.grid = new Grid(paramSettings.getGridDataClass());
		this.grid.setSizeFull();
		this.grid.setDescription(paramSettings.getDescription());
		this.grid.setSelectionMode(Grid.SelectionMode.MULTI);
		this.dataProvider = new ListDataProvider(new ArrayList<>());
		this.grid.setDataProvider(dataProvider);
		// A Grid built from a bean class adds a column for each bean property. They are removed so
		// that only the configured columns, or the single fallback column, are shown.
		this.grid.removeAllColumns();
		if (!paramSettings.getColumns().isEmpty()) {
			// Each settings entry maps a property name to its column caption.
			paramSettings.getColumns().entrySet().forEach(entry ->
			grid.addColumn(entry.getKey()).setCaption(entry.getValue())
					.setHidable(false).setSortable(false));
		} else {
			// With no configured columns, each item is shown by its toString in one column.
			grid.addColumn(Object::toString)
			.setCaption("Значение")
			.setSortable(false)
			.setHidable(false);
		}
		this.layout = new VerticalLayout(grid);
		this.layout.setMargin(false);
		this.layout.setSpacing(false);
		this.layout.setCaption(paramSettings.getCaption());
		this.layout.setWidth("400px");
		this.layout.setHeight("300px");
		// The intersection cast makes the lambda serializable, since Vaadin components are kept in
		// a serializable session.
		grid.addSelectionListener((SelectionListener & Serializable) event -> validate());
	}

	@Override
	public VariableType getType() {
		return VariableType.SELECTABLE_GRID;
	}

	@Override
	public Object getValue() {
		// Returns a new list copied from the current selection, so later selection changes don't
		// alter it.
		return new ArrayList<>(grid.getSelectedItems());
	}

	/**
	 * Expects a List or null. Any earlier selection is dropped first, so null leaves nothing
	 * selected. Each element is passed to grid.select, so it should be one of the loaded items.
	 */
	@Override
	public void setValue(Object value) {
		grid.deselectAll();
		if(value != null) {
			List<Object> list = (List<Object>)value;
			list.forEach(grid::select);
		}
		dataProvider.refreshAll();
	}
	
	/**
	 * Clears and refills the existing backing list instead of installing a new provider, so the
	 * grid and getDataProvider keep referring to the same object.
	 */
	public void setItems(Collection value) {
		dataProvider.getItems().clear();
		dataProvider.getItems().addAll(value);
		dataProvider.refreshAll();
	}

	@Override
	public boolean isValid() {
		return validate();
	}

	@Override
	public boolean isEmpty() {
		return grid.getSelectedItems().isEmpty();
	}

	@Override
	public ParamName getParamName() {
		return paramName;
	}

	@Override
	public VerticalLayout getComponent() {
		return layout;
	}

	public Class getGridDataClass() {
		return gridDataClass;
	}

	private boolean validate() {
		if (grid.getSelectedItems().isEmpty()) {
			layout.setComponentError(
	                new UserError("Не выбран ни один элемент"));
			return false;
		}
		layout.setComponentError(null);
		return true;
	}
	
	/**
	 * Returns the provider currently set on the grid, cast back to ListDataProvider.
	 */
	public ListDataProvider getDataProvider() {
		return (ListDataProvider)grid.getDataProvider();
	}
	
	public Grid getGrid() {
		return grid;
	}

	@Override
	public Binder getBinder() {
		return null;
	}
}
