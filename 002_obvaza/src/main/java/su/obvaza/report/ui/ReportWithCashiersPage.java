/*
 * Extends MainLayout with a required multi-select of cashiers for one shop.
 * initAdditionalCollection creates the id-to-name map. prepareDatePickers creates
 * FillCashiersHelper, and buildSpecificFilterAfterDatePicker creates the multi-select over the
 * map's keys with names as labels. postConstruct then hands the helper the injected API, the map
 * and the multi-select. Choosing a shop runs the helper for that shop id. The selected ids go into
 * the filter map under "cashierIds" and, as names, into the text form of the filters.
 */
package su.obvaza.report.ui;

import com.vaadin.componentfactory.multiselect.MultiComboBox;
import com.vaadin.flow.component.AbstractField;
import com.vaadin.flow.component.HasValue;
import com.vaadin.flow.component.ItemLabelGenerator;
import com.vaadin.flow.component.combobox.ComboBox;
import com.vaadin.flow.component.datepicker.DatePicker;
import com.vaadin.flow.component.orderedlayout.FlexComponent;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.data.provider.ListDataProvider;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.controlcenter.services.v2.api.CashiersApiImpl;
import su.obvaza.report.ui.utils.FillCashiersHelper;

/**
 * Abstract layout for a report with field cashiers.
 */
public abstract class ReportWithCashiersPage<T> extends MainLayout<T> {

    /**
     * Combobox с кассирами
     */
    private MultiComboBox<String> cashierMultiComboBox;

    /**
     * API для кассиров
     */
    @Autowired
    private CashiersApiImpl cashiersApi;

    /**
     * Хеш-таблица, которая хранит пары кассиров <id, name>
     */
    protected LinkedHashMap<String, String> cashierCollection;

    /**
     * Assigned only in prepareDatePickers, so postConstruct and the shop listener need that method
     * to have run first.
     */
    private FillCashiersHelper fillCashiers;

    protected ReportWithCashiersPage(Integer currentPageSize, ReportClickhouseApi<T> api,
                                     TypeShopFilter typeShopFilter) {
        super(currentPageSize, api, typeShopFilter);
    }

    /**
     * Передаёт helper'у API, коллекцию и комбобокс кассиров.
     */
    @PostConstruct
    protected void postConstruct() {
        // Runs after Spring injects cashiersApi. The helper and the multi-select must already
        // exist, or these calls throw NullPointerException.
        fillCashiers.setCashiersApi(cashiersApi);//кидаю на обработку API кассиров
        fillCashiers.setCashiers(cashierCollection);
        fillCashiers.setCashierComboBox(cashierMultiComboBox);
    }

    @Override
    protected void addComboBoxValueChangeListener(final ComboBox<String> comboBox) {
        comboBox.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {

            // The event is cast to read the newly chosen shop value. The helper receives a list of
            // exactly that one id, then reloads the cashiers for it.
            fillCashiers.setShopIds(Collections.singletonList(((AbstractField.ComponentValueChangeEvent<ComboBox<String>, String>) e).getValue()));//установка id
            fillCashiers.fillCashiers();//заполнение касссиров
        });
    }

    @Override
    protected void prepareDatePickers(final DatePicker datePickerFrom, final DatePicker datePickerTo) {
        // A new helper is created here each time this method runs, replacing any earlier one.
        fillCashiers = new FillCashiersHelper();

        fillCashiers.prepareDatePickers(datePickerFrom, datePickerTo);
    }

    @Override
    protected void buildSpecificFilterAfterDatePicker(final VerticalLayout filterLayout) {
        super.buildSpecificFilterAfterDatePicker(filterLayout);
        cashierMultiComboBox = new MultiComboBox<>();
        cashierMultiComboBox.isRequired();
        cashierMultiComboBox.setSizeFull();
        cashierMultiComboBox.setLabel( "Кассиры:");
        cashierMultiComboBox.setRequiredIndicatorVisible(true);
        // The data provider wraps the key set of cashierCollection, so the map must already exist;
        // initAdditionalCollection is the only place it is created.
        cashierMultiComboBox.setDataProvider(new ListDataProvider<>(cashierCollection.keySet()));
        cashierMultiComboBox.setI18n(multiComboBoxI18n);
        // The intersection cast with Serializable makes the lambda serializable along with the
        // component. Each label is looked up by id in cashierCollection, so an id missing from the
        // map gets a null label.
        cashierMultiComboBox.setItemLabelGenerator((ItemLabelGenerator) (ItemLabelGenerator<String> & Serializable)
                e -> cashierCollection.get(e));
        final HorizontalLayout horizontalLayout = new HorizontalLayout(cashierMultiComboBox);
        horizontalLayout.setSizeFull();
        horizontalLayout.setJustifyContentMode(FlexComponent.JustifyContentMode.END);
        filterLayout.add(horizontalLayout);
    }

    @Override
    protected void putSpecificFilter(final Map<String, Object> mapFilter) {
        super.putSpecificFilter(mapFilter);
        // Stores the multi-select's selected id set; putSpecificFilterToFilterInStringFormat later
        // reads it back from filter.getFilter() under the same key.
        mapFilter.put("cashierIds", cashierMultiComboBox.getValue());
    }

    @Override
    protected void putSpecificFilterToFilterInStringFormat(final StringBuilder filters,
                                                           final String delimiter, final String lineSeparator) {
        super.putSpecificFilterToFilterInStringFormat(filters, delimiter, lineSeparator);
        // The stored value is cast back to the Set put by putSpecificFilter. Each id is turned
        // into its name and passed through getStringWithShielding, then the names are joined with
        // the delimiter. Example: ids {"7","9"} with names "A" and "B" and delimiter ";" give a
        // "Кассиры: " line followed by "A;B".
        final Set<String> cashierIds = (Set<String>) filter.getFilter().get("cashierIds");
        filters.append(lineSeparator).append(lineSeparator).append("Кассиры: ").append(lineSeparator).
                append(StringUtils.join(cashierIds.stream().
                        map(id -> this.getStringWithShielding(cashierCollection.get(id))).collect(Collectors.toList()), delimiter));
    }

    @Override
    protected void initAdditionalCollection() {
        cashierCollection = new LinkedHashMap<>();
    }

    @Override
    protected void setI18nToOtherFilters() {
        cashierMultiComboBox.setI18n(multiComboBoxI18n);
        // Reapplies the i18n texts and the id-to-name labels, this time through a method
        // reference.
        cashierMultiComboBox.setItemLabelGenerator(cashierCollection::get);
    }

    @Override
    protected boolean checkFillSpecificFilter() {
        // Returns true when no cashier is selected, either a null or an empty set.
        return cashierMultiComboBox.getValue() == null || cashierMultiComboBox.getValue().isEmpty();
    }
}
