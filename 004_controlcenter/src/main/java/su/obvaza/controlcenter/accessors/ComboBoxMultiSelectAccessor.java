/*
 * Follows the same pattern as ComboBoxAccessor for a multi-select combo add-on. Options sit in a
 * mutable list behind a ListDataProvider, and a binder checks the selection with a null-value
 * validator. Values are selected through setValue and all cleared by passing null.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.themes.ValoTheme;

import java.util.ArrayList;
import java.util.Collection;

import org.vaadin.addons.ComboBoxMultiselect;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.NullValueValidator;

public class ComboBoxMultiSelectAccessor extends BaseAccessor<ComboBoxMultiselect> {
    private final ParamName paramName;
    private final ComboBoxMultiselect comboBox = new ComboBoxMultiselect();
    private final Binder<ComboBoxMultiselect> binder;
    private NullValueValidator nullValueValidator;
    private final ListDataProvider dataProvider;

    public ComboBoxMultiSelectAccessor(ParamName paramName) {
        this.paramName = paramName;
        this.comboBox.addStyleName(ValoTheme.TEXTAREA_TINY);
        comboBox.setWidth("100%");

        // The provider keeps this list as its backing collection, which setItems clears and
        // refills in place.
        dataProvider = new ListDataProvider(new ArrayList<Object>());
        comboBox.setDataProvider(dataProvider);

        nullValueValidator = new NullValueValidator(false, false);
        binder = new Binder<>(ComboBoxMultiselect.class);
        binder.forField(comboBox)
                .withValidator(nullValueValidator)
                .bind("value");
    }

    public ComboBoxMultiSelectAccessor(ParamName paramName, ParamSettings paramSettings) {
        this(paramName);
        comboBox.setCaption(paramSettings.getCaption());
        comboBox.setDescription(paramSettings.getDescription());
        comboBox.setPlaceholder(paramSettings.getPlaceholder());
    }

    @Override
    public VariableType getType() {
        return VariableType.MULTI_COMBOBOX;
    }

    @Override
    public Object getValue() {
        return comboBox.getValue();
    }

    @Override
    public void setValue(Object value) {
        if (value != null) {
            // select adds the value to the current selection rather than replacing it. Repeated
            // calls therefore build up a selection until a null value clears it.
            comboBox.select(value);
        }
        else {
            comboBox.deselectAll();
        }
    }

    @Override
    public boolean isValid() {
        binder.validate();
        return binder.isValid();
    }

    @Override
    public boolean isEmpty() {
        // Always reports not empty, even with nothing selected; only the validator in isValid
        // judges emptiness.
        return false;
    }

    @Override
    public ParamName getParamName() {
        return paramName;
    }

    @Override
    public ComboBoxMultiselect getComponent() {
        return comboBox;
    }

    public void setItems(Collection value) {
        dataProvider.getItems().clear();
        // There is no emptiness check here, unlike ComboBoxAccessor.setItems, so value must be
        // non-null. An empty collection simply clears the options.
        dataProvider.getItems().addAll(value);
        // The dropdown shows ten options per page whatever the item count.
        comboBox.setPageLength(10);
        dataProvider.refreshAll();
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        // Only the validator changes here. The component's own empty-selection setting is left as
        // it is, unlike in ComboBoxAccessor.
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
