/*
 * Describes the settings of a sale converter that writes sales as AIF XML, as a Lombok data bean
 * with typed fields, Swagger descriptions and chainable setters. Beside the instance fields it
 * carries a static map, built once when the class loads, that gives clients each setting's name,
 * type, description and default as text. Nothing in code links the map to the field declarations,
 * so adding or changing a field means updating prepareDescriptions too.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for the fields below, and the
 * fluent methods at the end are written by hand beside them.
 */
@Data
public class AifXmlSaleConverter extends SaleConverter {

    /**
     * Boxed Booleans can be set to null through the setters; the initial false matches the "false"
     * recorded for this key in defaultValueFields.
     */
    @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;
    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null;
    @ApiModelProperty(value = "")
    @Valid
    private AifDataType dataType = null;
    @ApiModelProperty(value = "Выгружать закрытые смены если нет документов")
    private Boolean withClosedShifts = true;
    @ApiModelProperty(value = "Путь выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline/";

    public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds one ObjectDefaultValueField per setting and files it under the setting's name;
     * besides this class's own fields it also lists salePath and backupDir.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();

        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");

        defaultValueConvertorFields.put("salePath", objectDefaultValueField);

        // A fresh object is needed for each key, because reusing the previous one would leave
        // every map entry pointing at the same instance, holding only the last values set.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");

        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);


        objectDefaultValueField = new ObjectDefaultValueField();
        // Defaults are stored as strings whatever the declared type, so the Boolean default false
        // becomes "false", and null marks a setting with no default.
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
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Тип выгружаемых данных");
        objectDefaultValueField.setType("AifDataType");
        // AifDataType is the only entry here flagged non-primitive, telling clients its value is
        // an object rather than a plain string or flag.
        objectDefaultValueField.setPrimitiveType(false);

        defaultValueConvertorFields.put("dataType", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Выгружать закрытые смены если нет документов");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);

        defaultValueConvertorFields.put("withClosedShifts", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("/tmp/salesOnline/");
        objectDefaultValueField.setDescription("Путь выгрузки оперативных (текущих) продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);

        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);

        return defaultValueConvertorFields;
    }


    /**
     * Each fluent setter stores its argument as given, null included, and returns this so calls
     * can be chained, e.g. new AifXmlSaleConverter().saleFlag(f).withClosedShifts(false).
     */
    public AifXmlSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

    public AifXmlSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    public AifXmlSaleConverter dataType(AifDataType dataType) {
        this.dataType = dataType;
        return this;
    }

    public AifXmlSaleConverter withClosedShifts(Boolean withClosedShifts) {
        this.withClosedShifts = withClosedShifts;
        return this;
    }

    public AifXmlSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }
}
