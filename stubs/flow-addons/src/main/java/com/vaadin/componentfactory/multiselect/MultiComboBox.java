// Stand-in for the Vaadin add-on MultiComboBox (com.vaadin.componentfactory:multi-combo-box-flow, not on Maven Central;
// its npm web component carries a commercial licence header): a field whose value is the set of chosen items, built
// from Flow's own components. A fold-out list of check items with "select all" and "clear" buttons; the items are
// read again from the data provider each time the list opens, and closing it counts as leaving the field (blur).
package com.vaadin.componentfactory.multiselect;

import com.vaadin.flow.component.AttachEvent;
import com.vaadin.flow.component.BlurNotifier;
import com.vaadin.flow.component.ItemLabelGenerator;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.button.ButtonVariant;
import com.vaadin.flow.component.customfield.CustomField;
import com.vaadin.flow.component.details.Details;
import com.vaadin.flow.component.listbox.MultiSelectListBox;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.data.provider.ListDataProvider;
import com.vaadin.flow.data.renderer.TextRenderer;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class MultiComboBox<T> extends CustomField<Set<T>> {

    private final MultiSelectListBox<T> listBox = new MultiSelectListBox<>();
    private final Details details = new Details();
    private final Button selectButton = new Button();
    private final Button clearButton = new Button();
    private ListDataProvider<T> dataProvider;
    private ItemLabelGenerator<T> itemLabelGenerator = String::valueOf;
    private MultiComboBoxI18n i18n;

    public MultiComboBox() {
        super(new LinkedHashSet<>());
        selectButton.addThemeVariants(ButtonVariant.LUMO_SMALL);
        clearButton.addThemeVariants(ButtonVariant.LUMO_SMALL);
        selectButton.addClickListener(e -> {
            listBox.setValue(new LinkedHashSet<>(dataProvider.getItems()));
            updateValue();
        });
        clearButton.addClickListener(e -> {
            listBox.clear();
            updateValue();
        });
        setI18n(new MultiComboBoxI18n().setSelect("Select All").setClear("Clear"));
        listBox.getElement().getStyle().set("max-height", "15em").set("overflow", "auto");
        listBox.addValueChangeListener(e -> {
            if (e.isFromClient()) {
                updateValue();
            }
        });
        VerticalLayout content = new VerticalLayout(new HorizontalLayout(selectButton, clearButton), listBox);
        content.setPadding(false);
        details.setContent(content);
        details.setSummaryText("");
        details.getElement().getStyle().set("width", "100%");
        details.addOpenedChangeListener(e -> {
            if (e.isOpened()) {
                refreshItems();
            } else {
                fireEvent(new BlurNotifier.BlurEvent<>(this, true));
            }
        });
        addValueChangeListener(e -> updateSummary());
        add(details);
    }

    @Override
    protected Set<T> generateModelValue() {
        return new LinkedHashSet<>(listBox.getValue());
    }

    @Override
    protected void setPresentationValue(Set<T> value) {
        listBox.setValue(value);
    }

    public boolean isRequired() {
        return isRequiredIndicatorVisible();
    }

    public void setDataProvider(ListDataProvider<T> dataProvider) {
        this.dataProvider = dataProvider;
        listBox.setDataProvider(dataProvider);
    }

    public void setItemLabelGenerator(ItemLabelGenerator<T> itemLabelGenerator) {
        this.itemLabelGenerator = itemLabelGenerator;
        listBox.setRenderer(new TextRenderer<>(itemLabelGenerator));
        updateSummary();
    }

    public ItemLabelGenerator<T> getItemLabelGenerator() {
        return itemLabelGenerator;
    }

    public void setI18n(MultiComboBoxI18n i18n) {
        this.i18n = i18n;
        selectButton.setText(i18n.getSelect());
        clearButton.setText(i18n.getClear());
    }

    public MultiComboBoxI18n getI18n() {
        return i18n;
    }

    @Override
    protected void onAttach(AttachEvent attachEvent) {
        super.onAttach(attachEvent);
        refreshItems();
    }

    /** Reads the items again; the rebuilt list gets the field's selection sent anew, or the browser would show none. */
    private void refreshItems() {
        if (dataProvider != null) {
            dataProvider.refreshAll();
            listBox.setValue(Collections.emptySet());
            listBox.setValue(getValue());
        }
    }

    private void updateSummary() {
        details.setSummaryText(getValue().stream().map(itemLabelGenerator).collect(Collectors.joining(", ")));
    }

    public static class MultiComboBoxI18n implements Serializable {
        private String select;
        private String clear;

        public String getSelect() {
            return select;
        }

        public MultiComboBoxI18n setSelect(String select) {
            this.select = select;
            return this;
        }

        public String getClear() {
            return clear;
        }

        public MultiComboBoxI18n setClear(String clear) {
            this.clear = clear;
            return this;
        }
    }
}
