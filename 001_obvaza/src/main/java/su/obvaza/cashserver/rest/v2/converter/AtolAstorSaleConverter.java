/*
 * Holds the settings of a sale converter for the Atol Astor format as a Lombok data bean with
 * Swagger descriptions and chainable setters. Like the AIF XML converter, it pairs instance fields
 * that have initial values with a static map, built at class load, that describes each setting by
 * name, type, text and default for clients. Field initializers and map defaults are not linked by
 * code, so both must be changed together.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;

@Data
public class AtolAstorSaleConverter extends SaleConverter {

    @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;
    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null;
    /**
     * discountsDetail starts false, matching the "false" default in the map; its Swagger text says
     * it decides whether receipt-level discounts are broken down by item.
     */
    @ApiModelProperty(value = "Параметр, определяющий детализировать ли скидки на чек по позициям")
    private Boolean discountsDetail = false;
    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;
    /**
     * The map entry for onlineSalePath repeats this exact string, "/tmp/salesOnline" without a
     * trailing slash, as its default.
     */
    @ApiModelProperty(value = "Путь выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline";


    /**
     * Filled once by the static initializer calling prepareDescriptions; being public and static,
     * it can be read without creating a converter.
     */
    public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Adds seven entries: salePath and backupDir first, then one per field of this class in
     * declaration order, each with a default text or null.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");

        defaultValueConvertorFields.put("salePath", objectDefaultValueField);

        // A new object for every key keeps the entries independent; reusing one instance would
        // make all keys share the last description and default set.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");

        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);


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

        objectDefaultValueField = new ObjectDefaultValueField();
        // Boolean defaults are stored as the text "false" or "true", not as Boolean values.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Параметр, определяющий детализировать ли скидки на чек по позициям");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);

        defaultValueConvertorFields.put("discountsDetail", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
        objectDefaultValueField.setType("Charset");
        // Charset is the only entry here marked non-primitive, so clients know to expect an object
        // rather than a plain value.
        objectDefaultValueField.setPrimitiveType(false);

        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("/tmp/salesOnline");
        objectDefaultValueField.setDescription("Путь выгрузки оперативных (текущих) продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);

        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Each fluent setter stores its argument unchanged, null included, and returns this so
     * settings can be chained in one expression.
     */
    public AtolAstorSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

    public AtolAstorSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    public AtolAstorSaleConverter discountsDetail(Boolean discountsDetail) {
        this.discountsDetail = discountsDetail;
        return this;
    }

    public AtolAstorSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public AtolAstorSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }
}
