/*
 * Edits a map from phone type to phone number as a Vaadin grid of key/value pairs, exposed through
 * HasValue. setValue replaces the data provider with a fresh set of pairs, getValue folds the
 * current pairs back into a map, and rows change only through the footer inputs and each row's
 * delete button. The footer holds a type combo box, a number field and an add button. Listeners on
 * the combo box and the field mark a type or number that is already present, and they enable the
 * next input and the add button only when both are filled without error. The list of types reaches
 * the combo box only on attach.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.server.Sizeable;
import com.vaadin.server.UserError;
import com.vaadin.shared.Registration;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class ShopPhonesGrid extends Grid<Pair<String, String>> implements HasValue<Map<String, String>>
{
    private final ComboBox<String> phoneTypeComboBox = new ComboBox<>();
    private final TextField newArrayRowValueFld = new TextField();
    private final Button addNewArrayRowBtn = new Button(ObvazaFontAwesome.PLUS);
    /**
     * Backing set of pairs, replaced by every setValue; it is null until setValue or clear runs,
     * so getValue and the footer listeners need one of those called first.
     */
    private ListDataProvider<Pair<String,String>> arrayDefValuesDataProvider;
    /**
     * Choices for the type combo box, copied into it on attach.
     */
    private Set<String> phoneTypes = new HashSet<>();

    public ShopPhonesGrid() {
        initGrid();
    }

    @Override
    public void attach() {
        super.attach();
        // Types are pushed into the combo box here, not in setPhoneTypes, so setPhoneTypes must be
        // called before the grid is attached (or reattached) for the new set to show.
        phoneTypeComboBox.setItems(phoneTypes);
    }

    @Override
    public void setValue(Map<String, String> valuesMap) {
        // A null or empty map gives an empty set. Pairs go into a HashSet, so row order follows
        // hashing, not the map's order; e.g. {"work" -> "123"} becomes one row ("work", "123").
        Set<Pair<String,String>> initValues = MapUtils.isEmpty(valuesMap) ? new HashSet<>() :
                valuesMap.entrySet().stream().map(entry -> Pair.of(entry.getKey(), entry.getValue())).collect(Collectors.toSet());
        arrayDefValuesDataProvider = new ListDataProvider<>(initValues);
        setDataProvider(arrayDefValuesDataProvider);
    }

    @Override
    public Map<String, String> getValue() {
        // Collectors.toMap throws IllegalStateException if two rows share a type, so the map can
        // only be built while types are unique.
        return arrayDefValuesDataProvider.getItems().stream().collect(Collectors.toMap(Pair::getKey, Pair::getValue));
    }

    @Override
    public void setRequiredIndicatorVisible(boolean requiredIndicatorVisible) {
        super.setRequiredIndicatorVisible(requiredIndicatorVisible);
    }

    @Override
    public boolean isRequiredIndicatorVisible() {
        return false;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
    }

    @Override
    public boolean isReadOnly() {
        return super.isReadOnly();
    }

    @Override
    public Registration addValueChangeListener(ValueChangeListener<Map<String, String>> listener) {
        return null;
    }

    @Override
    public void clear() {
        // setValue(null) installs an empty data provider, then both footer inputs are emptied.
        setValue(null);
        newArrayRowValueFld.clear();
        phoneTypeComboBox.clear();
    }

    private void initGrid() {
        addNewArrayRowBtn.addStyleName("icon-only-btn");
        // Add stays disabled and the number field stays locked until a type is chosen.
        addNewArrayRowBtn.setEnabled(false);

        phoneTypeComboBox.setStyleName("tiny");
        phoneTypeComboBox.setWidth(280, Sizeable.Unit.PIXELS);
        phoneTypeComboBox.setEmptySelectionAllowed(false);
        phoneTypeComboBox.setPlaceholder("Выберите тип номера телефона");

        newArrayRowValueFld.addStyleName("tiny");
        newArrayRowValueFld.setPlaceholder("Введите номер телефона");
        newArrayRowValueFld.setWidth(280, Sizeable.Unit.PIXELS);
        newArrayRowValueFld.setEnabled(false);

        Column<Pair<String,String>, String> typeColumn =
                this.addColumn((ValueProvider<Pair<String,String>, String> & Serializable) Pair::getKey)
                .setCaption("Тип телефона").setSortable(false);
        Column<Pair<String,String>, String> valueColumn =
                this.addColumn((ValueProvider<Pair<String,String>, String> & Serializable) Pair::getValue)
                .setCaption("Телефон").setSortable(false);
        // Each row gets its own delete button whose listener captures that row's pair; removal
        // finds it in the set by Pair equality, meaning the same type and number.
        Column<Pair<String,String>, Button> colWithButton = this.addComponentColumn((ValueProvider<Pair<String,String>, Button> & Serializable) item -> {
            Pair<String,String> source = item;
            Button deleteBtn = new Button(ObvazaFontAwesome.TRASH_ALT);
            deleteBtn.addStyleName("icon-only-btn-middle-align");
            deleteBtn.addClickListener((Button.ClickListener & Serializable) e -> {
                arrayDefValuesDataProvider.getItems().remove(source);
                arrayDefValuesDataProvider.refreshAll();
            });
            return deleteBtn;
        }).setCaption("Удалить").setSortable(false).setWidth(80d);

        // One footer row at index 0 holds the input controls, each placed under its matching
        // column.
        this.addFooterRowAt(0);
        this.getFooterRow(0).getCell(valueColumn).setComponent(newArrayRowValueFld);
        this.getFooterRow(0).getCell(typeColumn).setComponent(phoneTypeComboBox);
        this.getFooterRow(0).getCell(colWithButton).setComponent(addNewArrayRowBtn);

        newArrayRowValueFld.addValueChangeListener((ValueChangeListener<String> & Serializable) event -> {
            // Add needs a non-empty number and a chosen type; the error is cleared first and set
            // again if any row already has this number, which also turns add off.
            addNewArrayRowBtn.setEnabled(StringUtils.isNotEmpty(newArrayRowValueFld.getValue()) && !phoneTypeComboBox.isEmpty());
            newArrayRowValueFld.setComponentError(null);
            if(!newArrayRowValueFld.isEmpty() &&
               arrayDefValuesDataProvider.getItems().stream().anyMatch(p -> p.getValue().equals(newArrayRowValueFld.getValue()))) {
                newArrayRowValueFld.setComponentError(new UserError("Такой телефон уже добавлен"));
                addNewArrayRowBtn.setEnabled(false);
            }
        });

        addNewArrayRowBtn.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            // The new pair goes straight into the provider's set, and clearing both inputs
            // afterwards readies the footer for the next entry.
            arrayDefValuesDataProvider.getItems().add(Pair.of(phoneTypeComboBox.getValue(), newArrayRowValueFld.getValue()));
            arrayDefValuesDataProvider.refreshAll();
            newArrayRowValueFld.clear();
            phoneTypeComboBox.clear();
        });

        phoneTypeComboBox.addSelectionListener((SingleSelectionListener<String> & Serializable) event -> {
            phoneTypeComboBox.setComponentError(null);
            // A type already used by a row gets an error; the null checks on the event also guard
            // the two lines below.
            if(event != null &&
               arrayDefValuesDataProvider.getItems().stream().anyMatch(p -> Objects.equals(p.getKey(), event.getValue()))) {
                phoneTypeComboBox.setComponentError(new UserError(String.format("Телефон с типом '%s' уже добавлен", event.getValue())));
            }
            // The number field opens only for a non-empty type that is not a duplicate. Add also
            // needs a number and no error on either input. Example: picking a type already in the
            // grid sets the error, so both the number field and add turn off.
            newArrayRowValueFld.setEnabled(event != null && StringUtils.isNotEmpty(event.getValue()) && phoneTypeComboBox.getComponentError() == null);
            addNewArrayRowBtn.setEnabled(event != null && newArrayRowValueFld.getComponentError() == null &&
                    phoneTypeComboBox.getComponentError() == null && StringUtils.isNotEmpty(newArrayRowValueFld.getValue()));
        });
    }

    public void setPhoneTypes(Set<String> phoneTypes) {
        // The set is kept by reference and applied at the next attach.
        this.phoneTypes = phoneTypes;
    }
}
