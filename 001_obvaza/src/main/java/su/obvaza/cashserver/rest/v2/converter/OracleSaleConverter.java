package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Конвертер Oracle
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class OracleSaleConverter extends SaleConverter {
    /**
     * Keys are obvaza currency codes. Per the description, each single String value carries both
     * the high-level and the low-level Oracle payment type code.
     */
    @ApiModelProperty(value = "Соотвествие типов оплат на кассе и учетной системе ([код валюты obvaza] - [код высокого уровня типа оплаты oracle]," +
            "[код низкого уровня типа оплаты oracle])")
    private Map<String, String> valut = null; // Соответствие типов оплат на кассе и учетной системе

    @ApiModelProperty(value = "Соответствие кодов единиц измерения на кассе и учетной системе ([код единицы измерения артикс] - [код единицы измерения oracle])")
    private Map<String, String> measure = null; // Соответствие кодов единиц измерения на кассе и учетной системе

    /**
     * Defaults are kept as text: "{}" for the two maps and null where a setting has no default.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();


    private static Map<String, ObjectDefaultValueField> prepareDescriptions(){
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
        // This text repeats the ApiModelProperty value on the valut field, so a change to one
        // should also be made to the other.
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Соотвествие типов оплат на кассе и учетной системе ([код валюты obvaza] - [код высокого уровня типа оплаты oracle]," +
                "[код низкого уровня типа оплаты oracle])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("valut", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Соответствие кодов единиц измерения на кассе и учетной системе ([код единицы измерения артикс] - [код единицы измерения oracle])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("measure", objectDefaultValueField);

        return defaultValueConvertorFields;
    }
    /**
     * Соответствие типов оплат на кассе и учетной системе ([код валюты obvaza] - [код высокого уровня типа оплаты oracle], [код низкого уровня типа оплаты oracle])
     *
     * @param valut Соответствие типов оплат на кассе и учетной системе ([код валюты obvaza] - [код высокого уровня типа оплаты oracle], [код низкого уровня типа оплаты oracle])
     * @return OracleSaleConverter
     */
    public OracleSaleConverter valut(Map<String, String> valut) {
        this.valut = valut;
        return this;
    }

    /**
     * Creates a HashMap on first use. If a map was already set through valut() or setValut(), the
     * item goes into that same map object, so anyone holding it sees the change, and an
     * unmodifiable map would throw UnsupportedOperationException.
     */
    public OracleSaleConverter putValutItem(String key, String valutItem) {
        if (this.valut == null) {
            this.valut = new HashMap<String, String>();
        }
        this.valut.put(key, valutItem);
        return this;
    }

    /**
     * Соответствие кодов единиц измерения на кассе и учетной системе ([код единицы измерения артикс] - [код единицы измерения oracle])
     *
     * @param measure Соответствие кодов единиц измерения на кассе и учетной системе ([код единицы измерения артикс] - [код единицы измерения oracle])
     * @return OracleSaleConverter
     */
    public OracleSaleConverter measure(Map<String, String> measure) {
        this.measure = measure;
        return this;
    }

    /**
     * Creates a map lazily in the same way as putValutItem. The HashMap created here accepts a
     * null key or value.
     */
    public OracleSaleConverter putMeasureItem(String key, String measureItem) {
        if (this.measure == null) {
            this.measure = new HashMap<String, String>();
        }
        this.measure.put(key, measureItem);
        return this;
    }

    /**
     * Соответствие типов оплат на кассе и учетной системе ([код валюты obvaza] - [код высокого уровня типа оплаты oracle], [код низкого уровня типа оплаты oracle])
     *
     * @return valut
     */
    public Map<String, String> getValut() {
        // Lombok does not generate an accessor that is already declared, so these hand-written
        // getters and setters are the ones in use. They return and store the map object itself,
        // not a copy.
        return valut;
    }
    /**
     * Соответствие кодов единиц измерения на кассе и учетной системе ([код единицы измерения артикс] - [код единицы измерения oracle])
     *
     * @return measure
     */
    public Map<String, String> getMeasure() {
        return measure;
    }
    public void setValut(final Map<String, String> valut) {
        this.valut = valut;
    }
    public void setMeasure(final Map<String, String> measure) {
        this.measure = measure;
    }
}
