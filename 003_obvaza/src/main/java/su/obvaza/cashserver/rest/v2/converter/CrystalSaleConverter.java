/*
 * Holds the settings of a sales converter variant: a flag deciding whether discount information
 * goes into the sales export, and a map from payment types to currency codes, each with fluent
 * setters. A static catalogue built once at class initialisation describes every setting by name,
 * textual type, primitive flag and a default written as a string. The payment map starts as null
 * and is created by the first putPaymentItem call, so readers of getPayment must allow for null
 * until then.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class CrystalSaleConverter extends SaleConverter {
    /**
     * Boxed Boolean, so besides true and false it can become null through the generated setter or
     * the fluent one.
     */
    @ApiModelProperty("Параметр, определяющий необходимость формировать информацию о скидках в файле выгрузке продаж")
    private Boolean formdiscounts = true;

    /**
     * Keys are payment types and values are currency codes. The map stays null until it is
     * assigned or first filled.
     */
    @ApiModelProperty("Соответствие типов оплаты(cash-наличность, credit-кредитная карта) и кодов валюты ([тип оплаты crystal] - [код валюты в артикс])")
    private Map<String, String> payment = null;

    /**
     * Six entries, four of them for settings with no field in this class. Boolean and map defaults
     * are stored as text, such as "true" or "{}", not as typed values.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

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
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("saleFlag", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);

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

    public CrystalSaleConverter formdiscounts(Boolean formdiscounts) {
        this.formdiscounts = formdiscounts;
        return this;
    }

    /**
     * Keeps the caller's map reference itself, so later changes by the caller show here, and
     * putPaymentItem writes into that same map.
     */
    public CrystalSaleConverter payment(Map<String, String> payment) {
        this.payment = payment;
        return this;
    }

    /**
     * Creates a HashMap on first use, so items can be added without calling payment first. Putting
     * an existing key replaces its previous code and still returns this for chaining.
     */
    public CrystalSaleConverter putPaymentItem(String key, String paymentItem) {
        if (payment == null) {
            payment = new HashMap<>();
        }
        payment.put(key, paymentItem);
        return this;
    }

}
