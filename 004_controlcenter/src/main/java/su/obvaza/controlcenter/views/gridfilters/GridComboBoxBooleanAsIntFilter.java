/*
 * Yes/no combo filter over an integer column: key 1 is captioned "да", key 0 "нет", and the chosen
 * key becomes a LongFilter.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.HasValue;

import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.LongFilter;

public class GridComboBoxBooleanAsIntFilter extends GridComboBoxFilter<Integer> {

    public GridComboBoxBooleanAsIntFilter(String identificator) {
        super(identificator, ImmutableMap.of(1, "да", 0, "нет"));
    }

    public GridComboBoxBooleanAsIntFilter(String identificator,
                                          GridFilter.FilterChangeListener filterChangeListener) {
        super(identificator, filterChangeListener, ImmutableMap.of(1, "да", 0, "нет"));
    }

    @Override
    public BaseFilter createNewFilter(HasValue.ValueChangeEvent<Map.Entry<Integer, String>> event) {
        // Key 0 gives an exact range from 0 to 0, while key 1 gives only a lower bound of 1 with
        // no upper bound, so the "да" choice is not limited to the value 1.
        if(event.getValue().getKey() == 0) return  new LongFilter().from(0L).to(0L);
        return new LongFilter().from(1L);
    }

    @Override
    public String getValueSelectElement(HasValue.ValueChangeEvent<Map.Entry<Integer, String>> event) {
        // The pill shows the caption unchanged.
        return event.getValue().getValue();
    }
}
