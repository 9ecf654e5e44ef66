/*
 * Holds the sales-export converter settings as a Swagger-documented REST model, together with a
 * static table that gives each setting's type, description and default. Lombok supplies accessors,
 * equals, hashCode and toString over the three declared fields only. The fluent methods assign
 * those fields and return the instance for chaining. putPaymentItem creates the payment map
 * lazily, so the map stays null until the first item is added or payment is called.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.HashMap;
import java.util.Map;

@Data
@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
public class CrystalSaleConverter extends SaleConverter {
    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null;

    /**
     * Boxed, so besides the default true it can be set to null through the setter or
     * formdiscounts.
     */
    @ApiModelProperty(value = "Параметр, определяющий необходимость формировать информацию о скидках в файле выгрузке продаж")
    private Boolean formdiscounts = true;
    
    /**
     * Keys are payment types and values are currency codes, per the annotation; the map is null
     * until set, so readers must handle its absence.
     */
    @ApiModelProperty(value = "Соответствие типов оплаты(cash-наличность, credit-кредитная карта) и кодов валюты ([тип оплаты crystal] - [код валюты в артикс])")
    private Map<String,String> payment = null;
    
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Uses the same one-fresh-descriptor-per-key pattern as the dictionary converter. Defaults are
     * stored as text even for Boolean and Map types, for example "true" for formdiscounts and "{}"
     * for payment.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("salePath", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("saleFlag", objectDefaultValueField);
        
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Параметр, определяющий необходимость формировать информацию о скидках в файле выгрузке продаж");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("formdiscounts", objectDefaultValueField);
        
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Соответствие типов оплаты(cash-наличность, credit-кредитная карта) и кодов валюты ([тип оплаты crystal] - [код валюты в артикс])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("payment", objectDefaultValueField);
        
        return defaultValueConvertorFields;
    }

    public CrystalSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }
    
    public CrystalSaleConverter formdiscounts(Boolean formdiscounts) {
        this.formdiscounts = formdiscounts;
        return this;
    }
    
    /**
     * Stores the given map itself, not a copy, so later putPaymentItem calls write into the
     * caller's map.
     */
    public CrystalSaleConverter payment(Map<String,String> payment) {
        this.payment = payment;
        return this;
    }

    /**
     * Creates a HashMap on first use, then puts the pair. On a fresh instance,
     * putPaymentItem("cash","1") yields {cash=1}, and a second call with key "cash" replaces that
     * value, since HashMap keeps one entry per key. If payment holds an unmodifiable map, put
     * throws UnsupportedOperationException.
     */
    public CrystalSaleConverter putPaymentItem(String key, String paymentItem) {
        if (payment == null)
            payment = new HashMap<String,String>();
        payment.put(key, paymentItem);
        return this;
    }
}
