/*
 * Holds the settings for exporting cash-register sales into the accounting system's files as a
 * Lombok @Data bean, so every field gets a getter and setter alongside the fluent methods below
 * that return this for chaining. Each field carries a Swagger description for the REST API. The
 * static defaultValueFields map is built once, when the class loads, and describes each setting by
 * name, default text, type name and a primitive flag. Nested settings (format, charset) are
 * validated through @Valid when the bean is validated.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;

@Data
public class SmagSaleConverter extends SaleConverter {
    @ApiModelProperty(value = "Путь выгрузки продаж (директория)")
    private String salePath = null;
    @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;
    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null;
    @ApiModelProperty(value = "")
    @Valid
    private SmagFormat format = null;
    @ApiModelProperty(value = "Директория выгрузки данных текущих продаж")
    private String onlineSalePath = "/tmp/currentSales";
    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;
    @ApiModelProperty(value = "Дописывать файлы, расположенные в целевом каталоге с выгруженными продажами")
    private Boolean appendSaleFiles = false;
    @ApiModelProperty(value = "Соответствие типов оплат на кассе и учетной системе ([код типа оплаты артикс] - [код типа оплаты супермаг])")
    private Map<String, String> valut = null;
    @ApiModelProperty(value = "Распределять оплаты по позициям")
    private Boolean distributePaymentsForPositions = false;

    /**
     * Public, static and built by a HashMap-returning factory, so every instance and caller shares
     * this one map.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();
    /**
     * Keys are the Java field names of this bean, apart from backupDir, which has no field
     * declared in this class. Defaults are kept as strings ("false", "{}") whatever the declared
     * type, and the type is recorded as a simple name string.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        // A new ObjectDefaultValueField is created before each put so that no two keys share one
        // mutable descriptor.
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

        // A second put under salePath replaces the first entry, so the map ends up holding this
        // directory description, not "Путь выгрузки продаж".
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж (директория)");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("salePath", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("saleFlag", objectDefaultValueField);

        // SmagFormat and Charset are the only entries marked non-primitive; they are nested
        // objects, unlike the String, Boolean and Map entries.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Формат данных");
        objectDefaultValueField.setType("SmagFormat");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("format", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("/tmp/currentSales");
        objectDefaultValueField.setDescription("Директория выгрузки данных текущих продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
        objectDefaultValueField.setType("Charset");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Дописывать файлы, расположенные в целевом каталоге с выгруженными продажами");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("appendSaleFiles", objectDefaultValueField);

        // The Map type is flagged primitive, and its default is the text "{}" for an empty map
        // rather than a Map object.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Соответствие типов оплат на кассе и учетной системе ([код типа оплаты артикс] - [код типа оплаты супермаг])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("valut", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Распределять оплаты по позициям");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("distributePaymentsForPositions", objectDefaultValueField);
        return defaultValueConvertorFields;
    }

    /**
     * Overrides the parent's fluent setter so that chained calls keep the SmagSaleConverter return
     * type and can go on to the subclass-only methods.
     */
    @Override
    public SmagSaleConverter salePath(String salePath) {
        this.salePath = salePath;
        return this;
    }

    public SmagSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

    public SmagSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    public SmagSaleConverter format(SmagFormat format) {
        this.format = format;
        return this;
    }

    public SmagSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }

    public SmagSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public SmagSaleConverter appendSaleFiles(Boolean appendSaleFiles) {
        this.appendSaleFiles = appendSaleFiles;
        return this;
    }

    public SmagSaleConverter valut(Map<String, String> valut) {
        this.valut = valut;
        return this;
    }

    /**
     * Adds one payment code mapping. On a second call with the same key, the new value replaces
     * the old one.
     */
    public SmagSaleConverter putValutItem(String key, String valutItem) {
        // Creates the map on first use because valut starts as null. The map passed to valut(...)
        // is stored and then modified by this method, not copied.
        if (valut == null) {
            valut = new HashMap<>();
        }
        valut.put(key, valutItem);
        return this;
    }

    /**
     * Turns on splitting payments across sale positions; stores whatever is passed, including
     * null.
     */
    public SmagSaleConverter distributePaymentsForPositions(Boolean distributePaymentsForPositions) {
        this.distributePaymentsForPositions = distributePaymentsForPositions;
        return this;
    }
}
