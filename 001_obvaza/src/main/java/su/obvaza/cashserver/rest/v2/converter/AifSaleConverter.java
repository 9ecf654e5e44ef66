/*
 * Holds the settings of a sales-export converter as a Lombok data bean, with field defaults such
 * as withClosedShifts true and onlineSalePath "/tmp/salesOnline/". A static map, built once at
 * class load, describes seven setting keys by type name, primitive flag and a default written as
 * text. For each field declared here, its map entry repeats the field's initializer as text, so
 * both places must change together. Chained setters at the end store a value and return the same
 * instance for further calls.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Lombok generates getters, setters, toString and an equals/hashCode over this class's own fields
 * only, so superclass state is left out of comparisons.
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = false)
public class AifSaleConverter extends SaleConverter {
    
    @ApiModelProperty("Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;
    
    @ApiModelProperty("Флаг для выгрузки продаж")
    private String saleFlag = null;
    
    @ApiModelProperty
    @Valid
    private AifDataType dataType = null;

    /**
     * Starts true, unlike rewriteDestFile, which starts false, and the map entry records "true" to
     * match.
     */
    @ApiModelProperty("Выгружать закрытые смены если нет документов")
    private Boolean withClosedShifts = true;
    
    @ApiModelProperty("Путь выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline/";
    
    /**
     * Описание полей конвертора
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();
    /**
     * Adds one new descriptor per key into a fresh HashMap. Keys come back unordered, and a
     * repeated put would overwrite the earlier entry.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField;
        
        objectDefaultValueField = new ObjectDefaultValueField();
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
        
        // This is the only entry marked non-primitive, because its type names the nested
        // AifDataType object rather than a String or Boolean value. Its null default matches the
        // field.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Тип выгружаемых данных");
        objectDefaultValueField.setType("AifDataType");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("dataType", objectDefaultValueField);
        
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Выгружать закрытые смены если нет документов");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("withClosedShifts", objectDefaultValueField);
        
        objectDefaultValueField = new ObjectDefaultValueField();
        // The default is the same path text the field is initialized with. Changing the
        // initializer without this line would make the published default wrong.
        objectDefaultValueField.setDefaultValue("/tmp/salesOnline/");
        objectDefaultValueField.setDescription("Путь выгрузки оперативных (текущих) продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);
        
        return defaultValueConvertorFields;
    }

    public AifSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

    public AifSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    /**
     * Stores the argument as given, null included, and returns this. For example, new
     * AifSaleConverter().saleFlag(f).dataType(t) sets both fields in one expression.
     */
    public AifSaleConverter dataType(AifDataType dataType) {
        this.dataType = dataType;
        return this;
    }

    public AifSaleConverter withClosedShifts(Boolean withClosedShifts) {
        this.withClosedShifts = withClosedShifts;
        return this;
    }

    public AifSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }
}
