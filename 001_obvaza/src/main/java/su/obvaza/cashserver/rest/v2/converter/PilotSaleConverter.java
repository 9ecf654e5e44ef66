/*
 * Extends the base sale export settings with a sale flag and a Charset value. It also publishes a
 * static table that describes each configurable key. The table is built once, when the class
 * initializes, and holds four entries: the two inherited keys plus saleFlag and charset. The
 * fluent methods and the plain setters write the same two fields.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok's equals and hashCode compare only saleFlag and charset, leaving out the inherited
 * salePath and backupDir. Two objects that differ only in those fields therefore compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class PilotSaleConverter extends SaleConverter {

    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null;
    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;

    /**
     * Static fields are hidden rather than overridden, so this map does not replace
     * SaleConverter.defaultValueFields. Which map is read depends on the class named in the
     * access.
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
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");

        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);

        defaultValueConvertorFields.put("saleFlag",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
        objectDefaultValueField.setType("Charset");
        // Charset is the only key marked non-primitive, and its type is given by a string name.
        objectDefaultValueField.setPrimitiveType(false);

        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    public PilotSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    public PilotSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public String getSaleFlag() {
        return saleFlag;
    }

    public Charset getCharset() {
        return charset;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }
}
