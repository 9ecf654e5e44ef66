/*
 * Group edit view for categories with one editable property, the dictionary exchange types,
 * enabled by its "IsSet" checkbox. The base class finds that checkbox among this class's declared
 * fields. Each opening loads the exchange types whose target type is SHOP, sorted by name, and
 * binds a new empty Category. Saving then sends only the ticked properties through the categories
 * API for every selected unit.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.CategoriesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.TargetType;

/***
 * Implementation category modifying view
 *
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class GroupCategoryEditView extends GroupBaseEditView<Category, String> {

    private static final long serialVersionUID = 1L;

    /** Exchange types listed in a drop-down list */
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<ExchangeType> dictExchangeTypes;
    /** Exchange type updating operation sign */
    @UiField
    private CheckBox dictExchangeTypesIsSet;
    @Autowired
    private ExchangeTypesApiImpl exchangeTypesApi;


    /**
     * Passing the categories API as a raw CRUDApi is an unchecked conversion, which this
     * annotation silences.
     */
    @SuppressWarnings("unchecked")
    public GroupCategoryEditView(@Autowired CategoriesApiImpl api) throws IllegalArgumentException, IllegalAccessException {
        super(Category.class, (CRUDApi) api);
        dictExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ExchangeType) item).getName());
    }


    /**
     * Fetch shop exchange types for dropdown menu
     */
    @Override
    protected Category fetchModel() {
        // Fetched again on every showView, so exchange types added since the last opening appear.
        dictExchangeTypes.setItems(
                exchangeTypesApi.find(new FilterBuilder().add("targetType", TargetType.SHOP.name()).sort("name").build())
                );
        // This view extends GroupBaseEditView directly, so unlike the endpoint views it calls no
        // parent fetchModel.
        return new Category();
    }

}
