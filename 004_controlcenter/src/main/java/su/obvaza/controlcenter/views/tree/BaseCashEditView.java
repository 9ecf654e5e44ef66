/*
 * Base edit form for cash registers. It adds a shop selector for the parent, limits the
 * environment list to cash-node environments and gives new records the POS type by default.
 * initRefModel loads one shop list and hands it to both the combo box and the converter that
 * bindingFields attaches to the parentId binding, so the selector and the converter work from the
 * same shops.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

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
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashType;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.views.ActionView;

/**
 * Базовый класс редактирования касс
 */
public abstract class BaseCashEditView<T extends Cash, I> extends BaseConfigurableEditView<T, I> {

    private static final long serialVersionUID = 1L;

    /**
     * The constructor uses this field right after super(...), so it must already be filled by
     * then. shopConverter has an initializer, so it is assigned only after super(...) returns.
     */
    @UiField
    private ComboBox<Shop> parentId;

    @UiField
    @PropertyId("ip")
    protected TextField hostField;

    @UiField
    protected TextField passwordSSH;

    @Autowired
    private ShopsApiImpl shopsApi;

    private ShopToIdConverter shopConverter = new ShopToIdConverter();

    public BaseCashEditView(Class<T> modelClass, CRUDApi<T, I> api) {
        super(modelClass, api);

        // The intersection cast makes the lambda serializable, so the combo box can be serialized
        // with it. Each caption shows the shop name followed by its code in parentheses.
        parentId.setItemCaptionGenerator((ItemCaptionGenerator<Shop>) (Serializable & ItemCaptionGenerator<Shop>)
                item -> String.format("%s (%s)", item.getName(), item.getCode()));
        parentId.setEmptySelectionAllowed(false);
        parentId.addValueChangeListener(new ChangeParentListener<>(this));
    }

    @Override
    protected List<Environment> getEnvironments() {
        // Returns only environments whose nodeType is the cash node type, ordered by their order
        // field. The inherited initRefModel then drops the first entry of this list.
        return getEnvironmentsApi().find(new FilterBuilder()
                .add("nodeType", PuppetNodeType.CASH.getValue())
                .sort("order")
                .build());
    }

    @Override
    protected void initRefModel() {
        super.initRefModel();
        // The shops are reloaded on every initRefModel call. The same list goes to the converter
        // and the combo box so the two stay in step.
        List<Shop> shops = shopsApi.find(new FilterBuilder()
                .add("id", "All$", true, true)
                .sort("name")
                .build());
        shopConverter.setShops(shops);
        parentId.setItems(shops);
    }

    @Override
    protected T afterFetchModel(T obj, String parentId) {
        // A null or empty parentId leaves the parent already on the model unchanged.
        if (StringUtils.isNotEmpty(parentId)) {
            obj.setParentId(parentId);
        }
        // Only records being added that have no type yet get POS. Existing records keep their
        // type.
        if (getAction() == ActionView.ADD && obj.getType() == null) {
            obj.setType(CashType.POS);
        }
        return super.afterFetchModel(obj, parentId);
    }

    @Override
    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // This runs after super.bindingFields, which creates the parentId entry. Map.get returns
        // null for a missing key, so the entry must exist here.
        bindedFields.get("parentId").getBinderBuilder().withConverter(shopConverter);
    }

}
