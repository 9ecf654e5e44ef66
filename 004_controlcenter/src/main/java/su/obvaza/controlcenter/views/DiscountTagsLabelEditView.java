/*
 * Defines the edit form for one discount label (a `ShopLabel`), with its name, its id and a
 * read-only display of its parent label type. Before a new label is opened, the caller hands over
 * the parent type through `getShopGroupLabel`. `getNewObject` then attaches that parent to every
 * new label it creates. The name field gets an extra `StringValidator` on top of the base
 * bindings.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.ShopLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ShopGroupLabel;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.controlcenter.validators.StringValidator;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class DiscountTagsLabelEditView extends BaseObjectTreeEditView<ShopLabel, String>{

    /**
     * Parent type for labels created by this form. It stays null until `getShopGroupLabel` is
     * called, and then keeps the last value passed in.
     */
    private ShopGroupLabel shopGroupLabelThisLabel;

    /**
     * The parent type is shown through a `Label` with a property converter, so it is displayed but
     * not edited here.
     */
    @UiField
    @PropertyConverter(ConverterType.SHOP_GROUP_LABEL)
    private Label shopGroupLabel;

    @UiField
    private TextField id;

    @UiField
    private TextField name;

    public DiscountTagsLabelEditView(@Autowired ShopLabelsApiImpl api) {
        super(ShopLabel.class, api);
    }

    @Override
    protected ShopLabel getNewObject() {
        ShopLabel shopLabel = new ShopLabel();
        shopLabel.setShopGroupLabel(shopGroupLabelThisLabel);
        return shopLabel;
    }

    @Override
    protected String getTitleTextSuffix() {
        return "метки дисконта";
    }

    /**
     * Despite its name, this stores the parent type for later `getNewObject` calls and returns
     * nothing.
     */
    public void getShopGroupLabel(ShopGroupLabel shopGroupLabel) {
        shopGroupLabelThisLabel = shopGroupLabel;
    }

    @Override
    protected void bindingFields(Binder<ShopLabel> binder, Map<String, BinderInfo<ShopLabel>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // The validator is chained onto the `name` builder that the base class prepared. It
        // therefore applies in addition to whatever the base binding already checks.
        bindedFields.get("name").getBinderBuilder().withValidator(new StringValidator());
    }
}
