/*
 * Spring request-scoped edit form for a dictionary category, with id, code and name fields and a
 * multiselect of dictionary exchange types. Each time a model is fetched, the exchange-type
 * choices are reloaded from the API, and the code field is enabled only if the current permissions
 * allow it.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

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
import su.obvaza.controlcenter.services.v2.api.CategoriesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CategoryEditView extends BaseObjectTreeEditView<Category, String> {

    private static final long serialVersionUID = 1L;

    @UiField
    protected TextField id;
    @UiField
    protected TextField code;
    @UiField
    protected TextField name;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    protected ComboBoxMultiselect<ExchangeType> dictExchangeTypes;

    @Autowired
    private ExchangeTypesApiImpl exchangeTypesApi;

    public CategoryEditView(@Autowired CategoriesApiImpl api) {
        super(Category.class, api);
        dictExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) (item) -> ((ExchangeType) item).getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "категории справочников";
    }

    @Override
    protected Category afterFetchModel(Category obj, String parentId) {
        // The choices are reloaded on every fetch, limited to exchange types whose targetType is
        // SHOP and sorted by name.
        dictExchangeTypes.setItems(
                exchangeTypesApi.find(new FilterBuilder()
                        .add("targetType", TargetType.SHOP.name())
                        .sort("name")
                        .build())
        );
        // The code field is editable only when the permission check for that field allows it.
        // Otherwise it is shown but disabled.
        code.setEnabled(getPermission(code).isAllowed());

        return obj;
    }
}
