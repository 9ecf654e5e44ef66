/*
 * Filters a column by a time of day, where a masked text field and a fixed ">", "<", "=" selector
 * together become a LongFilter. Both components share one value-change listener, which rebuilds
 * the filter and display text from their current values and reports it, or reports a clear when
 * the text is blank. The reset flag silences that listener while resetFilter empties the field, so
 * only one clear notification goes out.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import su.obvaza.controlcenter.binding.StringTimeToLongConverter;
import su.obvaza.controlcenter.services.v2.models.LongFilter;
import su.obvaza.controlcenter.views.utils.Formats;

public class Grid24TimeFilter extends AbstractGridFilter {

    private TextField time;
    private ComboBox<String> timeModifier;
    /**
     * True only inside resetFilter; while it is set, the shared listener returns at once.
     */
    private Boolean reset = false;

    public Grid24TimeFilter(String identificator) {
        super(identificator);
        initFilter();
    }

    public Grid24TimeFilter(String identificator, FilterChangeListener filterChangeListener) {
        super(identificator, filterChangeListener);
        initFilter();
    }

    private void initFilter() {
        setId("grid24TimeFilter");
        time = new TextField();
        time.setWidth("100%");
        time.addStyleName("tiny");
        addComponent(time);
        Formats.setTimeInputMask(time, false);
        List<String> data = Arrays.asList(">", "<", "=");
        timeModifier = new ComboBox<>(null, data);
        timeModifier.setWidth("80px");
        timeModifier.setTextInputAllowed(false);
        timeModifier.setEmptySelectionAllowed(false);
        // The default "=" is selected before the listener is attached, so constructing the filter
        // sends no notification.
        timeModifier.setSelectedItem("=");
        timeModifier.addStyleName("tiny");
        addComponent(timeModifier);
        HasValue.ValueChangeListener<String> valueChangeListener = getValueChangeListener();
        time.addValueChangeListener(valueChangeListener);
        timeModifier.addValueChangeListener(valueChangeListener);
    }

    /**
     * Example: text converting to T with sign ">" gives from=T and display "от " plus T; "<" gives
     * to=T with "до "; any other sign, "=" included, sets both from and to to T with "в ". The
     * text goes to Long and back, so the pill shows the converter's form of the time, not the raw
     * input.
     */
    private HasValue.ValueChangeListener<String> getValueChangeListener() {
        return (HasValue.ValueChangeListener<String> & Serializable) (e) -> {
            String comparisonSign = timeModifier.getValue();
            if(reset) return;
            if (time.getValue().trim().isEmpty()) {
                if (filterChangeListener != null) filterChangeListener.filterClear(this, identificator);
            } else {
                LongFilter longFilter = new LongFilter();
                String displayValue = "";
                if (!time.getValue().trim().isEmpty()) {
                    Long longTime = StringTimeToLongConverter.getLong(time.getValue());
                    String stringTime = StringTimeToLongConverter.getString(longTime);
                    if (">".equals(comparisonSign)) {
                        longFilter.setFrom(longTime);
                        displayValue += "от " + stringTime;
                    } else if ("<".equals(comparisonSign)) {
                        longFilter.setTo(longTime);
                        displayValue += "до " + stringTime;
                    } else {
                        longFilter.setFrom(longTime);
                        longFilter.setTo(longTime);
                        displayValue += "в " + stringTime;
                    }
                }
                if (filterChangeListener != null)
                    filterChangeListener.filterChange(this, identificator, longFilter, displayValue);
            }
        };
    }

    @Override
    public void resetFilter() {
        // Only the text is cleared; the comparison sign keeps its current choice.
        reset = true;
        time.clear();
        reset = false;
        if (filterChangeListener != null) filterChangeListener.filterClear(this, identificator);
    }

    /**
     * Each setter that changes a value fires the shared listener, so changing both sends two
     * notifications, the last one carrying the new time and the new sign together.
     */
    public void setTime(Long time, String comparisonSign) {
        this.time.setValue(StringTimeToLongConverter.getString(time));
        timeModifier.setSelectedItem(comparisonSign);
    }

    public void setRatioBoxs(String widthTime, String widthButton) {
        time.setWidth(widthTime);
        timeModifier.setWidth(widthButton);
    }
}
