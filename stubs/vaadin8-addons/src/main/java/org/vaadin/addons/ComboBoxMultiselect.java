// Stand-in for the Vaadin 8 add-on ComboBoxMultiselect (not on Maven Central): a field over Vaadin's filtering ComboBox where each picked item toggles in the selection, with an optional clear button.
package org.vaadin.addons;

import com.vaadin.data.HasFilterableDataProvider;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.FieldEvents;
import com.vaadin.event.selection.MultiSelectionEvent;
import com.vaadin.event.selection.MultiSelectionListener;
import com.vaadin.server.SerializableFunction;
import com.vaadin.server.ServerRpcManager;
import com.vaadin.shared.Registration;
import com.vaadin.shared.ui.combobox.ComboBoxServerRpc;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomField;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.MultiSelect;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.vaadin.addons.client.ComboBoxMultiselectServerRpc;

/**
 * The drop-down lists the items (filtered by the typed text) with a box showing whether each is selected; picking
 * one selects or deselects it. The selected items' captions show in the empty input, else the placeholder.
 */
public class ComboBoxMultiselect<T> extends CustomField<Set<T>>
        implements MultiSelect<T>, HasFilterableDataProvider<T, String>, FieldEvents.BlurNotifier {

    private final ComboBox<T> picker = new ComboBox<>();
    private final Button clearButton = new Button("\u00d7", e -> setValue(Collections.emptySet(), true));
    private final HorizontalLayout layout = new HorizontalLayout(picker, clearButton);
    private Set<T> selection = new LinkedHashSet<>();
    private ItemCaptionGenerator<T> captionGenerator = String::valueOf;
    private String placeholder;

    public ComboBoxMultiselect() {
        this(null);
    }

    public ComboBoxMultiselect(String caption) {
        setCaption(caption);
        layout.setMargin(false);
        layout.setSpacing(false);
        layout.setExpandRatio(picker, 1);
        clearButton.setVisible(false);
        picker.setEmptySelectionAllowed(false);
        // Selection shows here as a checked or empty box mark at the start of each item's caption,
        // not as checkboxes drawn by the add-on's own client widget.
        picker.setItemCaptionGenerator(item -> (selection.contains(item) ? "\u2611 " : "\u2610 ") + captionGenerator.apply(item));
        picker.addValueChangeListener(e -> {
            if (e.getValue() != null) {
                Set<T> next = new LinkedHashSet<>(selection);
                if (!next.remove(e.getValue())) {
                    next.add(e.getValue());
                }
                picker.setValue(null);
                setValue(next, true);
            }
        });
        registerRpc((ComboBoxMultiselectServerRpc) filter -> ServerRpcManager.getRpcProxy(picker, ComboBoxServerRpc.class)
                .setFilter(filter == null ? "" : filter), ComboBoxMultiselectServerRpc.class);
    }

    @Override
    protected Component initContent() {
        return layout;
    }

    @Override
    public void setWidth(float width, Unit unit) {
        super.setWidth(width, unit);
        if (layout != null) {
            layout.setWidth(width < 0 ? null : "100%");
            picker.setWidth(width < 0 ? null : "100%");
        }
    }

    @Override
    public Set<T> getValue() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(selection));
    }

    @Override
    protected void doSetValue(Set<T> value) {
        selection = value == null ? new LinkedHashSet<>() : new LinkedHashSet<>(value);
        picker.setPlaceholder(selection.isEmpty() ? placeholder
                : selection.stream().map(captionGenerator).collect(Collectors.joining(", ")));
        picker.getDataCommunicator().reset();
    }

    @Override
    protected MultiSelectionEvent<T> createValueChange(Set<T> oldValue, boolean userOriginated) {
        return new MultiSelectionEvent<>(this, this, oldValue, userOriginated);
    }

    @Override
    public Set<T> getEmptyValue() {
        return Collections.emptySet();
    }

    @Override
    public void updateSelection(Set<T> addedItems, Set<T> removedItems) {
        Set<T> next = new LinkedHashSet<>(selection);
        next.removeAll(removedItems);
        next.addAll(addedItems);
        setValue(next);
    }

    @Override
    public Set<T> getSelectedItems() {
        return getValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Registration addSelectionListener(MultiSelectionListener<T> listener) {
        return addValueChangeListener(e -> listener.selectionChange((MultiSelectionEvent<T>) e));
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        picker.setReadOnly(readOnly);
        clearButton.setEnabled(!readOnly);
    }

    @Override
    public Registration addBlurListener(FieldEvents.BlurListener listener) {
        return picker.addBlurListener(listener);
    }

    @Override
    public DataProvider<T, ?> getDataProvider() {
        return picker.getDataProvider();
    }

    @Override
    public void setItems(Collection<T> items) {
        picker.setItems(items);
    }

    public void setDataProvider(ListDataProvider<T> listDataProvider) {
        picker.setDataProvider(listDataProvider);
    }

    @Override
    public <C> void setDataProvider(DataProvider<T, C> dataProvider, SerializableFunction<String, C> filterConverter) {
        picker.setDataProvider(dataProvider, filterConverter);
    }

    public void setItemCaptionGenerator(ItemCaptionGenerator<T> itemCaptionGenerator) {
        captionGenerator = itemCaptionGenerator;
        doSetValue(selection);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        doSetValue(selection);
    }

    public void setPageLength(int pageLength) {
        picker.setPageLength(pageLength);
    }

    public void showClearButton(boolean show) {
        clearButton.setVisible(show);
    }

    public void setClearButtonCaption(String caption) {
        clearButton.setCaption(caption);
    }
}
