/*
 * Edit form shared by endpoint types, with fields for id, code, name, exchange state, categories
 * and tags. Typing a code fills the name with the subclass prefix and the code while the name is
 * empty or still holds the default. The exchange-state combo encodes the model's two flags,
 * exchangeOn and seasonOn: beforeFormOpenActions maps the flags to a state and the combo's
 * listener writes the state back. After an add or copy is saved, the unload view may open,
 * controlled by a property; initRefModel reloads the tag and category choices.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.data.BindingValidationStatus;
import com.vaadin.data.HasValue;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.CategoriesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;

public abstract class BaseEndpointEditView<T extends Endpoint, I> extends BaseObjectTreeEditView<T, I> {

    @UiField
    protected TextField id;

    @UiField
    protected TextField code;

    @UiField
    protected TextField name;

    @UiField
    private ComboBox<ExchangeState> exchangeState;

    @UiField
    @PropertyConverter(ConverterType.CATEGORY_TO_LIST)
    protected ComboBox<Category> categories;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    protected ComboBoxMultiselect<Tag> tags;

    @Autowired
    private UnloadElementsSlideView unloadElementsSlideView;

    @Autowired
    private PropertiesApiImpl properties;

    @Autowired
    private CategoriesApiImpl categoriesApi;

    @Autowired
    private TagsApiImpl tagsApi;


    public BaseEndpointEditView(Class<T> clazz, CRUDApi<T, I> api) {
        super(clazz, api);

        // Only user edits with a non-empty code change the name; programmatic values such as
        // filling the form leave it alone.
        code.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {
            if (e.isUserOriginated() && StringUtils.isNotEmpty((CharSequence) e.getValue())) {
                String oldName = name.getValue();

                // A name the user typed is kept. Example: prefix "Shop", code changed from "12" to
                // "13": a name of "Shop 12" becomes "Shop 13", while "Main" stays.
                if (StringUtils.isEmpty(oldName) || oldName.equals(getDefaultName((String) e.getOldValue()))) {
                    name.setValue(getDefaultName((String) e.getValue()));

                    // If the generated name fails the name binding's validation, the old name is
                    // restored; a "name" binding must exist or get() throws.
                    if (((Binder.Binding) getBinder().getBinding("name").get())
                            .validate().getStatus() == BindingValidationStatus.Status.ERROR) {
                        name.setValue(oldName);
                    }
                }
            }
        });

        exchangeState.setItems(ExchangeState.values());
        exchangeState.setEmptySelectionAllowed(false);
        // States missing from the dictionary are captioned "Не известно".
        exchangeState.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> Dict.EXCHANGE_STATE.getOrDefault(item, "Не известно"));
        // ON sets exchangeOn true and seasonOn false, OFF sets the reverse, PAUSE clears both;
        // nothing changes while the combo is empty or there is no model.
        exchangeState.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {
            if (!e.getSource().isEmpty() && getModel() != null) {
                getModel().setExchangeOn(e.getValue() == ExchangeState.ON);
                getModel().setSeasonOn(e.getValue() == ExchangeState.OFF);
            }
        });

        categories.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ServerObject) item).getName());
        tags.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ServerObject) item).getName());
    }

    @Override
    protected void beforeFormOpenActions() {
        // seasonOn takes precedence: OFF if it is true, else PAUSE when exchangeOn is null or
        // false, else ON. Setting the item fires the listener above, which rewrites both flags, so
        // a model with both true is left with exchangeOn false.
        if (BooleanUtils.isTrue(getModel().getSeasonOn())) {
            exchangeState.setSelectedItem(ExchangeState.OFF);
        }
        else if (BooleanUtils.isNotTrue(getModel().getExchangeOn())) {
            exchangeState.setSelectedItem(ExchangeState.PAUSE);
        }
        else {
            exchangeState.setSelectedItem(ExchangeState.ON);
        }

        super.beforeFormOpenActions();
    }

    @Override
    protected void afterSave(T model) {
        // The property is read on every save, but the unload view opens only for ADD or COPY.
        boolean showUnloadAfterCreate = properties.getBooleanProperty("GENERATE_FULL_UNLOAD_DICTIONARIES_AFTER_CREATE_CASH");
        if (showUnloadAfterCreate && (getAction() == ActionView.ADD || getAction() == ActionView.COPY)) {
            unloadElementsSlideView.showView(new ArrayList<>(Arrays.asList(new Endpoint[]{model})));
        }

        super.afterSave(model);
    }

    @Override
    protected boolean isSameObject(Object fromDb) {
        // Compares by id only; StringUtils.equals treats two null ids as equal.
        Endpoint dbEndpoint = (Endpoint) fromDb;
        return StringUtils.equals(getModel().getId(), dbEndpoint.getId());
    }

    private String getDefaultName(String code) {
        return getDefaultNamePrefix() + " " + code;
    }

    protected abstract String getDefaultNamePrefix();

    @Override
    protected void initRefModel() {
        super.initRefModel();
        tags.setItems(tagsApi.findAll());
        categories.setItems(categoriesApi.findAll());
    }
}
