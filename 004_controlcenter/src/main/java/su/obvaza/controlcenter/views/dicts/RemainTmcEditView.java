/*
 * Edits a single stock remainder (Remaintmc), whose key is a SimpleMap holding an "identifier" and
 * a "barcode" entry. The constructor configures the date mask and the combo box captions and
 * items, while the injected APIs are used later. bindingFields binds identifier and barcode into
 * that key map under one shared uniqueness validator. It also maps the shop combo box to and from
 * the bean's shop code. postConstruct wires the barcode picker, and beforeFormOpenActions locks
 * the barcode when an existing record is edited.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.customproviders.ObjectComboboxLazyDataProvider;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.RemaintmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Remaintmc;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.validators.PKValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RemainTmcEditView extends BaseObjectDictionaryEditView<Remaintmc, SimpleMap> {

    @UiField @Ignore private TextField identifier;
    @UiField @Ignore private PickerInformer<BarcodesView, Barcodes, String> barcode;
    @UiField private TextField cquant;
    @UiField @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME) private DateTimeField effectivedate;
    @UiField @Ignore private ComboBox<TreeObject> shopCode;
    @UiField private ComboBox<Integer> changetype;

    /**
     * These are field-injected, so they are set only after construction, and the constructor below
     * uses none of them; they are first used in bindingFields and postConstruct.
     */
    @Autowired private BarcodessApiImpl barcodesApiImpl;
    @Autowired private ShopsApiImpl shopsApi;
    @Autowired private ObjectProvider<BarcodesView> embeddedBarcodesFactory;

    /**
     * This is the key under which the barcode is stored in the key map, and also the name the
     * uniqueness validator uses for that key part.
     */
    private final static String BARCODE_FIELD = "barcode";

    public RemainTmcEditView(@Autowired RemaintmcsApiImpl remaintmcsApi) {
        super(Remaintmc.class, remaintmcsApi);
        effectivedate.setParseErrorMessage("Дата должна быть представлена в формате дд.мм.гггг");

        Formats.setDateTimeInputMask(effectivedate);
        // Shops are captioned by their code alone.
        shopCode.setItemCaptionGenerator((ItemCaptionGenerator<TreeObject> & Serializable) given0 ->
                given0.getCode());

        barcode.setMaxLengthCaptionField(255);
        // The items are the enum's int values 0, 1 and 2, and the caption generator maps each back
        // to its label, so 1 is shown as ADD's name.
        changetype.setItems(Arrays.stream(ChangeType.values()).map(ChangeType::getValue).collect(Collectors.toList()));
        changetype.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) given0 ->
                ChangeType.toString(given0));
        // Empty selection is disabled so that a change type is always chosen, and the indicator
        // marks the field as mandatory.
        changetype.setEmptySelectionAllowed(false);
        changetype.setRequiredIndicatorVisible(true);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "остатка";
    }

    @Override
    protected void bindingFields(Binder<Remaintmc> binder, Map<String, BinderInfo<Remaintmc>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // A single validator instance is attached to both key fields, so the identifier and
        // barcode pair is checked whichever one changes. It reads live values through suppliers,
        // with an empty barcode passed as an empty string. The last lambda tells it whether the
        // form is editing an existing record.
        PKValidator pkValidator = new PKValidator(ImmutableMap.of("identifier",
                (Supplier<Object>) this::getIdentifierValue,
                BARCODE_FIELD, (Supplier<Object>) () ->
                ObjectUtils.isEmpty(barcode.getValue()) ? "" : barcode.getValue()),
                api,
                "Требуется уникальное значение идентификатора и штрих-кода",
                () -> getAction() == ActionView.EDIT);

        binder.forField(identifier).withValidator(pkValidator)
                .asRequired("Должно быть задано")
                .bind((ValueProvider<Remaintmc, String> & Serializable) item -> {
                    if (!ObjectUtils.isEmpty(item)
                            && !ObjectUtils.isEmpty(item.getPk())
                            && !ObjectUtils.isEmpty(item.getPk().getValue().get("identifier"))) {
                        binder.validate();
                        return (String) item.getPk().getValue().get("identifier");
                    }

                    return null;
                }, (Setter<Remaintmc, String> & Serializable) (bean, value) -> {
                    if (ObjectUtils.isEmpty(bean.getPk())) {
                        bean.setPk(new SimpleMap().value(new HashMap<>()));
                    }

                    bean.getPk().getValue().put("identifier", value);
                });
        // This limits the identifier to 255 characters, the same limit set on the barcode picker's
        // caption field.
        identifier.setMaxLength(255);

        binder.forField(barcode).withValidator(pkValidator)
                .asRequired("Должно быть задано")
                .bind((ValueProvider<Remaintmc, String> & Serializable) item -> {
                    if (!ObjectUtils.isEmpty(item)
                            && !ObjectUtils.isEmpty(item.getPk())
                            && !ObjectUtils.isEmpty(item.getPk().getValue().get(BARCODE_FIELD))) {
                        binder.validate();
                        // The lookup is scoped to the shop and cluster of the currently routed
                        // data source. A find by id decides whether the barcode exists, and a
                        // second get call fetches the record whose id is displayed.
                        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                        FilteredRequest filter = new FilterBuilder()
                                .add("id", item.getPk().getValue().get(BARCODE_FIELD))
                                .build();
                        // Unknown barcodes are shown as the raw stored value
                        return CollectionUtils.isEmpty(barcodesApiImpl.find(filter, dataSource.getShopId(), dataSource.getClusterId())) ?
                                item.getPk().getValue().get(BARCODE_FIELD).toString() :
                                barcodesApiImpl.get((String) item.getPk().getValue().get(BARCODE_FIELD),
                                        dataSource.getShopId(), dataSource.getClusterId()).getId();
                    }

                    return null;
                }, (Setter<Remaintmc, String> & Serializable) (bean, value) -> {
                    if (ObjectUtils.isEmpty(bean.getPk())) {
                        bean.setPk(new SimpleMap().value(new HashMap<>()));
                    }

                    bean.getPk().getValue().put(BARCODE_FIELD, value);
                });

        binder.forField(shopCode)
                .bind((ValueProvider<Remaintmc, TreeObject> & Serializable) item -> {
                            // A missing item or an empty shop code leaves the combo box empty
                            // without querying the API.
                            if (ObjectUtils.isEmpty(item) || StringUtils.isEmpty(item.getShopCode())) {
                                return null;
                            }
                            List<Shop> shops = shopsApi
                                    .find(new FilterBuilder()
                                            .add("code", item.getShopCode())
                                            .build());
                            // Shops are filtered by code, and the first match is used; no match
                            // gives null.
                            if (CollectionUtils.isEmpty(shops)) {
                                return null;
                            }
                            return shops.get(0);
                        },
                        (Setter<Remaintmc, TreeObject> & Serializable) (bean, value) -> {
                            // The bean is written only when the selected shop has a non-empty
                            // code, so clearing the combo box keeps the bean's previous shop code.
                            if (!ObjectUtils.isEmpty(value) && !StringUtils.isEmpty(value.getCode())) {
                                bean.setShopCode(value.getCode());
                            }
                        });
        // Shop options are loaded lazily from shopsApi, with "code" as the field the provider
        // works with.
        shopCode.setDataProvider(new ObjectComboboxLazyDataProvider<>(
                "code",
                null,
                shopsApi
        ));
    }

    /**
     * Passed as a method reference so the validator reads the identifier field's current value at
     * validation time.
     */
    private String getIdentifierValue() {
        return identifier.getValue();
    }

    @Override
    protected void postConstruct() {
        super.postConstruct();
        // The picker receives the slide-panel service, the barcode API and a factory for embedded
        // BarcodesView instances, and it filters and captions barcodes by their "id".
        barcode.setSlidePanelService(slidePanelService);
        barcode.setApi(barcodesApiImpl);
        barcode.setParentEditView(this);
        barcode.setEmbeddedViewFactory(embeddedBarcodesFactory);
        barcode.setTitle("штрих-код");
        barcode.setFilterId("id");
        barcode.defaultCaptionGenerator("id");

        ComponentUtils.autoRightPad(cquant, 3);
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // The barcode is part of the record key, so it becomes read-only when editing and stays
        // editable for every other action.
        barcode.setReadOnly(ActionView.EDIT == getAction());
    }

    @Override
    public void detach() {
        super.detach();
        changetype.clear();
    }

    /**
     * Each constant pairs the int stored in Remaintmc's change type with its display label.
     */
    public enum ChangeType {
        SET(0, "Установка значения"),
        ADD(1, "Добавление товара на остатки"),
        SUB(2, "Удаление товара с остатков");

        private int value;
        private String name;

        /**
         * This does a linear search over the constants, so 2 yields SUB's label, while an
         * unmatched value such as 5 yields the fallback label instead of throwing.
         */
        public static String toString(int value) {
            return Arrays.stream(ChangeType.values())
                    .filter(e -> e.getValue() == value)
                    .map(ChangeType::getName)
                    .findFirst()
                    .orElse("Неизвестно");
        }

        private ChangeType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
