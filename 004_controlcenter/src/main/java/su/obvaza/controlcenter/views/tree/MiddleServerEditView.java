/*
 * Edit form for middle servers, bound to the model through annotated UI fields and saved through
 * the middle servers API. Each time the reference model is initialised, a boolean setting decides
 * whether the exchange-type section is hidden or shown. When it is shown, the section is filled
 * with shop exchange types sorted by name. The offered environments are limited to the MCS node
 * type, and new items get a fixed default name prefix.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.annotations.PropertyId;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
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
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.TargetType;

@Component
@org.springframework.context.annotation.Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class MiddleServerEditView extends BaseConfigurableEditView<MiddleServer, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Binds this text field to the model's ip property rather than to a property named after the
     * field.
     */
    @UiField
    @PropertyId("ip")
    protected TextField hostField;

    /**
     * Bound through the SET_TO_LIST converter, which bridges the set and list forms of the
     * selection.
     */
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    protected ComboBoxMultiselect<ExchangeType> dictExchangeTypes;

    @UiField
    protected FormLayout exchangeInfo;

    /**
     * Field-injected beans are not yet set during the constructor, so they are used only from
     * initRefModel.
     */
    @Autowired
    private ExchangeTypesApiImpl exchangeTypesApi;

    @Autowired
    private PropertiesApiImpl propertiesApiImpl;

    public MiddleServerEditView(@Autowired MiddleServersApiImpl api) {
        super(MiddleServer.class, (CRUDApi) api);
        dictExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) exchangeType -> ((ExchangeType) exchangeType).getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "сервера";
    }

    @Override
    protected void initRefModel() {
        super.initRefModel();
        // BooleanUtils.isTrue treats a null property as false, so a missing setting shows the
        // section and loads its items.
        if(BooleanUtils.isTrue(propertiesApiImpl.getBooleanProperty("DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER"))) {
            exchangeInfo.setVisible(false);
        } else {
            exchangeInfo.setVisible(true);
            // Items are fetched again on each call.
            dictExchangeTypes.setItems(exchangeTypesApi.find(new FilterBuilder().add("targetType", TargetType.SHOP.name()).sort("name").build()));
        }
    }

    @Override
    protected String getDefaultNamePrefix() {
        return "МКС";
    }

    @Override
    protected List<Environment> getEnvironments() {
        // Environments are filtered by the MCS node type value and sorted by their order field.
        return getEnvironmentsApi().find(new FilterBuilder().add("nodeType", PuppetNodeType.MCS.getValue()).sort("order").build());
    }
}
