/*
 * Base for the grid column filters: a full-width CssLayout styled "grid-filter" that keeps the
 * column identificator, an optional FilterChangeListener and an editable flag. Subclasses add
 * their own input components and report each change or clear through the listener, passing the
 * identificator so the receiver can tell columns apart.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.ui.CssLayout;

public abstract class AbstractGridFilter extends CssLayout implements GridFilter {

    /**
     * May stay null; every shown subclass checks it for null before notifying.
     */
    protected FilterChangeListener filterChangeListener;
    protected String               identificator;
    protected boolean              editable;

    public AbstractGridFilter(String identificator) {
        this.identificator = identificator;
        editable = true;
        addStyleName("grid-filter");
        setWidth("100%");
    }

    public AbstractGridFilter(String identificator, FilterChangeListener filterChangeListener) {
        this(identificator);
        this.filterChangeListener = filterChangeListener;
    }

    public FilterChangeListener getFilterChangeListener() {
        return filterChangeListener;
    }
    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
    public boolean isEditable() {
        return editable;
    }

    public String getIdentificator() {
        return identificator;
    }
}
