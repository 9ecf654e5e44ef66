/*
 * Keeps the cashier choices in step with a from/to date range. Listeners on two date pickers
 * record each picker's date and open state, and every open or close of a picker calls
 * fillCashiers. fillCashiers reloads only when shop ids and both dates are set and both pickers
 * are closed. A reload clears the cashier map and the combo box, then fills the map from the
 * cashiers API. The shop ids, API, map and combo box must be set through the setters, and
 * prepareDatePickers must run, before any reload can happen.
 */
package su.obvaza.report.ui.utils;

import com.vaadin.componentfactory.multiselect.MultiComboBox;
import com.vaadin.flow.component.AbstractField;
import com.vaadin.flow.component.ComponentEventListener;
import com.vaadin.flow.component.HasValue;
import com.vaadin.flow.component.datepicker.DatePicker;
import com.vaadin.flow.component.datepicker.GeneratedVaadinDatePicker;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import su.obvaza.controlcenter.services.utils.ConvertUtils;
import su.obvaza.controlcenter.services.v2.api.CashiersApiImpl;

public class FillCashiersHelper {

    private LocalDate datePickerFromOldValue;
    private LocalDate datePickerToOldValue;
    /**
     * Starts as open, so no reload happens until the From picker has reported that it closed.
     */
    private boolean datePickerFromOldOpened = true;
    private boolean datePickerToOldOpened = false;

    private List<String> shopIds;
    private CashiersApiImpl cashiersApi;
    private Map<String, String> cashiers;
    private MultiComboBox<String> cashierComboBox;

    public void prepareDatePickers(final DatePicker datePickerFrom, final DatePicker datePickerTo) {
        this.datePickerFromOldValue = datePickerFrom.getValue();
        this.datePickerToOldValue = datePickerTo.getValue();
        // Value changes only record the date and never reload, so a picked date takes effect when
        // a picker next opens or closes.
        datePickerFrom.addValueChangeListener((HasValue.ValueChangeListener & Serializable) (event) -> {
            AbstractField.ComponentValueChangeEvent changeEvent = (AbstractField.ComponentValueChangeEvent)event;
            // The stored date follows every change, including a change to or from null.
            if (!Objects.equals(this.datePickerFromOldValue, changeEvent.getValue())) {
                this.datePickerFromOldValue = (LocalDate)changeEvent.getValue();
            }

        });
        datePickerTo.addValueChangeListener((HasValue.ValueChangeListener & Serializable) (event) -> {
            AbstractField.ComponentValueChangeEvent changeEvent = (AbstractField.ComponentValueChangeEvent)event;
            if (!Objects.equals(this.datePickerToOldValue, changeEvent.getValue())) {
                this.datePickerToOldValue = (LocalDate)changeEvent.getValue();
            }

        });
        // Every open and every close calls fillCashiers; the guard blocks the call made on open,
        // while the call made on close may reload.
        datePickerFrom.addOpenedChangeListener((ComponentEventListener & Serializable) (event) -> {
            GeneratedVaadinDatePicker.OpenedChangeEvent openedChangeEvent = (GeneratedVaadinDatePicker.OpenedChangeEvent)event;
            this.datePickerFromOldOpened = openedChangeEvent.isOpened();
            this.fillCashiers();
        });
        datePickerTo.addOpenedChangeListener((ComponentEventListener & Serializable) (event) -> {
            GeneratedVaadinDatePicker.OpenedChangeEvent openedChangeEvent = (GeneratedVaadinDatePicker.OpenedChangeEvent)event;
            this.datePickerToOldOpened = openedChangeEvent.isOpened();
            this.fillCashiers();
        });
    }

    public void fillCashiers() {
        // reload only when both dates are set and neither picker is open
        if (Objects.nonNull(this.shopIds) && Objects.nonNull(this.datePickerFromOldValue) && Objects.nonNull(this.datePickerToOldValue) && !this.datePickerFromOldOpened && !this.datePickerToOldOpened) {
            // The map is the same instance passed to setCashiers, so clearing and refilling it in
            // place changes what the caller holds.
            this.cashiers.clear();
            this.cashierComboBox.clear();
            // Each date is sent as noon at offset zero, so a From date of day D becomes D at
            // 12:00Z; ConvertUtils.listToMap turns the API result into the map entries.
            this.cashiers.putAll(ConvertUtils.listToMap(this.cashiersApi.findCodeNameMap(this.shopIds, OffsetDateTime.of(this.datePickerFromOldValue, LocalTime.NOON, ZoneOffset.UTC), OffsetDateTime.of(this.datePickerToOldValue, LocalTime.NOON, ZoneOffset.UTC), false)));
        }

    }

    public FillCashiersHelper() {
    }

    public void setShopIds(final List<String> shopIds) {
        this.shopIds = shopIds;
    }

    public void setCashiersApi(final CashiersApiImpl cashiersApi) {
        this.cashiersApi = cashiersApi;
    }

    public void setCashiers(final Map<String, String> cashiers) {
        this.cashiers = cashiers;
    }

    public void setCashierComboBox(final MultiComboBox<String> cashierComboBox) {
        this.cashierComboBox = cashierComboBox;
    }
}
