/*
 * Request-scoped form that links an item to a supplier, with a key made of the item code from the
 * picker and a supplier code set by the caller. The item picker is configured in postConstruct,
 * and the agent payment-object combo is filled in the constructor. save writes both key parts into
 * the model's key map before passing it to the base save. Validators reject an item already linked
 * to this supplier and item codes longer than 100 characters.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.server.SerializablePredicate;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.TmcSuppliersApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcSupplier;
import su.obvaza.controlcenter.views.ActionView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcSupplierEditView extends BaseObjectDictionaryEditView<TmcSupplier, SimpleMap> {

    @UiField
    @PropertyId("pk.tmcCode")
    private PickerInformer<TmcView, Tmc, String> tmcCode;

    @UiField
    private ComboBox<TmcSupplier.AgentPaymentobjectEnum> agentPaymentobject;

    /**
     * Set by the caller through setSupplierCode; it forms half the key both in save and in the key
     * validator.
     */
    private String supplierCode;

    @Autowired
    private TmcsApiImpl tmcsApiImpl;

    @Autowired
    private ObjectProvider<TmcView> embeddedTmcViewFactory;

    private static final String PK_VALIDATION_MESSAGE = "Данный товар уже прикреплен к текущему поставщику!";

    /**
     * Built once for the class: every enum value except ATTORNEY, in declaration order.
     */
    private final static List<TmcSupplier.AgentPaymentobjectEnum> agentPaymentobjects =
            Arrays.stream(TmcSupplier.AgentPaymentobjectEnum.values())
            .filter(e -> e != TmcSupplier.AgentPaymentobjectEnum.ATTORNEY).collect(Collectors.toList());

    public TmcSupplierEditView(@Autowired TmcSuppliersApiImpl tmcSuppliersApiImpl) {
        super(TmcSupplier.class, (DictionaryCRUDApi) tmcSuppliersApiImpl);
        this.agentPaymentobject.setItems(agentPaymentobjects);
        this.agentPaymentobject.setItemCaptionGenerator(Dict.SUPPLIER_AGENT_PAYMENTOBJECT::get);
        // With empty selection allowed, the payment object may be left unset.
        this.agentPaymentobject.setEmptySelectionAllowed(true);
    }

    /**
     * The picker's settings are applied before the base postConstruct is delegated to.
     */
    @Override
    protected void postConstruct() {
        this.tmcCode.setSlidePanelService(this.slidePanelService);
        this.tmcCode.setApi((DictionaryCRUDApi) this.tmcsApiImpl);
        this.tmcCode.setParentEditView(this);
        this.tmcCode.setEmbeddedViewFactory(this.embeddedTmcViewFactory);
        this.tmcCode.setTitle("товар поставщика");
        // The picker searches by the item code and returns the code, which becomes the key value.
        this.tmcCode.setFilterId("code");
        this.tmcCode.setNameReturnField("code");
        this.tmcCode.defaultCaptionGenerator("name");
        super.postConstruct();
    }

    @Override
    protected String getTitleTextSuffix() {
        return "товара поставщика";
    }

    @Override
    protected void save(TmcSupplier model) {
        // New models have no key yet, so an empty map is created before it is filled.
        if (model.getPk() == null) {
            model.setPk(new SimpleMap().value(new HashMap<>()));
        }
        // put replaces any key values already in the map with the current form values.
        model.getPk().getValue().put("tmcCode", this.tmcCode.getValue());
        model.getPk().getValue().put("supplierCode", this.supplierCode);
        super.save(model);
    }

    @Override
    protected void bindingFields(Binder<TmcSupplier> binder, Map<String, BinderInfo<TmcSupplier>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        Validator<Object> pkValidator = new Validator<Object>() {
            @Override
            public ValidationResult apply(Object value, ValueContext context) {
                // Built from the form's current values; in EDIT it is compared with the original
                // key.
                SimpleMap pk = new SimpleMap().putValueItem("supplierCode", TmcSupplierEditView.this.supplierCode)
                        .putValueItem("tmcCode", TmcSupplierEditView.this.tmcCode.getValue());
                /* При сохранении в редактировании, проверка происходит на изменение связки ключей, если вводимые
                введенные значения co значениями в оригинальном объекте получаются не равны, то происходит проверка
                на существование в БД такой связки*/
                if (TmcSupplierEditView.this.getAction() == ActionView.EDIT &&
                        TmcSupplierEditView.this.getOriginal().getPk().equals(pk)) {
                    return ValidationResult.ok();
                }
                FilteredRequest filter = new FilterBuilder().add("pk", pk).build();
                DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                // Asks the API for the number of stored rows with this key; a null count is
                // treated as none.
                Long countDB = api.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue();

                if (countDB == null || countDB < 1) {
                    return ValidationResult.ok();
                } else {
                    return ValidationResult.error(PK_VALIDATION_MESSAGE);
                }
            }
        };

        // The duplicate check runs before the length check.
        bindedFields.get("pk.tmcCode").getBinderBuilder().withValidator(pkValidator);
        // A 101-character code fails here, while exactly 100 passes.
        bindedFields.get("pk.tmcCode").getBinderBuilder().withValidator((SerializablePredicate & Serializable) e -> !isLongData(e.toString(), 100),
                "Максимальная длина поля 100 символов");
    }

    /**
     * Strictly greater than maxSize, so a length equal to the limit is allowed.
     */
    private static boolean isLongData(String data, Integer maxSize) {
        return data.length() > maxSize;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }
}
