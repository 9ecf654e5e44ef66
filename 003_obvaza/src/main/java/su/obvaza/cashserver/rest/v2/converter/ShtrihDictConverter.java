/*
 * Holds parsing options for a dictionary import: a data delimiter (";" by default) and three
 * Boolean flags, all false by default. These cover loading the cashier name instead of a code,
 * assigning hot keys by barcode, and marking goods for a sale-restriction check. A static table
 * describes these fields and five path-related keys, with defaults and type names, for callers
 * that list converter settings. Settings change through chainable methods or void setters.
 * Equality, hash and text form use only the four fields declared here.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

public class ShtrihDictConverter extends DictConverter {
    /**
     * The initial ";" matches the "delimiter" entry in defaultValueFields; keep the two in step.
     */
    @ApiModelProperty("Разделитель данных")
    private String delimiter = ";";

    /**
     * A Boolean wrapper rather than a primitive, so it can be set to null; equals and hashCode
     * handle that case.
     */
    @ApiModelProperty("Загружать имя кассира вместо кода")
    private Boolean cashierName = false;

    @ApiModelProperty("Загружать горячие клавиши со способом назначения по штрих-коду")
    private Boolean hotKeyByBarcode = false;

    @ApiModelProperty("Автоматически добавлять товару признак проверки ограничения продаж")
    private Boolean requireSaleRestrict = false;


    /**
     * Created once during class initialization, and all users share this one map keyed by field
     * name.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Returns a new HashMap of nine descriptors. Five of them ("flagPaths", "dictPaths",
     * "errorDest", "backupDir", "traceFileDir") are String settings with a null default; the first
     * two take comma-separated lists. None of those five is declared in this class. The last four
     * mirror the fields below, with defaults written as text. Every entry sets the primitive flag
     * to true, including the Boolean ones.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {

        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

        ObjectDefaultValueField objectDefaultValueField;

        // The single local variable is reassigned to a new object before each put, so no two keys
        // share a descriptor.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-флагов, разделенный запятыми");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("flagPaths", objectDefaultValueField);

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

        // The default is stored as the text ";" to match the field initializer.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(";");
        objectDefaultValueField.setDescription("Разделитель данных");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("delimiter", objectDefaultValueField);

        // Boolean defaults are kept as the string "false", not as a Boolean, alongside the type
        // name "Boolean".
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Загружать имя кассира вместо кода");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("cashierName", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Загружать горячие клавиши со способом назначения по штрих-коду");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("hotKeyByBarcode", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Автоматически добавлять товару признак проверки ограничения продаж");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("requireSaleRestrict", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Each chainable method stores its argument as given, null included, and returns this for
     * further calls.
     */
    public ShtrihDictConverter delimiter(String delimiter) {
        this.delimiter = delimiter;
        return this;
    }

    /**
     * Assigns the flag and returns this; unlike setCashierName, it does not return void.
     */
    public ShtrihDictConverter cashierName(Boolean cashierName) {
        this.cashierName = cashierName;
        return this;
    }

    public ShtrihDictConverter hotKeyByBarcode(Boolean hotKeyByBarcode) {
        this.hotKeyByBarcode = hotKeyByBarcode;
        return this;
    }

    public ShtrihDictConverter requireSaleRestrict(Boolean requireSaleRestrict) {
        this.requireSaleRestrict = requireSaleRestrict;
        return this;
    }

    public String getDelimiter() {
        return this.delimiter;
    }

    public Boolean getCashierName() {
        return this.cashierName;
    }

    public Boolean getHotKeyByBarcode() {
        return this.hotKeyByBarcode;
    }

    public Boolean getRequireSaleRestrict() {
        return this.requireSaleRestrict;
    }

    /**
     * Void setters store their argument without any check, so an empty or null delimiter is kept
     * as given.
     */
    public void setDelimiter(final String delimiter) {
        this.delimiter = delimiter;
    }

    public void setCashierName(final Boolean cashierName) {
        this.cashierName = cashierName;
    }

    public void setHotKeyByBarcode(final Boolean hotKeyByBarcode) {
        this.hotKeyByBarcode = hotKeyByBarcode;
    }

    public void setRequireSaleRestrict(final Boolean requireSaleRestrict) {
        this.requireSaleRestrict = requireSaleRestrict;
    }

    /**
     * Compares the four fields in declaration order and returns false at the first one that
     * differs. Two nulls count as equal, but null and false do not, so a converter with
     * cashierName null is not equal to one left at its default.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShtrihDictConverter)) return false;
        final ShtrihDictConverter other = (ShtrihDictConverter) o;
        // Lets the other side refuse the comparison through its own canEqual, which keeps equality
        // symmetric when a subclass overrides it.
        if (!other.canEqual((Object) this)) return false;
        final Object this$delimiter = this.getDelimiter();
        final Object other$delimiter = other.getDelimiter();
        if (this$delimiter == null ? other$delimiter != null : !this$delimiter.equals(other$delimiter))
            return false;
        final Object this$cashierName = this.getCashierName();
        final Object other$cashierName = other.getCashierName();
        // The null check comes first because calling equals on a null Boolean would throw.
        if (this$cashierName == null ? other$cashierName != null : !this$cashierName.equals(other$cashierName))
            return false;
        final Object this$hotKeyByBarcode = this.getHotKeyByBarcode();
        final Object other$hotKeyByBarcode = other.getHotKeyByBarcode();
        if (this$hotKeyByBarcode == null ? other$hotKeyByBarcode != null : !this$hotKeyByBarcode.equals(other$hotKeyByBarcode))
            return false;
        final Object this$requireSaleRestrict = this.getRequireSaleRestrict();
        final Object other$requireSaleRestrict = other.getRequireSaleRestrict();
        if (this$requireSaleRestrict == null ? other$requireSaleRestrict != null : !this$requireSaleRestrict.equals(other$requireSaleRestrict))
            return false;
        return true;
    }

    /**
     * Subclasses that add state should override this together with equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ShtrihDictConverter;
    }

    /**
     * Combines the fields with multiplier 59 and substitutes 43 for null. With the defaults: ";"
     * hashes to 59 and Boolean.FALSE to 1237, giving 1*59+59 = 118, then 118*59+1237 = 8199, then
     * 484978, and finally 28614939.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $delimiter = this.getDelimiter();
        result = result * PRIME + ($delimiter == null ? 43 : $delimiter.hashCode());
        final Object $cashierName = this.getCashierName();
        result = result * PRIME + ($cashierName == null ? 43 : $cashierName.hashCode());
        final Object $hotKeyByBarcode = this.getHotKeyByBarcode();
        result = result * PRIME + ($hotKeyByBarcode == null ? 43 : $hotKeyByBarcode.hashCode());
        final Object $requireSaleRestrict = this.getRequireSaleRestrict();
        result = result * PRIME + ($requireSaleRestrict == null ? 43 : $requireSaleRestrict.hashCode());
        return result;
    }

    /**
     * Reads each field through its getter, so a null field prints as "null".
     */
    public String toString() {
        return "ShtrihDictConverter(delimiter=" + this.getDelimiter() + ", cashierName=" + this.getCashierName() + ", hotKeyByBarcode=" + this.getHotKeyByBarcode() + ", requireSaleRestrict=" + this.getRequireSaleRestrict() + ")";
    }
}
