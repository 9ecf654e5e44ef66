/*
 * Combo filter over a numeric column with integer keys; each choice becomes an exact-match
 * LongFilter.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;

import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.LongFilter;

public class GridComboBoxIntFilter extends GridComboBoxFilter<Integer> {

    public GridComboBoxIntFilter(String identificator, Map<Integer, String> values) {
        super(identificator, values);
    }

    public GridComboBoxIntFilter(String identificator,
                                 GridFilter.FilterChangeListener filterChangeListener,
                                 Map<Integer, String> values) {
        super(identificator, filterChangeListener, values);
    }

    @Override
    public BaseFilter createNewFilter(HasValue.ValueChangeEvent<Map.Entry<Integer, String>> event) {
        // A null key leaves both bounds null; otherwise the key is widened to long, so key 3 gives
        // from 3 to 3.
        Long value = event.getValue().getKey() == null? null : event.getValue().getKey().longValue();
        return new LongFilter().from(value).to(value);
    }

    @Override
    public String getValueSelectElement(HasValue.ValueChangeEvent<Map.Entry<Integer, String>> event) {
        // The pill shows the entry's caption unchanged.
        return event.getValue().getValue();
    }
}
