/*
 * Same date-range filter as GridDateFilter, but lambda reports a LongFilter whose bounds come from
 * LongDateToLocalDateConverter instead of a DateFilter. The inputs, enabling rules, reset flag and
 * resetFilter are all inherited unchanged, and the display text uses the same two-digit day, month
 * and year format.
 */
package su.obvaza.controlcenter.views.gridfilters;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.binding.LongDateToLocalDateConverter;
import su.obvaza.controlcenter.services.v2.models.LongFilter;

public class GridDateLongFilter extends GridDateFilter {

    public GridDateLongFilter(String identificator, FilterChangeListener filterChangeListener,
                              boolean additionalProperty, boolean isAviableExcludeEmpty) {
        super(identificator, filterChangeListener, additionalProperty, isAviableExcludeEmpty);
    }

    @Override
    protected void lambda() {
        if(reset) return;
        if (from.getValue() == null && to.getValue() == null && BooleanUtils.isFalse(excludeEmpty.getValue())) {
            if (filterChangeListener != null) filterChangeListener.filterClear(this, identificator);
        } else {
            // The exclude and exclude-empty checkboxes are never copied into this filter; with
            // only exclude-empty checked, the listener receives a LongFilter with neither bound
            // set and an empty display text.
            LongFilter dateFilter = new LongFilter();
            String displayValue = "";
            if (from.getValue() != null) {
                dateFilter.setFrom(LongDateToLocalDateConverter.getLongDate(from.getValue()));
                displayValue += "от " + from.getValue().format(
                        DateTimeFormatter.ofPattern("dd.MM.yy")) + " ";
            }
            if (to.getValue() != null) {
                dateFilter.setTo(LongDateToLocalDateConverter.getLongDate(to.getValue()));
                displayValue += "до " + to.getValue().format(
                        DateTimeFormatter.ofPattern("dd.MM.yy"));
            }
            if (filterChangeListener != null)
                filterChangeListener.filterChange(this, identificator, dateFilter, displayValue);
        }
    }
}
