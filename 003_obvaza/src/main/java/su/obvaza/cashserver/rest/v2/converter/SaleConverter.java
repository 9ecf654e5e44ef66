/*
 * Describes where and how sales are exported: the sale path, an optional flag, a backup directory
 * and whether copied files overwrite their targets. Lombok @Data supplies getters and setters, and
 * the fluent methods return this so settings can be chained. A static map, filled once at class
 * initialisation, pairs each setting name with its type, description and default value as strings.
 * Subclasses such as PilotSaleConverter declare their own map under the same name rather than
 * extending this one.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class SaleConverter {
  
    @ApiModelProperty(required = true, value = "Путь выгрузки продаж")
    @NotNull
    private String salePath = null;
    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null;
    @ApiModelProperty(value = "Директория для бэкапов")
    private String backupDir = null;
    /**
     * Starts as false rather than null, matching the "false" default in the description map;
     * rewriteDestFile(null) can still set it to null.
     */
    @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;

    /**
     * Keyed by setting name; each value records the type name, whether it is primitive, the
     * description and the default as text.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Each key is put twice; HashMap.put replaces the earlier entry under the same key, so the
     * returned map holds four entries: salePath, saleFlag, backupDir and rewriteDestFile.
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
        // The default is stored as the string "false" because defaultValue carries text, and the
        // type "Boolean" tells a reader how to interpret it.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        // From here the same four keys are written again with identical values, only calling
        // setType before setPrimitiveType.
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("salePath", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("saleFlag", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);
        return defaultValueConvertorFields;
    }

    /**
     * Each fluent setter assigns the field and returns this typed as SaleConverter, so a
     * subclass-specific method cannot follow one in a chain.
     */
    public SaleConverter salePath(String salePath) {
        this.salePath = salePath;
        return this;
    }

    public SaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    public SaleConverter backupDir(String backupDir) {
        this.backupDir = backupDir;
        return this;
    }

    public SaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

}
