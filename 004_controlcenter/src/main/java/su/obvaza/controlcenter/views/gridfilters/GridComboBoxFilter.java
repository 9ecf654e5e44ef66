/*
 * Base for filters that pick one entry from a fixed key-to-caption map. The combo box holds the
 * map's entries and displays their captions; choosing an entry asks the subclass for a BaseFilter
 * and display text and reports both, while choosing the empty item reports a clear. Subclasses
 * differ only in how they turn the chosen entry into a filter and a caption.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;
import com.vaadin.ui.ComboBox;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;

public abstract class GridComboBoxFilter<K> extends AbstractGridFilter {

    private ComboBox<Map.Entry<K, String>> customsParamsComboBox;
    /**
     * Set only while resetFilter changes the selection, so the value-change listener skips that
     * one change.
     */
    private Boolean reset = false;
    /**
     * Kept so setCustomsParamsComboBox can look entries up by key.
     */
    private Map<K, String> values;

    public GridComboBoxFilter(String identificator, Map<K, String> values) {
        super(identificator);
        initFilter(values);
    }

    public GridComboBoxFilter(String identificator, GridFilter.FilterChangeListener filterChangeListener,
                              Map<K, String> values) {
        super(identificator, filterChangeListener);
        initFilter(values);
    }

    public void initFilter(Map<K, String> values) {
        customsParamsComboBox = new ComboBox<>();
        this.values = values;
        customsParamsComboBox.setItems(this.values.entrySet());
        customsParamsComboBox.setItemCaptionGenerator(Map.Entry::getValue);
        customsParamsComboBox.setPlaceholder("Фильтр...");
        customsParamsComboBox.setWidth("100%");
        customsParamsComboBox.addStyleName("tiny");
        customsParamsComboBox.setEmptySelectionCaption("Без фильтра");
        addComponent(customsParamsComboBox);

        customsParamsComboBox.addValueChangeListener(
                (HasValue.ValueChangeListener<Map.Entry<K, String>> & Serializable) (event) -> {
                    if(reset) return;
                    // A null value means the empty item captioned "Без фильтра" was chosen or the
                    // selection was cleared.
                    if (event.getValue() == null) filterClear();
                    else filterChangeFilter(event);
                });
    }

    public abstract BaseFilter createNewFilter(HasValue.ValueChangeEvent<Map.Entry<K, String>> event);

    public abstract String getValueSelectElement(HasValue.ValueChangeEvent<Map.Entry<K, String>> event);

    protected void filterChangeFilter(HasValue.ValueChangeEvent<Map.Entry<K, String>> event) {
        if (filterChangeListener != null) {
            filterChangeListener.filterChange(this, identificator, createNewFilter(event),
                    getValueSelectElement(event));
        }
    }

    @Override
    public void resetFilter() {
        reset = true;
        // The flag makes the listener ignore this change, and filterClear is then called directly,
        // so the listener hears exactly one clear even when the box was already empty.
        customsParamsComboBox.setSelectedItem(customsParamsComboBox.getEmptyValue());
        reset = false;
        filterClear();
    }

    public void filterClear() {
        if (filterChangeListener != null) {
            filterChangeListener.filterClear(GridComboBoxFilter.this, identificator);
        }
    }

    /**
     * Picks the first entry whose key equals value; the selection then fires the listener just
     * like a user choice. A key not in the map leaves the selection unchanged and sends nothing.
     */
    public void setCustomsParamsComboBox(K value) {
        Optional<Map.Entry<K, String>> searchElement = this.values.entrySet().stream()
                .filter(element -> element.getKey().equals(value)).findFirst();
        if (searchElement.isPresent()) {
            customsParamsComboBox.setSelectedItem(searchElement.get());
        }
    }
}
