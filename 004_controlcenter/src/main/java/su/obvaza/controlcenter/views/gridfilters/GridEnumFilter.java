/*
 * Filters an enum column by free text. When a map from enum constants to display texts is given,
 * the typed text is matched against those texts, and the names of the matching constants are sent
 * as a StringFilter. Without a map it falls back to the inherited text-filter behaviour.
 */
package su.obvaza.controlcenter.views.gridfilters;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.StringFilter;

/**
 * Фильтр для поля типа enum
 */
public class GridEnumFilter extends GridTextFilter {

    /**
     * Mapa with Enum value as a key and different represenation as a value <br>
     * & Enum type
     */
    private Map<? extends Enum, String> map;

    /**
     * Конструктор
     *
     * @param identificator
     */
    public GridEnumFilter(String identificator) {
        // No map is set here, so manageTextFilter always delegates to the parent.
        super(identificator, true);
    }

    public GridEnumFilter(String identificator, Map<? extends Enum, String> map) {
        super(identificator, true);
        this.map = map;
    }

    public GridEnumFilter(String identificator, boolean checkRegexp) {
        super(identificator, checkRegexp);
    }

    /**
     * Конструктор
     *
     * @param identificator
     * @param filterChangeListener
     */
    public GridEnumFilter(String identificator, FilterChangeListener filterChangeListener) {
        this(identificator, filterChangeListener, true);
    }

    public GridEnumFilter(String identificator, FilterChangeListener filterChangeListener, boolean checkRegexp) {
        super(identificator, filterChangeListener, checkRegexp, true);
    }

    @Override
    public void manageTextFilter(String value, Boolean exclude) {
        if(reset) {
            return;
        }
        if (map == null) {
            super.manageTextFilter(value, exclude);
            return;
        }
        // A report is sent only when the inherited validity flag is set and the text is non-empty.
        // Any other input removes the filter.
        if (fieldIsValid && !StringUtils.isEmpty(String.valueOf(value))) {
            StringFilter stringFilter = new StringFilter().useRegex(true).exclude(exclude);
            String displayValue = exclude ? "все кроме " : "";

            // A case-insensitive substring match against display texts. Example: with {A→"Открыт",
            // B→"Закрыт"}, "крыт" yields [A, B] and "откр" yields [A]. Text matching nothing still
            // sends a filter with an empty value list.
            List<String> values = map.entrySet().stream()
                    .filter(e -> e.getValue().toLowerCase().contains(value.toLowerCase()))
                    .map(e -> e.getKey().toString())
                    .collect(Collectors.toList());

            stringFilter.setValues(values);

            // The display text is the typed text lower-cased, prefixed with "все кроме " in
            // exclude mode.
            displayValue += value.trim().toLowerCase();

            if (filterChangeListener != null) {
                filterChangeListener.filterChange(this, identificator, stringFilter, displayValue);
            }
        } else {
            if (filterChangeListener != null) {
                filterChangeListener.filterClear(this, identificator);
            }
        }

    }

}
