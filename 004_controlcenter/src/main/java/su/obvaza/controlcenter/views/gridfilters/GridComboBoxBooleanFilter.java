/*
 * Combo filter over a boolean column whose captions are supplied by the caller; the chosen key
 * becomes a BooleanFilter.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;

import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;

public class GridComboBoxBooleanFilter extends GridComboBoxFilter<Boolean> {

    public GridComboBoxBooleanFilter(String identificator, Map<Boolean, String> values) {
        super(identificator, values);
    }

    public GridComboBoxBooleanFilter(String identificator,
                                     GridFilter.FilterChangeListener filterChangeListener,
                                     Map<Boolean, String> values) {
        super(identificator, filterChangeListener, values);
    }

    @Override
    public BaseFilter createNewFilter(HasValue.ValueChangeEvent<Map.Entry<Boolean, String>> event) {
        // The selected map key, true or false, is passed straight to checked.
        return new BooleanFilter().checked(event.getValue().getKey());
    }

    @Override
    public String getValueSelectElement(HasValue.ValueChangeEvent<Map.Entry<Boolean, String>> event) {
        // The pill shows the caption in lower case, whereas the other combo filters shown keep the
        // caption as given.
        return event.getValue().getValue().toLowerCase();
    }
}
