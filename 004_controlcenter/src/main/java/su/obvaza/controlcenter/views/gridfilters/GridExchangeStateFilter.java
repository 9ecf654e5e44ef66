/*
 * A single combo box of ExchangeState choices that drives two boolean filters with fixed ids,
 * exchangeOn and seasonOn, instead of one filter under its own identificator. Each selection sends
 * a combination of change and clear calls for the two ids. filterClear removes both.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;

import java.util.Map;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.views.tree.ExchangeState;

public class GridExchangeStateFilter extends GridComboBoxFilter<ExchangeState> {

    /**
     * Fixed filter keys used in place of the identificator passed to the parent.
     */
    private static final String ID_IS_EXCHANGE_ON = "exchangeOn";
    private static final String ID_IS_SEASON_CASH = "seasonOn";

    public GridExchangeStateFilter(FilterChangeListener filterChangeListener) {
        // The identificator is empty because every report uses the fixed keys above.
        super("", filterChangeListener, Dict.EXCHANGE_STATE);
    }

    @Override
    public BaseFilter createNewFilter(HasValue.ValueChangeEvent<Map.Entry<ExchangeState, String>> event) {
        // Returns null because filterChangeFilter is overridden and builds its filters itself.
        return null;
    }

    @Override
    public String getValueSelectElement(HasValue.ValueChangeEvent<Map.Entry<ExchangeState, String>> event) {
        return event.getValue().getValue();
    }

    @Override
    protected void filterChangeFilter(HasValue.ValueChangeEvent<Map.Entry<ExchangeState, String>> event) {
        if (filterChangeListener != null) {
            // The selected key picks the combination. Every branch reports both ids, and each
            // report carries the same caption as its display text.
            switch (event.getValue().getKey()) {
                // OFF: exchangeOn is removed and seasonOn is set to true.
                case OFF:
                    filterChangeListener.filterClear(this, ID_IS_EXCHANGE_ON);
                    filterChangeListener.filterChange(this, ID_IS_SEASON_CASH, new BooleanFilter().checked(true), getValueSelectElement(event));
                    break;
                // PAUSE: both flags are set to false.
                case PAUSE: 
                    filterChangeListener.filterChange(this, ID_IS_SEASON_CASH, new BooleanFilter().checked(false), getValueSelectElement(event));
                    filterChangeListener.filterChange(this, ID_IS_EXCHANGE_ON, new BooleanFilter().checked(false), getValueSelectElement(event));
                    break;
                // ON: seasonOn is false and exchangeOn is true.
                case ON:
                    filterChangeListener.filterChange(this, ID_IS_SEASON_CASH, new BooleanFilter().checked(false), getValueSelectElement(event));
                    filterChangeListener.filterChange(this, ID_IS_EXCHANGE_ON, new BooleanFilter().checked(true), getValueSelectElement(event));
                    break;
                // Any other key removes both filters.
                default:
                    filterClear();
            }

        }
    }

    @Override
    public void filterClear() {
        // Both ids are cleared, because one selection may have set both of them.
        if (filterChangeListener != null) {
            filterChangeListener.filterClear(this, ID_IS_EXCHANGE_ON);
            filterChangeListener.filterClear(this, ID_IS_SEASON_CASH);
        }
    }
}
