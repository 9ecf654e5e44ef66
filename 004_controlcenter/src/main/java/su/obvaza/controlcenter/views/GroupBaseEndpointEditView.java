/*
 * Adds the controls that every endpoint kind shares to the group edit view: an exchange state
 * dropdown and a category dropdown, each with an "IsSet" checkbox. The base class finds each
 * checkbox by reflection, uses it to enable its control and records which model properties the
 * multi-update must send. Choosing a state writes two boolean flags on the bound model, so the
 * changed-field name for the state control is replaced by those two properties. Subclasses supply
 * the model in fetchModel and call this class's fetchModel, so the category list is reloaded each
 * time the view opens.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.ImmutableList;
import com.vaadin.data.HasValue;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.CategoriesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.views.tree.ExchangeState;

/**
 * Base View with generic fields part for modifying
 *
 */
public abstract class GroupBaseEndpointEditView<T extends Endpoint, I> extends GroupBaseEditView<T, I> {

    private static final long serialVersionUID = 1L;

    /** Name constant */
    protected static final String NAME_CONST = "name";

    /** State listed in a drop-down list */
    @UiField
    private ComboBox<ExchangeState> exchangeState;
    /** Category listed in a drop-down list */
    @UiField
    @PropertyConverter(ConverterType.CATEGORY_TO_LIST)
    private ComboBox<Category> categories;
    /** Category updating operation sign */
    @UiField
    private CheckBox categoriesIsSet;
    /** Exchange state updating operation sign */
    @UiField
    private CheckBox exchangeStateIsSet;

    @Autowired
    private CategoriesApiImpl categoriesApi;


    public GroupBaseEndpointEditView(Class<T> modelClass, CRUDApi<T, I> api) {
        super(modelClass, api);
        exchangeState.setItems(ExchangeState.values());
        // The user gets no empty choice, but unselectIsSetControllers still clears the value in
        // code.
        exchangeState.setEmptySelectionAllowed(false);
        // States missing from Dict.EXCHANGE_STATE get a fixed fallback caption.
        exchangeState.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> Dict.EXCHANGE_STATE.getOrDefault(item, "Не известно"));
        // Maps the chosen state onto two model flags. ON gives exchangeOn true and seasonOn false,
        // OFF gives the reverse, and any other state sets both to false. The check skips a clear,
        // and also the time before a bean is bound, when getModel returns null.
        exchangeState.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {
            if(!e.getSource().isEmpty() && getModel() != null) {
                getModel().setExchangeOn(e.getValue() == ExchangeState.ON);
                getModel().setSeasonOn(e.getValue() == ExchangeState.OFF);
            }
        });
        categories.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ServerObject) item).getName());
    }

    /**
     * Fetch all category values for dropdown menu
     */
    @Override
    protected T fetchModel() {
        // Reloaded on every showView, so categories added since the last opening appear. It
        // returns null, so subclasses must supply the bean to bind.
        categories.setItems(categoriesApi.findAll());
        return null;
    }

    /**
     * Clear UI actions for enable/disable check boxes
     */
    @Override
    protected void unselectIsSetControllers() {
        super.unselectIsSetControllers();
        // Runs after the checkboxes are unticked, so the next opening starts with no state chosen.
        exchangeState.clear();
    }

    @Override
    protected List<String> getChangedModelFields(Field f) {
        List<String> changedFields = super.getChangedModelFields(f);
        // The state control has no @PropertyId, so the base returns its field name. That name is
        // replaced by the two flags the listener above writes, so ticking exchangeStateIsSet makes
        // multiUpdate send seasonOn and exchangeOn.
        if (changedFields.contains("exchangeState")) {
            return ImmutableList.of("seasonOn", "exchangeOn");
        }
        return changedFields;
    }

    @Override
    protected List<Field> getUIFields() {
        List<Field> fields = new ArrayList<>(super.getUIFields());
        // getDeclaredFields on the concrete class leaves out inherited fields, so this class's own
        // controls are appended. Without them the base would never wire exchangeStateIsSet or
        // categoriesIsSet.
        fields.addAll(Arrays.asList(GroupBaseEndpointEditView.class.getDeclaredFields()));
        return fields;
    }

    /**
     * Get filter by codes selecting items
     * @return Filter by codes selecting items
     */
    protected FilteredRequest getByCodeFilter() {
        // Matches the items being edited by the codes stored through setCodes.
        return new FilterBuilder().add("code", getCodes()).build();
    }

}
