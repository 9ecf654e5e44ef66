/*
 * Describes the settings of the Oracle sales converter in two ways: a static metadata map and two
 * mapping fields on each instance. The map is built once at class initialisation and has six
 * entries: sale path, sale flag, backup directory, overwrite flag, payment-type mapping and unit
 * mapping. Each entry gives the setting's type name, description and default, with defaults stored
 * as text such as "false" or "{}". The instance fields valut and measure hold the actual mappings.
 * Each can be replaced as a whole or filled one pair at a time through fluent methods that return
 * this for chaining.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Параметры конвертера выгрузки продаж для Oracle
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OracleSaleConverter extends SaleConverter {

    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_SALE_PATH = "salePath";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_SALE_FLAG = "saleFlag";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_BACKUP_DIR = "backupDir";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_REWRITE_DEST_FILE = "rewriteDestFile";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_VALUT = "valut";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_MEASURE = "measure";

    /**
     * Built once at class initialisation. Holds six descriptors keyed by the FIELD_NAME_
     * constants.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Fills the descriptors one after another. Each new descriptor object keeps its entry separate
     * from the entries put before it.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_SALE_PATH, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_SALE_FLAG, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_BACKUP_DIR, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        // The default is stored as text, and the type name "Boolean" says how to read it. So a
        // setting left unconfigured reads as false, which means no overwrite.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put(FIELD_NAME_REWRITE_DEST_FILE, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        // The text "{}" is the default for a Map-typed setting and stands for an empty mapping.
        objectDefaultValueField.setDefaultValue("{}");
        // One Obvaza code maps to two Oracle codes, high level then low level, joined by a comma
        // inside a single String value.
        objectDefaultValueField.setDescription("Соотвествие типов оплат на кассе и учетной системе ([код валюты obvaza] - [код высокого уровня типа оплаты oracle],[код низкого уровня типа оплаты oracle])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put(FIELD_NAME_VALUT, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        // The unit mapping starts empty in the same way as the payment-type mapping.
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Соответствие кодов единиц измерения на кассе и учетной системе ([код единицы измерения артикс] - [код единицы измерения oracle])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put(FIELD_NAME_MEASURE, objectDefaultValueField);
        return defaultValueConvertorFields;
    }

    /**
     * The Swagger description repeats the metadata text, so the API docs and the settings table
     * describe this field the same way.
     */
    @ApiModelProperty(value = "Соотвествие типов оплат на кассе и учетной системе ([код валюты obvaza] - [код высокого уровня типа оплаты oracle],[код низкого уровня типа оплаты oracle])")
    private Map<String, String> valut = null;

    @ApiModelProperty(value = "Соответствие кодов единиц измерения на кассе и учетной системе ([код единицы измерения артикс] - [код единицы измерения oracle])")
    private Map<String, String> measure = null;

    /** Распределение валют */
    public OracleSaleConverter valut(Map<String, String> valut) {
        // Stores the caller's map itself, not a copy, so later changes on either side are shared.
        // Passing null clears the mapping, and the next putValutItem then starts a fresh HashMap.
        this.valut = valut;
        return this;
    }

    /** Распределение валют */
    public OracleSaleConverter putValutItem(String key, String valutItem) {
        // Creates the map on first use, so items can be added without calling valut first.
        if (valut == null) {
            valut = new HashMap<>();
        }

        // A repeated key replaces the earlier value; for example, putting "1" twice keeps only the
        // second value. If the map given to valut is unmodifiable, this put throws
        // UnsupportedOperationException.
        valut.put(key, valutItem);
        return this;
    }

    /** Распределение единиц измерений */
    public OracleSaleConverter measure(Map<String, String> measure) {
        // Like valut, this keeps the given reference, and null resets the mapping.
        this.measure = measure;
        return this;
    }

    /** Распределение единиц измерений */
    public OracleSaleConverter putMeasureItem(String key, String measureItem) {
        // Creates the unit map on the first put, in the same way as putValutItem.
        if (measure == null) {
            measure = new HashMap<>();
        }

        // A repeated cash-side unit code overwrites the earlier value. The method returns this so
        // that several items can be chained.
        measure.put(key, measureItem);
        return this;
    }

}
