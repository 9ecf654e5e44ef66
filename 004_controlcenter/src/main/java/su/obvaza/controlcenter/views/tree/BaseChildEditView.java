/*
 * Base edit form for child endpoints that sit under a shop. A combo box lists shops as name and
 * code, and the selected shop is bound to the model's parentId through a converter that shares the
 * combo box's shop list. The shop list is loaded in a protected method that subclasses can call
 * again, and the converter is protected so subclasses can reach it.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ShopToIdConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.Shop;

/**
 * Базовый класс для редактирования дочерних объектов
 */
public abstract class BaseChildEditView<T extends Endpoint, I> extends BaseEndpointEditView<T, I> {

    @UiField
    protected ComboBox<Shop> parentId;

    @Autowired
    private ShopsApiImpl shopsApi;
    /**
     * Assigned only after super(...) returns, so it cannot be used while the super constructor
     * runs.
     */
    protected ShopToIdConverter shopConverter = new ShopToIdConverter();

    public BaseChildEditView(Class<T> modelClass, CRUDApi<T, I> api) {
        super(modelClass, api);

        parentId.setItemCaptionGenerator((ItemCaptionGenerator<Shop>) (Serializable & ItemCaptionGenerator<Shop>)
                item -> String.format("%s (%s)", item.getName(), item.getCode()));
        parentId.setEmptySelectionAllowed(false);
        parentId.addValueChangeListener(new ChangeParentListener<>(this));
    }

    @Override
    protected void initRefModel() {
        super.initRefModel();
        updateShopsList();
    }

    /**
     * Fetches shops filtered on id and sorted by name, then gives the same list to the converter
     * and the combo box so they stay in step. Calling it again refreshes both.
     */
    protected void updateShopsList() {
        List<Shop> shops = shopsApi.find(new FilterBuilder()
                .add("id", "All$", true, true)
                .sort("name")
                .build());
        shopConverter.setShops(shops);
        parentId.setItems(shops);
    }

    @Override
    protected T afterFetchModel(T obj, String parentId) {
        // A null or empty parentId keeps the parent the fetched model already has.
        if (StringUtils.isNotEmpty(parentId)) {
            obj.setParentId(parentId);
        }
        return super.afterFetchModel(obj, parentId);
    }

    @Override
    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // The parentId binding must already exist after super.bindingFields, since Map.get returns
        // null for a missing key.
        bindedFields.get("parentId").getBinderBuilder().withConverter(shopConverter);
    }

}
