/*
 * Group edit view for cashes that adds sale exchange types, a VNC password and a cash type. Each
 * has an "IsSet" checkbox, which the base class pairs with its control by name to enable it and
 * mark its property as changed. Spring makes a new instance for each request. Each opening reloads
 * the exchange type list and binds an empty Cash, so only the properties whose checkboxes are
 * ticked are sent to the multi-update.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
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
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashType;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.TargetType;

/***
 * Implementation cash modifying view
 *
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class GroupCashEditView extends BaseGroupCashEditView<Cash, String> {

    /** Sale exchange types listed in a drop-down list */
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<ExchangeType> saleExchangeTypes;
    /** Exchange type updating operation sign */
    @UiField
    private CheckBox saleExchangeTypesIsSet;
    @Autowired
    private ExchangeTypesApiImpl exchangeTypesApi;

    @UiField
    private CheckBox passwordVNCIsSet;
    @UiField
    private TextField passwordVNC;

    @UiField
    private CheckBox typeIsSet;

    @UiField
    @PropertyConverter(ConverterType.CASH_TYPE)
    private ComboBox<CashType> type;

    public GroupCashEditView(@Autowired CashesApiImpl api) {
        // The raw cast adapts the cash API to the CRUDApi type that the base expects.
        super(Cash.class, (CRUDApi) api);
        saleExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ExchangeType) item).getName());
    }

    @Override
    protected Cash fetchModel() {
        // The parent's loading runs first. The dropdown then gets only the exchange types whose
        // target type is CASH, sorted by name.
        super.fetchModel();
        saleExchangeTypes.setItems(
                exchangeTypesApi.find(new FilterBuilder().add("targetType", TargetType.CASH.name()).sort("name").build())
                );
        // A fresh empty bean on each opening, so values entered during an earlier opening are not
        // carried over.
        return new Cash();
    }

}
