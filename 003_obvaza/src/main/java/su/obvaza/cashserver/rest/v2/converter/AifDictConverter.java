/*
 * Holds the two AIF-specific settings of a dictionary converter, checkMatchFileNames and
 * hotKeyByBarcode, both false until changed. It also publishes a static table from setting name to
 * descriptor, which prepareDescriptions builds once when the class loads. Values are written
 * either through chaining methods that return the same instance or through void setters, and both
 * routes write the same fields the getters read. equals, hashCode and toString are built only from
 * these two fields, so two instances holding the same pair of values compare equal and hash alike.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Настройки AIF конвертера справочников
 */
public class AifDictConverter extends DictConverter {
    /**
     * Swagger shows this text in the API model. The Boolean wrapper lets the setting be null, and
     * equals and hashCode treat null as a separate value.
     */
    @ApiModelProperty(value = "Проверять файлы флагов и справочников на полное совпадение имен")
    private Boolean checkMatchFileNames = false;

    @ApiModelProperty(value = "Значение по умолчанию для поля bybarcode команды addHotKey")
    private Boolean hotKeyByBarcode = false;

    /**
     * Filled once at class loading with seven entries keyed by setting name. Final fixes only the
     * reference; the HashMap behind it stays modifiable.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        // Each descriptor gets a default held as a string (null for none), a description, a type
        // name and a primitive flag. All five String entries here have no default.
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-флагов, разделенный запятыми");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("flagPaths", objectDefaultValueField);
        // A fresh descriptor is needed for each key, because changing the previous object would
        // overwrite the entry already stored under flagPaths.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-справочников, разделенный запятыми");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("dictPaths", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Файл записи ошибок конвертирования");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("errorDest", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для резервного копирования справочников");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для сохранения информации о прогрузке справочников");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("traceFileDir", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        // The string default "false" repeats the field initializer, so change the two together.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Проверять файлы флагов и справочников на полное совпадение имен");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("checkMatchFileNames", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Значение по умолчанию для поля bybarcode команды addHotKey");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("hotKeyByBarcode", objectDefaultValueField);
        return defaultValueConvertorFields;
    }
    /**
     * Fluent setter that returns this so calls chain, e.g. new
     * AifDictConverter().checkMatchFileNames(true).hotKeyByBarcode(true). A null argument is
     * stored as is.
     */
    public AifDictConverter checkMatchFileNames(Boolean checkMatchFileNames) {
        this.checkMatchFileNames = checkMatchFileNames;
        return this;
    }

    public AifDictConverter hotKeyByBarcode(Boolean hotKeyByBarcode) {
        this.hotKeyByBarcode = hotKeyByBarcode;
        return this;
    }

    /**
     * May return null after a setter stored null, so check for null before unboxing to boolean.
     */
    public Boolean getCheckMatchFileNames() {
        return checkMatchFileNames;
    }

    public Boolean getHotKeyByBarcode() {
        return hotKeyByBarcode;
    }

    /**
     * Void JavaBean setters write the same fields as the chaining methods above.
     */
    public void setCheckMatchFileNames(final Boolean checkMatchFileNames) {
        this.checkMatchFileNames = checkMatchFileNames;
    }

    public void setHotKeyByBarcode(final Boolean hotKeyByBarcode) {
        this.hotKeyByBarcode = hotKeyByBarcode;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AifDictConverter)) return false;
        final AifDictConverter other = (AifDictConverter) o;
        // Asking the other object to accept this one keeps equality symmetric when a subclass
        // narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$checkMatchFileNames = this.getCheckMatchFileNames();
        final Object other$checkMatchFileNames = other.getCheckMatchFileNames();
        // Null-safe comparison: two nulls match, while a null and a non-null do not.
        if (this$checkMatchFileNames == null ? other$checkMatchFileNames != null : !this$checkMatchFileNames.equals(other$checkMatchFileNames))
            return false;
        final Object this$hotKeyByBarcode = this.getHotKeyByBarcode();
        final Object other$hotKeyByBarcode = other.getHotKeyByBarcode();
        if (this$hotKeyByBarcode == null ? other$hotKeyByBarcode != null : !this$hotKeyByBarcode.equals(other$hotKeyByBarcode))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AifDictConverter;
    }

    public int hashCode() {
        // The hash starts at 1, and each field folds in as result*59 plus its hash, or 43 for
        // null. With both fields false (Boolean hash 1237): 1*59+1237=1296, then
        // 1296*59+1237=77701.
        final int PRIME = 59;
        int result = 1;
        final Object $checkMatchFileNames = this.getCheckMatchFileNames();
        result = result * PRIME + ($checkMatchFileNames == null ? 43 : $checkMatchFileNames.hashCode());
        final Object $hotKeyByBarcode = this.getHotKeyByBarcode();
        result = result * PRIME + ($hotKeyByBarcode == null ? 43 : $hotKeyByBarcode.hashCode());
        return result;
    }

    /**
     * Prints only the two fields declared in this class.
     */
    public String toString() {
        return "AifDictConverter(checkMatchFileNames=" + this.getCheckMatchFileNames() + ", hotKeyByBarcode=" + this.getHotKeyByBarcode() + ")";
    }
}
