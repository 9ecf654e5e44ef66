/*
 * Shows a multi-select combo box of key/caption pairs together with a toggle button that switches
 * between matching and excluding. The selected keys are sent as a non-regex StringFilter whose
 * exclude flag comes from the button. Selection changes and button clicks both go through
 * manageMultiComboBoxFlter, so every report reflects the current selection and mode together.
 * resetFilter restores match mode, empties the selection without reports, and then sends a single
 * clear.
 */
package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.HasValue;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.vaadin.addons.ComboBoxMultiselect;

import su.obvaza.controlcenter.StringTools;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Фильтр с одним фильтром вида {@link ComboBoxMultiselect}
 *
 */
public class GridMultiComboBoxFilter extends AbstractGridFilter {

    /**
     * Items are map entries: the entry value is the caption shown, and the entry key is what the
     * filter sends.
     */
    private ComboBoxMultiselect<Map.Entry<String, String>> customsParamsComboBox;

    /**
     * The toggle's mode is held only in its description text, which isExclude reads back.
     */
    private Button exclude;
    /**
     * The option map as given at construction. setValue looks keys up in it.
     */
    private Map<String, String> values;

    private static final String NOT_EQUAL_DESC = "Фильтровать исключая";
    private static final String EQUALS_DESC = "Фильтровать по совпадению";
    /**
     * Set only during resetFilter, so that deselectAll does not trigger a report.
     */
    private Boolean reset = false;

    /**
     * Конструктор
     *
     * @param identificator
     * @param values
     */
    public GridMultiComboBoxFilter(String identificator, Map<String, String> values) {
        super(identificator);

        initFilter(values);
    }

    public GridMultiComboBoxFilter(String identificator, FilterChangeListener filterChangeListener, Map<String, String> values) {
        super(identificator, filterChangeListener);

        initFilter(values);
    }

    private void initFilter(Map<String, String> values) {
        customsParamsComboBox = new ComboBoxMultiselect<>();
        this.values = values;

        customsParamsComboBox.setItems(this.values.entrySet());
        customsParamsComboBox.setItemCaptionGenerator(Map.Entry::getValue);
        customsParamsComboBox.setPlaceholder("Фильтр...");
        customsParamsComboBox.addStyleNames("tiny", "margin-like");
        customsParamsComboBox.showClearButton(true);
        customsParamsComboBox.setClearButtonCaption("Сбросить");

        exclude = new Button();
        exclude.setWidth("37px");
        // Starts in match mode.
        configureExcludeBtn(false);
        exclude.addStyleName("tiny");
        // A click flips the mode and then reapplies the current selection, so a changed mode takes
        // effect without a new selection.
        exclude.addClickListener((com.vaadin.ui.Button.ClickListener & Serializable) e -> {
            if (isExclude()) {
                configureExcludeBtn(false);
            } else {
                configureExcludeBtn(true);
            }
            manageMultiComboBoxFlter(customsParamsComboBox.getSelectedItems(), isExclude());
        });

        addComponents(customsParamsComboBox, exclude);

        // Every selection change is reported unless a reset is running.
        customsParamsComboBox.addValueChangeListener((HasValue.ValueChangeListener<Set<Map.Entry<String, String>>> & Serializable) event -> {
            if(reset) {
                return;
            }
            manageMultiComboBoxFlter(customsParamsComboBox.getSelectedItems(), isExclude());
        });

    }

    /**
     * Задать вид кнопки
     *
     * @param isExclude
     */
    private void configureExcludeBtn(Boolean isExclude) {
        // A null argument counts as false and gives match mode.
        if (BooleanUtils.isTrue(isExclude)) {
            exclude.setIcon(ObvazaFontAwesome.NOT_EQUAL);
            exclude.setDescription(NOT_EQUAL_DESC);
        } else {
            exclude.setIcon(ObvazaFontAwesome.EQUALS);
            exclude.setDescription(EQUALS_DESC);
        }
    }

    /**
     * Если кнопка exclude находится в режиме исключения, то вернуть true
     *
     * @return
     */
    private boolean isExclude() {
        // Exclude mode is true exactly when the description equals NOT_EQUAL_DESC, so the
        // description and this check must stay in step.
        return NOT_EQUAL_DESC.equals(exclude.getDescription());
    }

    /**
     * Применение выбранных значений фильтра
     *
     * @param entrys
     * @param exclude
     */
    private void manageMultiComboBoxFlter(Set<Map.Entry<String, String>> entrys, Boolean exclude) {
        // An empty or null selection removes the filter instead of sending an empty value list.
        if (entrys != null && !entrys.isEmpty()) {
            StringFilter stringFilter = new StringFilter().useRegex(false).exclude(exclude);
            String displayValue = "";

            if (exclude) {
                displayValue += "все кроме ";
            }

            // Keys and captions are collected in a single pass over the set, so the two lists keep
            // the same order.
            List<String> params = new ArrayList<>();
            List<String> displayParams = new ArrayList<>();
            entrys.forEach(param -> {
                params.add(param.getKey());
                displayParams.add(param.getValue());
            });

            stringFilter.setValues(params);

            // Example: selecting {a→"Склад", b→"Порт"} in exclude mode sends values [a, b] with
            // the display text "все кроме склад, порт". The order follows the set's iteration.
            displayValue += StringTools.getString(displayParams, ", ").toLowerCase();

            if (filterChangeListener != null) {
                filterChangeListener.filterChange(this, identificator, stringFilter, displayValue);
            }
        } else {
            if (filterChangeListener != null) {
                filterChangeListener.filterClear(this, identificator);
            }
        }

    }

    @Override
    public void resetFilter() {
        // The button is returned to match mode inside the suppressed block, so the single
        // filterClear below reports the reset state.
        reset = true;
        configureExcludeBtn(false);
        customsParamsComboBox.deselectAll();
        reset = false;
        if (filterChangeListener != null) {
            filterChangeListener.filterClear(this, identificator);
        }
    }

    /**
     *
     * @param values список значений для выбор
     * @param exclude значение отрицает или нет
     */
    public void setValue(List<String> values, Boolean exclude) {
        // The mode is set before the selection so that any report from selecting uses it.
        configureExcludeBtn(exclude);
        // Each key is looked up among the option entries and selected only if it is found. Unknown
        // keys are skipped.
        values.forEach(value -> {
            Optional<Map.Entry<String, String>> optional = this.values.entrySet().stream()
                    .filter(element -> element.getKey().equals(value))
                    .findFirst();
            if (optional.isPresent()) {
                customsParamsComboBox.select(optional.get());
            }
        });
    }

    /**
     * Returns the option map passed at construction, not the current selection.
     */
    public Map<String, String> getValue() {
        return values;
    }

}
