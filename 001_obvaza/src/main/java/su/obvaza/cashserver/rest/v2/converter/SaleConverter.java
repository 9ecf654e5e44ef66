/*
 * Holds the two base sale export settings, salePath and backupDir, as a bean with both fluent and
 * plain accessors. It also exposes a static map that describes those keys to callers that list
 * configurable fields. salePath carries @NotNull, so Bean Validation reports a violation when an
 * instance without it is validated. Subclasses declare their own description maps with extra keys.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class SaleConverter {

    @NotNull
    @ApiModelProperty(value = "Путь выгрузки продаж", required = true)
    private String salePath = null;
    @ApiModelProperty(value = "Директория для бэкапов")
    private String backupDir = null;

    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        // Four puts run, but the third and fourth reuse the keys salePath and backupDir.
        // HashMap.put replaces the value under an existing key, so the returned map holds two
        // entries, each holding the later-created object.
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
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);

        defaultValueConvertorFields.put("salePath",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);

        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * The fluent methods return SaleConverter, so in a chain on a subclass they must come after
     * the subclass's own methods. For example, new PilotSaleConverter().saleFlag(f).salePath(p)
     * compiles, while salePath(p).saleFlag(f) does not.
     */
    public SaleConverter salePath(String salePath) {
        this.salePath = salePath;
        return this;
    }

    public SaleConverter backupDir(String backupDir) {
        this.backupDir = backupDir;
        return this;
    }

    public String getSalePath() {
        return salePath;
    }

    public String getBackupDir() {
        return backupDir;
    }

    public void setSalePath(String salePath) {
        this.salePath = salePath;
    }

    public void setBackupDir(String backupDir) {
        this.backupDir = backupDir;
    }
}
