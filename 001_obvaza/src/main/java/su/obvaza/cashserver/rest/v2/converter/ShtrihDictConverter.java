/*
 * Holds dictionary-import settings for a converter as a mutable bean: the data delimiter and three
 * Boolean switches. It also has a static catalogue, built once at class load, that describes
 * configurable properties by name with a default, type name and description. The catalogue also
 * covers path-style settings that take comma-separated lists or directories. The chaining methods
 * and the plain setters write the same four fields. Equality, hashing and the text form all derive
 * from those fields through the getters, so a new field needs updating in all three places.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

public class ShtrihDictConverter extends DictConverter {

    /**
     * Keyed by property name and filled during class initialization. It is a HashMap, so iteration
     * order is not the order in which the entries were added.
     */
    public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds one fresh ObjectDefaultValueField per key; the local variable is only reused as a
     * handle. A null default means nothing is recorded. Boolean defaults are stored as the text
     * "false", not as a Boolean, so a reader has to parse them.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions(){

        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField;

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        // The description says the value is one string holding several comma-separated paths, not
        // a list type. That is why the type is recorded as String.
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

        objectDefaultValueField = new ObjectDefaultValueField();
        // Matches the initial delimiter field value below, so the catalogue and a fresh instance
        // agree on ";".
        objectDefaultValueField.setDefaultValue(";");
        objectDefaultValueField.setDescription("Разделитель данных");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("delimiter", objectDefaultValueField);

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
     * Starts as ";" rather than null, so a fresh instance takes the non-null branch in equals and
     * hashCode.
     */
    @ApiModelProperty("Разделитель данных")
    private String delimiter = ";";

    /**
     * Initialized to false, not null, like the other two switches below; the catalogue records
     * this as "false".
     */
    @ApiModelProperty("Загружать имя кассира вместо кода")
    private Boolean cashierName = false;

    @ApiModelProperty("Загружать горячие клавиши со способом назначения по штрих-коду")
    private Boolean hotKeyByBarcode = false;

    @ApiModelProperty("Автоматически добавлять товару признак проверки ограничения продаж")
    private Boolean requireSaleRestrict = false;


    /**
     * Chaining form of setDelimiter. It returns this so calls like new
     * ShtrihDictConverter().delimiter("|").cashierName(true) can run in one expression.
     */
    public ShtrihDictConverter delimiter(String delimiter) {
        this.delimiter = delimiter;
        return this;
    }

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
        return delimiter;
    }

    public Boolean getCashierName() {
        return cashierName;
    }

    public Boolean getHotKeyByBarcode() {
        return hotKeyByBarcode;
    }

    public Boolean getRequireSaleRestrict() {
        return requireSaleRestrict;
    }

    /**
     * Accepts null and empty strings without checks. Equals and hashCode handle a null delimiter
     * through their null branches.
     */
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setCashierName(Boolean cashierName) {
        this.cashierName = cashierName;
    }

    public void setHotKeyByBarcode(Boolean hotKeyByBarcode) {
        this.hotKeyByBarcode = hotKeyByBarcode;
    }

    public void setRequireSaleRestrict(Boolean requireSaleRestrict) {
        this.requireSaleRestrict = requireSaleRestrict;
    }

    /**
     * Objects are equal when each of the four properties is null on both sides or equal by equals,
     * checked in field order. The first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShtrihDictConverter)) return false;
        ShtrihDictConverter other = (ShtrihDictConverter) o;
        // Lets the other object veto the comparison, so a subclass overriding canEqual can refuse
        // equality with a plain instance and keep the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$delimiter = this.getDelimiter();
        Object other$delimiter = other.getDelimiter();
        if (this$delimiter == null ? other$delimiter != null : !this$delimiter.equals(other$delimiter)) return false;
        Object this$cashierName = this.getCashierName();
        Object other$cashierName = other.getCashierName();
        if (this$cashierName == null ? other$cashierName != null : !this$cashierName.equals(other$cashierName))
            return false;
        Object this$hotKeyByBarcode = this.getHotKeyByBarcode();
        Object other$hotKeyByBarcode = other.getHotKeyByBarcode();
        if (this$hotKeyByBarcode == null ? other$hotKeyByBarcode != null : !this$hotKeyByBarcode.equals(other$hotKeyByBarcode))
            return false;
        Object this$requireSaleRestrict = this.getRequireSaleRestrict();
        Object other$requireSaleRestrict = other.getRequireSaleRestrict();
        if (this$requireSaleRestrict == null ? other$requireSaleRestrict != null : !this$requireSaleRestrict.equals(other$requireSaleRestrict))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ShtrihDictConverter;
    }

    /**
     * Combines the same four properties as equals, in the same order: multiply by 59, then add the
     * property's hash, or 43 for null. For defaults: ";" hashes to 59, so 1*59+59=118; then
     * 118*59+1237=8199 (Boolean false hashes to 1237); 8199*59+1237=484978;
     * 484978*59+1237=28614939, which still fits in an int.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $delimiter = this.getDelimiter();
        result = result * PRIME + ($delimiter == null ? 43 : $delimiter.hashCode());
        Object $cashierName = this.getCashierName();
        result = result * PRIME + ($cashierName == null ? 43 : $cashierName.hashCode());
        Object $hotKeyByBarcode = this.getHotKeyByBarcode();
        result = result * PRIME + ($hotKeyByBarcode == null ? 43 : $hotKeyByBarcode.hashCode());
        Object $requireSaleRestrict = this.getRequireSaleRestrict();
        result = result * PRIME + ($requireSaleRestrict == null ? 43 : $requireSaleRestrict.hashCode());
        return result;
    }

    /**
     * Concatenation prints a null property as the word null, so the output cannot tell a null
     * delimiter from the literal text "null".
     */
    public String toString() {
        return "ShtrihDictConverter(delimiter=" + this.getDelimiter() + ", cashierName=" + this.getCashierName() + ", hotKeyByBarcode=" + this.getHotKeyByBarcode() + ", requireSaleRestrict=" + this.getRequireSaleRestrict() + ")";
    }
}
