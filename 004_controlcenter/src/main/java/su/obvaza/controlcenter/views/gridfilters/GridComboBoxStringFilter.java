/*
 * Combo filter over a text column whose keys are strings; the chosen key becomes a StringFilter.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;

import java.util.Collections;
import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;

public class GridComboBoxStringFilter extends GridComboBoxFilter<String> {

    public GridComboBoxStringFilter(String identificator, Map<String, String> values) {
        super(identificator, values);
    }

    public GridComboBoxStringFilter(String identificator,
                                    GridFilter.FilterChangeListener filterChangeListener,
                                    Map<String, String> values) {
        super(identificator, filterChangeListener, values);
    }

    @Override
    public BaseFilter createNewFilter(HasValue.ValueChangeEvent<Map.Entry<String, String>> event) {
        // The filter carries a one-element list holding only the chosen key, with useRegex set to
        // false.
        return new StringFilter().values(Collections.singletonList(event.getValue().getKey())).useRegex(false);
    }

    @Override
    public String getValueSelectElement(HasValue.ValueChangeEvent<Map.Entry<String, String>> event) {
        // The pill shows the entry's caption unchanged.
        return event.getValue().getValue();
    }
}
