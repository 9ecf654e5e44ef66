/*
 * Edits a ReportDocument of type PKO through a request-scoped Vaadin form. The constructor sets up
 * the components. Each time the form opens, `beforeFormOpenActions` loads reason types and shops
 * into the combo boxes, along with the map and converter that supply their captions.
 * `afterFetchModel` creates the nested `extendedInfo.pko` objects, so the binder's nested property
 * paths have a target. `bindingFields` adds null checks on top of the base binding, and `save`
 * stamps type, user and creation time before the base class persists.
 */
package su.obvaza.controlcenter.views.report.document;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.ui.DateField;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.ShopIdToNameConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.PkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.DocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfo;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoPKO;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Представление редактирования документа ПКО
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class PkoEditView extends BaseObjectTreeEditView<ReportDocument, String> {

    /**
     * сумма
     */
    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    private TextField sumCustom;
    /**
     * магазин
     */
    @UiField
    private ComboBox<String> shopId;
    /**
     * отправитель
     */
    @UiField
    @PropertyId("extendedInfo.pko.sender")
    private TextField sender;
    /**
     * основание операции
     */
    @UiField
    @PropertyId("extendedInfo.pko.documentReasonTypeId")
    private ComboBox<String> documentReasonTypeId;
    /**
     * Дата операции
     */
    @UiField
    @PropertyConverter(ConverterType.LONG_DATE_TO_LOCAL_DATE)
    private DateField dateDocument;

    /**
     * id основания операции - основание операции
     */
    private Map<String, PkoDocumentReasonType> mapPkoReason;
    /**
     * конвертор shopId к названию магазина
     */
    private ShopIdToNameConverter shopConverter = new ShopIdToNameConverter();
    /**
     * Информация для загрузки перечня магазинов
     */
    @Autowired
    private ShopsApiImpl shopImpl;
    /**
     * Информация для загрузки перечня оснований операций ПКО
     */
    @Autowired
    private PkoDocumentReasonTypesApiImpl pkoReasonImpl;

    /**
     * Конструктор вью
     *
     * @param reportDocumentsApi Информация для работы с CRUD-бекендом
     */
    public PkoEditView(@Autowired ReportDocumentsApiImpl reportDocumentsApi) {
        // The @UiField components used below are not assigned in this class, so they must already
        // be populated when the base constructor returns.
        super(ReportDocument.class, reportDocumentsApi);

        // The reason caption generator closes over this one map instance, so later reloads clear
        // and refill it instead of replacing it.
        mapPkoReason = new HashMap<>();
        //основание операции
        documentReasonTypeId.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable)
                item -> mapPkoReason.get(item).getName());
        // With no empty option, the user can only pick among the reason ids loaded in
        // `fillChangebleFields`.
        documentReasonTypeId.setEmptySelectionAllowed(false);
        // The required indicator is only visual; the actual rejection of empty values comes from
        // the validators added in `bindingFields`.
        documentReasonTypeId.setRequiredIndicatorVisible(true);
        //Дата операции
        dateDocument.setRequiredIndicatorVisible(true);
        //сумма
        sumCustom.setRequiredIndicatorVisible(true);
        //отправитель
        sender.setRequiredIndicatorVisible(true);
        //дата в формате ДМГ
        Formats.setDateInputMask(dateDocument);
        //магазин
        shopId.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable)
                item -> shopConverter.convertToPresentation(item, null));
        // Shop captions come from `shopConverter`, which gets its dictionary only in
        // `fillChangebleFields`.
        shopId.setEmptySelectionAllowed(false);
    }

    /**
     * установка информации для изменяемых полей
     */
    private void fillChangebleFields() {

        // `Collectors.toMap` below throws `IllegalStateException` if two reasons share an id.
        List<PkoDocumentReasonType> listRkoReason = pkoReasonImpl.findAll();
        //список id основание операции - основание операции
        mapPkoReason.clear();
        // Captions look up each item here, so an item id missing from this map would fail with a
        // `NullPointerException` in `getName`.
        mapPkoReason.putAll(listRkoReason.stream().collect(Collectors.toMap(DocumentReasonType::getId,
                reason -> reason)));
        //сортируем по имени
        Map<String, PkoDocumentReasonType> linkedMapPkoReason = mapPkoReason
                .entrySet()
                .stream()
                .sorted((o1, o2) -> o1.getValue().getName().compareTo(o2.getValue().getName()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue,
                        LinkedHashMap::new));
        // The `LinkedHashMap` keeps the name-sorted order, and its keys become the items. For
        // example, "r1" named "B" and "r2" named "A" give items [r2, r1]. The merge function never
        // fires because the keys come from a map and are unique.
        documentReasonTypeId.setItems(new ArrayList<>(linkedMapPkoReason.keySet()));


        //Все доступные, тип ссылки - короткий
        Map<String, Shop> shopCollection = shopImpl
                .find(new FilterBuilder().add("id", EXCLUDE_SHOP_WITH_ALL_ID).build(), ObjectConverterType.SHORT)
                .stream()
                .collect(Collectors.toMap(ServerObject::getId, shop -> shop));
        // Shops are filtered by the base-class `EXCLUDE_SHOP_WITH_ALL_ID` constant and loaded in
        // short form, and the items are shop ids in no defined order.
        shopId.setItems(shopCollection.keySet());
        // The same map feeds the converter so each shop id item renders as its name.
        shopConverter.setDict(shopCollection);
    }

    /**
     * Перегружаем процедуру сохранения - устанавливаем тип документа ПКО
     *
     * @param model Модель
     */
    @Override
    protected void save(ReportDocument model) {
        //устанавливаем будем документы только ПКО
        model.setType(ReportDocumentType.PKO);
        //пользователь
        User user = SessionUser.get();
        // Without a session user, the model's user name is left as it was.
        if (user != null) {
            model.setUserName(user.getLogin());
        }
        //дата и время формирования документа = дата и время сохранения
        model.setDateCreate(OffsetDateTime.now());

        // Runs last so the persisted document carries the type, user and timestamp set above.
        super.save(model);
    }

    /**
     * The text is appended by the base view when it builds the form title.
     */
    @Override
    protected String getTitleTextSuffix() {
        return "документа ПКО";
    }

    @Override
    protected void bindingFields(Binder<ReportDocument> binder, Map<String, BinderInfo<ReportDocument>> bindedFields) {
        // The base binding must run first because it fills `bindedFields`. Keys are the field name
        // or its @PropertyId path, and a key not found there makes `get` return null and fail.
        super.bindingFields(binder, bindedFields);
        //сумма
        bindedFields.get("sumCustom").getBinderBuilder().withValidator(new NullValueValidator());
        //отправитель
        bindedFields.get("extendedInfo.pko.sender").getBinderBuilder().withValidator(new NullValueValidator());
        //основание операции
        bindedFields.get("extendedInfo.pko.documentReasonTypeId")
                .getBinderBuilder().withValidator(new NullValueValidator());
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();

        // Every opening resets the operation date to today.
        dateDocument.setValue(LocalDate.now());

        // Reason types and shops are re-fetched on every opening, so the lists reflect current
        // backend data.
        fillChangebleFields();
    }

    @Override
    protected ReportDocument afterFetchModel(ReportDocument obj, String parentId) {
        // The base result is ignored; `obj` is modified in place and returned.
        super.afterFetchModel(obj, parentId);

        //если это операция создания - создаем экземпляр доп. параметров
        if (obj.getExtendedInfo() == null) {
            // A new document has no extended info, and binding `extendedInfo.pko.*` paths needs
            // this object.
            obj.setExtendedInfo(new ReportDocumentExtendedInfo());
        }
        //если это операция создания - создаем экземпляр доп. параметров ПКО
        if (obj.getExtendedInfo().getPko() == null) {
            // Same for the PKO section, which holds `sender` and `documentReasonTypeId`.
            obj.getExtendedInfo().setPko(new ReportDocumentExtendedInfoPKO());
        }

        return obj;
    }
}
