/*
 * Spring request-scoped edit form for a cash register, built on the shared cash edit form with a
 * VNC password field, a cash type selector and a multiselect of sale exchange types. Those types
 * are loaded by name from the exchange-type API, filtered to the CASH target. When an existing
 * cash is copied, the copy loses its terminal id and starts with an empty host. The ip binding
 * gets an extra validator that reads the host field directly. The host must be filled, and it must
 * be unique once it differs from the original ip.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashType;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.views.ActionView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CashEditView extends BaseCashEditView<Cash, String> {

    @UiField
    protected TextField passwordVNC;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    protected ComboBoxMultiselect<ExchangeType> saleExchangeTypes;

    @UiField
    @PropertyConverter(ConverterType.CASH_TYPE)
    protected ComboBox<CashType> type;

    @Autowired
    private ExchangeTypesApiImpl exchangeTypesApi;

    /**
     * The items are plain `ExchangeType` objects, so the multiselect shows each one by its name.
     */
    public CashEditView(@Autowired CashesApiImpl api) {
        super(Cash.class, api);
        saleExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) (item) -> ((ExchangeType) item).getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "кассы";
    }

    @Override
    protected String getDefaultNamePrefix() {
        return "Касса";
    }

    @Override
    protected void beforeSave(Cash model) {
        // A copied cash must not reuse the source terminal's id, so the id is cleared before the
        // base save logic runs.
        if (getAction() == ActionView.COPY) {
            model.setTerminalId(null);
        }

        super.beforeSave(model);
    }

    @Override
    protected void initRefModel() {
        super.initRefModel();

        // Offers only exchange types whose targetType is CASH, sorted by name, as choices for the
        // sale exchange types.
        saleExchangeTypes.setItems(
                exchangeTypesApi.find(new FilterBuilder()
                        .add("targetType", TargetType.CASH.name())
                        .sort("name")
                        .build())
        );
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();

        // The host is marked as required here, and the validator below enforces it.
        hostField.setRequiredIndicatorVisible(true);

        // A copy starts with an empty host, because the validator would reject the source's host
        // as a duplicate.
        if (getAction() == ActionView.COPY) {
            hostField.clear();
        }
    }

    @Override
    protected void bindingFields(Binder<Cash> binder, Map<String, BinderInfo<Cash>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Assumes the base class registered a binding under the key "ip". The validator ignores
        // the bound value and checks `hostField` instead.
        bindedFields.get("ip").getBinderBuilder()
                .withValidator((Validator<Object> & Serializable) (value, valueContext) -> {

                    if (StringUtils.isEmpty(hostField.getValue())) {
                        return ValidationResult.error("Значение хоста должно быть указано!");
                    }

                    if (!Objects.equals(getOriginal().getIp(), hostField.getValue()) &&
                            Boolean.FALSE.equals(isUnique(getModel(), "ip", hostField.getValue()).getValue())) {
                        return ValidationResult.error("Поле должно иметь уникальное значение!");
                    }

                    return ValidationResult.ok();
                });
    }

}
