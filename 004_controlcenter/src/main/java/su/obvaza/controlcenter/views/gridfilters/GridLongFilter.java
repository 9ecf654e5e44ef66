/*
 * Builds a from/to pair of masked integer fields for a long column and turns their contents into a
 * LongFilter for the filter listener. One shared value-change listener rebuilds the whole range
 * from both fields on every edit. resetFilter clears both fields without reports and then sends a
 * single clear.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;
import com.vaadin.ui.TextField;

import java.io.Serializable;

import org.vaadin.inputmask.InputMask;

import su.obvaza.controlcenter.services.v2.models.LongFilter;

/**
 * Фильтр диапазона "от" и "до" для поля с числом Long
 */
public class GridLongFilter extends AbstractGridFilter {

    /**
     * The lower and upper bound inputs. Each holds digits only, or nothing.
     */
    private TextField from, to;

    /**
     * Маска ввода целого числа
     */
    private static final String MASK = "999999999999999999";
    /**
     * Set only while resetFilter empties the fields, so that the two clear() calls do not each
     * trigger a report.
     */
    private Boolean reset = false;

    public GridLongFilter(String identificator) {
        super(identificator);

        initFilter();
    }

    public GridLongFilter(String identificator, FilterChangeListener filterChangeListener) {
        super(identificator, filterChangeListener);

        initFilter();
    }

    private void initFilter() {
        // The mask has 18 digit slots, so the largest input, 999999999999999999, is below
        // Long.MAX_VALUE and Long.valueOf cannot overflow. Jit masking shows mask characters only
        // as they are typed.
        InputMask numericInputMask1 = new InputMask(MASK);
        numericInputMask1.setJitMasking(true);

        // The second field needs a separate InputMask instance.
        InputMask numericInputMask2 = new InputMask(MASK);
        numericInputMask2.setJitMasking(true);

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
        // is removed. Otherwise only the filled bounds are set.
        HasValue.ValueChangeListener<String> valueChangeListener = (HasValue.ValueChangeListener<String> & Serializable) e -> {
            if (reset) {
                return;
            }

            if (from.getValue().trim().isEmpty() && to.getValue().trim().isEmpty()) {
                if (filterChangeListener != null) {
                    filterChangeListener.filterClear(this, identificator);
                }
            } else {
                LongFilter longFilter = new LongFilter();
                // Example: from empty and to "100" give to=100, no lower bound, and the display
                // text "до 100".
                String displayValue = "";
                if (!from.getValue().trim().isEmpty()) {
                    longFilter.setFrom(Long.valueOf(from.getValue()));
                    displayValue += "от " + from.getValue().trim() + " ";
                }
                if (!to.getValue().trim().isEmpty()) {
                    longFilter.setTo(Long.valueOf(to.getValue()));
                    displayValue += "до " + to.getValue().trim();
                }

                if (filterChangeListener != null) {
                    filterChangeListener.filterChange(this, identificator, longFilter, displayValue);
                }
            }

        };

        from.addValueChangeListener(valueChangeListener);
        to.addValueChangeListener(valueChangeListener);

    }

    @Override
    public void resetFilter() {
        // The flag brackets the two clears. The explicit filterClear below then reports once.
        reset = true;
        from.clear();
        to.clear();
        reset = false;
        if (filterChangeListener != null) {
            filterChangeListener.filterClear(this, identificator);
        }
    }

    /**
     * TextField.setValue fires the shared listener, so the new bound is reported at once.
     */
    public void setFrom(String from) {
        this.from.setValue(from);
    }

    public void setTo(String to) {
        this.to.setValue(to);
    }
}
