/*
 * Wraps a single-select ComboBox whose options live in a mutable list behind a ListDataProvider.
 * setItems replaces the list contents in place and refreshes the provider. setEmptyAllowed keeps
 * the combo's empty option and the null-value validator in step, so binder validation matches what
 * the user can pick.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.themes.ValoTheme;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.NullValueValidator;

public class ComboBoxAccessor extends BaseAccessor<ComboBox> {
    private final ParamName paramName;
    private final ComboBox comboBox = new ComboBox();
    private final Binder<ComboBox> binder;
    private NullValueValidator nullValueValidator;
    private final ListDataProvider dataProvider;

    public ComboBoxAccessor(ParamName paramName) {
        this.paramName = paramName;
        this.comboBox.addStyleName(ValoTheme.TEXTAREA_TINY);
        comboBox.setWidth("100%");

        // The provider keeps this list as its backing collection, which setItems later clears and
        // refills instead of creating a new provider.
        dataProvider = new ListDataProvider(new ArrayList<Object>());
        comboBox.setDataProvider(dataProvider);

        nullValueValidator = new NullValueValidator(false, false);
        binder = new Binder<>(ComboBox.class);
        binder.forField(comboBox)
                .withValidator(nullValueValidator)
                .bind("value");
    }

    public ComboBoxAccessor(ParamName paramName, ParamSettings paramSettings) {
        this(paramName);
        comboBox.setCaption(paramSettings.getCaption());
        comboBox.setDescription(paramSettings.getDescription());
        comboBox.setPlaceholder(paramSettings.getPlaceholder());
    }

    @Override
    public VariableType getType() {
        return VariableType.COMBOBOX;
    }

    @Override
    public Object getValue() {
        return comboBox.getValue();
    }

    @Override
    public void setValue(Object value) {
        comboBox.setSelectedItem(value);
    }

    @Override
    public boolean isValid() {
        binder.validate();
        return binder.isValid();
    }

    @Override
    public boolean isEmpty() {
        // Always reports not empty, even with no selection. Emptiness is judged only by the
        // validator in isValid.
        return false;
    }

    @Override
    public ParamName getParamName() {
        return paramName;
    }

    @Override
    public ComboBox getComponent() {
        return comboBox;
    }

    public void setItems(Collection value) {
        // Clearing first means a null or empty argument leaves the combo with no options.
        dataProvider.getItems().clear();
        if (CollectionUtils.isNotEmpty(value)) {
            // Typing to filter is enabled only above ten items, e.g. 11 items allow it and 10 do
            // not. For a null or empty collection the previous setting stays.
            comboBox.setTextInputAllowed(value.size() > 10);
            dataProvider.getItems().addAll(value);
        }
        // refreshAll is needed because the backing list was changed directly, which the provider
        // does not detect on its own.
        dataProvider.refreshAll();
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        comboBox.setEmptySelectionAllowed(emptyAllowed);
        nullValueValidator.setEmptyAllowed(emptyAllowed);
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    public Binder getBinder() {
        return binder;
    }
}
