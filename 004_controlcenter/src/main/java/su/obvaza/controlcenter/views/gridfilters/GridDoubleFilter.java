/*
 * Builds a from/to pair of masked text fields for a floating-point column and turns their contents
 * into a DoubleFilter for the filter listener. Both fields share one value-change listener, which
 * rebuilds the whole range from both fields on every edit, so each report carries the full current
 * state. resetFilter clears both fields without reports and then sends a single clear.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;
import com.vaadin.ui.TextField;

import java.io.Serializable;

import org.vaadin.inputmask.InputMask;

import su.obvaza.controlcenter.services.v2.models.DoubleFilter;

/**
 * Фильтр диапазона "от" и "до" для поля с числом Double
 */
public class GridDoubleFilter extends AbstractGridFilter {

    private TextField from, to;

    /**
     * Маска ввода дробного числа
     */
    private static final String MASK = "[0-9]{1,13}(\\.[0-9]*)?";
    /**
     * Set only while resetFilter empties the fields, so that the two clear() calls do not each
     * trigger a report from the shared listener.
     */
    private Boolean reset = false;

    public GridDoubleFilter(String identificator) {
        super(identificator);

        initFilter();
    }

    public GridDoubleFilter(String identificator, FilterChangeListener filterChangeListener) {
        super(identificator, filterChangeListener);

        initFilter();
    }

    private void initFilter() {
        // Each field needs its own InputMask instance. The regex mask admits 1 to 13 integer
        // digits with an optional dot and fraction, for example 1234.56.
        InputMask numericInputMask1 = new InputMask(MASK);
        numericInputMask1.setRegexMask(true);
        numericInputMask1.setPlaceholder("");

        InputMask numericInputMask2 = new InputMask(MASK);
        numericInputMask2.setRegexMask(true);
        numericInputMask2.setPlaceholder("");

        from = new TextField();
        to = new TextField();

        numericInputMask1.extend(from);
        numericInputMask2.extend(to);
        from.setWidth("50%");
        to.setWidth("50%");
        from.addStyleName("tiny");
        to.addStyleName("tiny");

        from.setPlaceholder("Фильтр от...");
        to.setPlaceholder("Фильтр до...");

        addComponent(from);
        addComponent(to);

        // Runs after an edit in either field. If both fields are blank after trimming, the filter
        // is removed. Otherwise only the filled bounds are set, so one side may stay open.
        HasValue.ValueChangeListener<String> valueChangeListener = (HasValue.ValueChangeListener<String> & Serializable) e -> {
            if (reset) {
                return;
            }

            if (from.getValue().trim().isEmpty() && to.getValue().trim().isEmpty()) {
                if (filterChangeListener != null) {
                    filterChangeListener.filterClear(this, identificator);
                }
            } else {
                DoubleFilter doubleFilter = new DoubleFilter();
                // Example: from "1.5" and to empty give from=1.5, no upper bound, and the display
                // text "от 1.5 ".
                String displayValue = "";
                if (!from.getValue().trim().isEmpty()) {
                    doubleFilter.setFrom(Double.valueOf(from.getValue()));
                    displayValue += "от " + from.getValue().trim() + " ";
                }
                if (!to.getValue().trim().isEmpty()) {
                    doubleFilter.setTo(Double.valueOf(to.getValue()));
                    displayValue += "до " + to.getValue().trim();
                }

                if (filterChangeListener != null) {
                    filterChangeListener.filterChange(this, identificator, doubleFilter, displayValue);
                }
            }

        };

        from.addValueChangeListener(valueChangeListener);
        to.addValueChangeListener(valueChangeListener);

    }

    @Override
    public void resetFilter() {
        // The flag must be raised before the clears and dropped after them. The explicit
        // filterClear below then reports exactly once.
        reset = true;
        from.clear();
        to.clear();
        reset = false;
        if (filterChangeListener != null) {
            filterChangeListener.filterClear(this, identificator);
        }
    }

    /**
     * TextField.setValue fires the shared value-change listener, so the new bound is reported at
     * once.
     */
    public void setFrom(String from) {
        this.from.setValue(from);
    }

    public void setTo(String to) {
        this.to.setValue(to);
    }
}
