/*
 * Turns a sales-model bean into a set of AddInfo rows for the document information table.
 * makeListByBean reads the bean's properties through a BeanMap and drops ignored, null and empty
 * ones. Each remaining property goes through the dictionary registered for the bean's exact class,
 * which may supply a custom value, adjust the row, and fill its value and description. Only rows
 * that end up with a shown description are returned. The dictionary map and ignore lists are
 * fixed, so the service keeps no state between calls.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.views.salesadditional.dicts.AbstractDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.BonusDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.CardItemDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.ClientDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.ConsultantDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.CouponItemDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.DiscountDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.GiftDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.GoodsItemDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.HeaderItemDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.MedicineDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.MoneyPositionDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.OrganizationDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.StornoItemDict;
import su.obvaza.controlcenter.views.salesadditional.dicts.SupplierDict;
import su.obvaza.clickhouse.v1.models.BonusPosition;
import su.obvaza.clickhouse.v1.models.CardPosition;
import su.obvaza.sales.v1.models.CashDocument;
import su.obvaza.clickhouse.v1.models.ClientPosition;
import su.obvaza.sales.v1.models.ConsultantPosition;
import su.obvaza.clickhouse.v1.models.CouponPosition;
import su.obvaza.clickhouse.v1.models.DiscountPosition;
import su.obvaza.sales.v1.models.GiftPosition;
import su.obvaza.sales.v1.models.InventPosition;
import su.obvaza.sales.v1.models.MedicinePosition;
import su.obvaza.clickhouse.v1.models.MoneyPosition;
import su.obvaza.clickhouse.v1.models.OrganizationPosition;
import su.obvaza.sales.v1.models.StornoPosition;
import su.obvaza.clickhouse.v1.models.Supplier;

/**
 * Сервис, выступающий в роли свода всей информации по текущей Бин-сущности
 */
public class AddInfoService implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Description text that marks a field as hidden: a row whose dictionary description equals
     * this string is left out of the result, just like a row with an empty description.
     */
    private static final String DISABLE_SHOW = "Зарезервировано для будущего использования";

    /**
     * Свод классов с классами-хранилищами из которых черпается необходимая
     * статичная информация для сборки таблици "Информация по документу"
     */
    private final Map<Class, AbstractDict> map = ImmutableMap.<Class, AbstractDict>builder()
            .put(InventPosition.class, new GoodsItemDict())
            .put(DiscountPosition.class, new DiscountDict())
            .put(BonusPosition.class, new BonusDict())
            .put(StornoPosition.class, new StornoItemDict())
            .put(CardPosition.class, new CardItemDict())
            .put(MoneyPosition.class, new MoneyPositionDict())
            .put(ClientPosition.class, new ClientDict())
            .put(OrganizationPosition.class, new OrganizationDict())
            .put(CouponPosition.class, new CouponItemDict())
            .put(MedicinePosition.class, new MedicineDict())
            .put(GiftPosition.class, new GiftDict())
            .put(Supplier.class, new SupplierDict())
            .put(CashDocument.class, new HeaderItemDict())
            .put(ConsultantPosition.class, new ConsultantDict())
            .build();

    /**
     * Данный список полей будет оставаться без обработки
     */
    private static List<String> ignoreList = Arrays.asList(
            "taxes",
            "bonusPositions",
            "discountPositions",
            "medicinePosition",
            "giftPosition",
            "cardPositions",
            "clientPositions",
            "organizationPositions",
            "couponPositions",
            "inventPositions",
            "moneyPositions",
            "stornoPositions",
            "suppliers"
    );

    /**
     * Свод словарей для игнорируемых полей в зависимости от класса описываемого Бин-а
     */
    private static Map<Class, List<String>> ignoreMap =
            ImmutableMap.<Class, List<String>>builder()
                    .put(InventPosition.class, Arrays.asList("reverseOperation"))
                    .put(StornoPosition.class, Arrays.asList("reverseOperation"))
                    .build();

    /**
     * Метод непосредственно преобразования Бин-а в набор значений таблици AddInfo
     *
     * @param obj Бин-сущность, внутренности которой подлежат преобразованию
     * @return набор полей
     */
    public Set<AddInfo> makeListByBean(Object obj) {
        // The result is a HashSet, so row order is not kept and rows equal under AddInfo's
        // equality collapse into one.
        Set<AddInfo> resultList = new HashSet<>();
        // obj must not be null, and its exact runtime class must be a key of the dictionary map,
        // because lookups use obj.getClass(); an unregistered class, a subclass of a registered
        // one included, gets a null dictionary and the first dictionary call fails.
        BeanMap bm = new BeanMap(obj);
        Class cls = obj.getClass();
        // An entry is kept only if its name is in neither the common ignore list nor the per-class
        // list, and its value is non-null with a non-empty toString. For example, on an
        // InventPosition the reverseOperation property and nested lists such as inventPositions
        // are skipped, and a String property holding "" is dropped before any dictionary is asked.
        bm.entrySet().stream()
                .filter(f -> !ignoreList.contains(f.getKey()) && (!ignoreMap.containsKey(cls) ||
                        !ignoreMap.get(cls).contains(f.getKey()))
                        && f.getValue() != null && StringUtils.isNoneEmpty(f.getValue().toString()))
                .forEach(e -> {
                    String key = (String) e.getKey();
                    AddInfo model = AddInfo.builder().key(key).cls(cls).build();
                    // The dictionary may supply its own text for the raw value; when it returns
                    // null or empty, the generic StringValueConverter rendering is used instead.
                    String customValue = getCustomDictionary(cls).customValue(e.getValue());
                    model.setValue(StringUtils.isEmpty(customValue) ? StringValueConverter.convert(e.getValue()) : customValue);
                    // customItem sees the whole bean and may change the row, its class included,
                    // so initValue and the description lookup go through the dictionary of
                    // model.getCls() rather than that of cls.
                    getCustomDictionary(cls).customItem(obj, model);
                    getCustomDictionary(model.getCls()).initValue(model);
                    initDescription(model);
                    if (StringUtils.isNotEmpty(model.getDescription()) &&
                            !model.getDescription().equals(DISABLE_SHOW)) {
                        resultList.add(model);
                    }
                });
        return resultList;
    }

    /**
     * Версия {@link AbstractDict#initDescription(AddInfo)}
     */
    public void initDescription(AddInfo model) {
        // Uses the dictionary of the row's own class, which customItem may have changed; a class
        // with no registered dictionary makes this call fail.
        getCustomDictionary(model.getCls()).initDescription(model);
    }

    /**
     * По подаваемому ключу возвращает словарь, зарегистрированный для класса
     *
     * @param cls ключ
     */
    private AbstractDict getCustomDictionary(Class cls) {
        // Exact-class lookup in the immutable map; returns null for any class not registered.
        return map.get(cls);
    }

}
