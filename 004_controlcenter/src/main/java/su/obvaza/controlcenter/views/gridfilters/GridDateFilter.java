/*
 * Filters a column by a date range, with optional "exclude the given range" and "exclude empty"
 * checkboxes placed in a popup. Changes to the date fields and checkboxes run
 * setEnabledFilterFields to keep the inputs consistent, then lambda, which builds a DateFilter and
 * display text from all inputs and reports it, or reports a clear. The reset flag lets resetFilter
 * empty everything without lambda firing once per field.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DateField;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.BooleanUtils;
import org.vaadin.hene.popupbutton.PopupButton;

import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class GridDateFilter extends AbstractGridFilter {

    protected DateField from;
    protected DateField to;
    /**
     * Both checkboxes are created in every case but only placed in the layout when
     * additionalProperty is true; otherwise they stay unchecked and add nothing to the filter.
     */
    protected CheckBox excludeEmpty;
    protected CheckBox exclude;
    protected Boolean reset = false;

    public GridDateFilter(String identificator) {
        super(identificator);
        initFilter(true, true);
    }

    public GridDateFilter(String identificator, FilterChangeListener filterChangeListener) {
        super(identificator, filterChangeListener);
        initFilter(true, true);
    }

    public GridDateFilter(String identificator, FilterChangeListener filterChangeListener,
                          boolean additionalProperty) {
        super(identificator, filterChangeListener);
        initFilter(additionalProperty, true);
    }

    public GridDateFilter(String identificator, FilterChangeListener filterChangeListener,
                          boolean additionalProperty, boolean isAviableExcludeEmpty) {
        super(identificator, filterChangeListener);
        initFilter(additionalProperty, isAviableExcludeEmpty);
    }

    /**
     * additionalProperty adds the popup holding both checkboxes; isAviableExcludeEmpty only
     * controls whether the exclude-empty box is visible inside it.
     */
    private void initFilter(boolean additionalProperty, boolean isAviableExcludeEmpty) {
        from = new DateField();
        to = new DateField();
        Formats.setDateInputMask(from);
        Formats.setDateInputMask(to);
        from.setWidth("100%");
        to.setWidth("100%");
        from.addStyleName("tiny");
        to.addStyleName("tiny");
        from.setPlaceholder("Фильтр от...");
        to.setPlaceholder("Фильтр до...");
        addComponent(from);
        addComponent(to);

        from.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) (e) -> {
            setEnabledFilterFields();
            lambda();
        });

        to.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) (e) -> {
            setEnabledFilterFields();
            lambda();
        });

        exclude = new CheckBox("Исключая указанные");
        excludeEmpty = new CheckBox("Исключая пустые");

        if (additionalProperty) {
            PopupButton popupButton = new PopupButton("...");
            popupButton.addStyleName("tiny");
            popupButton.setCaption("");
            popupButton.setIcon(ObvazaFontAwesome.FILTER);
            VerticalLayout popupLayout = new VerticalLayout();
            popupButton.setContent(popupLayout);

            // Starts disabled because no date is set yet; setEnabledFilterFields enables it once a
            // date is entered or exclude-empty is checked.
            exclude.setEnabled(false);
            exclude.setIcon(ObvazaFontAwesome.NOT_EQUAL);
            exclude.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) (e) -> { lambda(); });
            popupLayout.addComponent(exclude);
            exclude.addStyleName("tiny");

            excludeEmpty.setIcon(ObvazaFontAwesome.CALENDAR_TIMES);
            excludeEmpty.addStyleName("tiny");
            popupLayout.addComponent(excludeEmpty);
            excludeEmpty.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) (e) -> {
                setEnabledFilterFields();
                lambda();
            });
            excludeEmpty.setVisible(isAviableExcludeEmpty);

            addComponent(popupButton);
        }

    }

    protected void lambda() {
        if(reset) return;
        // Exclude on its own does not keep the filter active: with both dates empty and
        // exclude-empty off, a clear is sent even if exclude is checked.
        if (from.getValue() == null && to.getValue() == null && BooleanUtils.isFalse(excludeEmpty.getValue())) {
            if (filterChangeListener != null) filterChangeListener.filterClear(this, identificator);
        } else {
            DateFilter dateFilter = new DateFilter();
            String displayValue = "";
            // Each flag goes into the filter and the text only when checked, so an unchecked box
            // leaves that field unset rather than false.
            if (BooleanUtils.isTrue(excludeEmpty.getValue())) {
                dateFilter.setExcludeEmpty(excludeEmpty.getValue());
                displayValue += "Исключать пустые: " + excludeEmpty.getValue() + ", ";
            }
            if (BooleanUtils.isTrue(exclude.getValue())) {
                dateFilter.setExclude(exclude.getValue());
                displayValue += "Исключение указанных: " + exclude.getValue() + ", ";
            }
            if (from.getValue() != null) {
                // Each date becomes the start of that day in the JVM's default time zone, so a to
                // date equal to the from date gives the same instant for both bounds.
                dateFilter.setFrom(from.getValue().atStartOfDay(
                        ZoneId.systemDefault()).toOffsetDateTime());
                // Dates appear as two-digit day, month and year; the trailing space separates the
                // "от" part from a following "до" part.
                displayValue += "от " + from.getValue().format(
                        DateTimeFormatter.ofPattern("dd.MM.yy")) + " ";
            }
            if (to.getValue() != null) {
                dateFilter.setTo(to.getValue().atStartOfDay(
                        ZoneId.systemDefault()).toOffsetDateTime());
                displayValue += "до " + to.getValue().format(
                        DateTimeFormatter.ofPattern("dd.MM.yy"));
            }
            if (filterChangeListener != null)
                filterChangeListener.filterChange(this, identificator, dateFilter, displayValue);
        }
    }

    @Override
    public void resetFilter() {
        // The date and checkbox listeners still call setEnabledFilterFields during these clears,
        // because only lambda checks reset, so the enabled states end up matching the empty
        // inputs.
        reset = true;
        exclude.setEnabled(false);
        from.clear();
        to.clear();
        excludeEmpty.clear();
        exclude.clear();
        reset = false;
        if (filterChangeListener != null) filterChangeListener.filterClear(this,
                identificator);
    }

    /**
     * These setters go through the fields' listeners, so they update enabled states and notify
     * like user input; exclude and excludeEmpty have listeners only when the popup was built.
     */
    public void setFrom(LocalDate from) {
        this.from.setValue(from);
    }
    public void setTo(LocalDate to) {
        this.to.setValue(to);
    }
    public void setExclude(Boolean exclude) {
        this.exclude.setValue(exclude);
    }
    public void setExcludeEmpty(Boolean empty) {
        this.excludeEmpty.setValue(empty);
    }

    /**
     * Keeps the date range and exclude-empty mutually exclusive: any date disables exclude-empty,
     * a checked exclude-empty disables both date fields, and exclude is usable only while one of
     * them is in effect.
     */
    private void setEnabledFilterFields() {
        boolean dateIsFill = to.getValue() != null || from.getValue() != null;
        boolean isExcludeEmpty = excludeEmpty.getValue();
        exclude.setEnabled(dateIsFill || isExcludeEmpty);
        excludeEmpty.setEnabled(!dateIsFill);
        to.setEnabled(!isExcludeEmpty);
        from.setEnabled(!isExcludeEmpty);
    }
}
