/*
 * Holds the AIF-specific settings of a sales converter: the exported data type, whether closed
 * shifts are exported when there are no documents, and the path for online sales export. These
 * default to null, true and /tmp/salesOnline/. A static table from setting name to descriptor is
 * built once at class loading by prepareDescriptions, and its string defaults repeat those
 * initializers. Fields are written through chaining methods or void setters and read by getters.
 * equals, hashCode and toString use only these three fields.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Настройки AIF конвертера продаж
 */
public class AifSaleConverter extends SaleConverter {
    @ApiModelProperty(value = "")
    @Valid
    private AifDataType dataType = null;

    /**
     * Defaults to true, and because it is a Boolean it can also be set to null.
     */
    @ApiModelProperty(value = "Выгружать закрытые смены если нет документов")
    private Boolean withClosedShifts = true;

    /**
     * Default path string. The descriptor entry for onlineSalePath repeats it, so keep both in
     * step.
     */
    @ApiModelProperty(value = "Путь выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline/";

    /**
     * Built once at class loading with seven entries keyed by setting name. Final pins only the
     * reference, not the HashMap contents.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField>  defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("salePath", objectDefaultValueField);
        // A new descriptor for each key keeps the salePath entry from being altered through the
        // reused variable.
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
        // Boolean defaults are kept as strings, here "false" for rewriteDestFile.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        // dataType is the only entry marked non-primitive. Its type name is AifDataType and it has
        // no default, matching the null initializer.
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
        objectDefaultValueField.setDefaultValue("/tmp/salesOnline/");
        objectDefaultValueField.setDescription("Путь выгрузки оперативных (текущих) продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);
        return defaultValueConvertorFields;
    }
    /**
     * Chaining setters return this, e.g. new
     * AifSaleConverter().dataType(t).withClosedShifts(false). Each stores its argument unchanged,
     * null included.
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

    public AifDataType getDataType() {
        return dataType;
    }

    /**
     * Can return null once a setter stored null, so callers unboxing to boolean must check first.
     */
    public Boolean getWithClosedShifts() {
        return withClosedShifts;
    }

    public String getOnlineSalePath() {
        return onlineSalePath;
    }

    /**
     * Void setters write the same fields as the chaining methods.
     */
    public void setDataType(final AifDataType dataType) {
        this.dataType = dataType;
    }

    public void setWithClosedShifts(final Boolean withClosedShifts) {
        this.withClosedShifts = withClosedShifts;
    }

    public void setOnlineSalePath(final String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AifSaleConverter)) return false;
        final AifSaleConverter other = (AifSaleConverter) o;
        // Symmetry guard: the other object must also accept this one through canEqual, so a
        // subclass that narrows canEqual never equals a plain instance.
        if (!other.canEqual((Object) this)) return false;
        final Object this$dataType = this.getDataType();
        final Object other$dataType = other.getDataType();
        // Fields are compared null-safely in the order dataType, withClosedShifts, onlineSalePath,
        // returning false at the first mismatch.
        if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) return false;
        final Object this$withClosedShifts = this.getWithClosedShifts();
        final Object other$withClosedShifts = other.getWithClosedShifts();
        if (this$withClosedShifts == null ? other$withClosedShifts != null : !this$withClosedShifts.equals(other$withClosedShifts))
            return false;
        final Object this$onlineSalePath = this.getOnlineSalePath();
        final Object other$onlineSalePath = other.getOnlineSalePath();
        if (this$onlineSalePath == null ? other$onlineSalePath != null : !this$onlineSalePath.equals(other$onlineSalePath))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AifSaleConverter;
    }

    /**
     * Each field folds in as result*59 plus its hash, with 43 used for null. With all three fields
     * null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $dataType = this.getDataType();
        result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
        final Object $withClosedShifts = this.getWithClosedShifts();
        result = result * PRIME + ($withClosedShifts == null ? 43 : $withClosedShifts.hashCode());
        final Object $onlineSalePath = this.getOnlineSalePath();
        result = result * PRIME + ($onlineSalePath == null ? 43 : $onlineSalePath.hashCode());
        return result;
    }

    /**
     * Prints only the three fields declared in this class.
     */
    public String toString() {
        return "AifSaleConverter(dataType=" + this.getDataType() + ", withClosedShifts=" + this.getWithClosedShifts() + ", onlineSalePath=" + this.getOnlineSalePath() + ")";
    }
}
