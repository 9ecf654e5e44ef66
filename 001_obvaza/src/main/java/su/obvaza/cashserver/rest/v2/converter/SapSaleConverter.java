/*
 * Holds sale-export settings as a mutable bean, plus a static catalogue, built once at class load,
 * that describes each configurable property with its default, type name and description. Callers
 * change an instance through the chaining methods, which return the same object, or through the
 * plain setters; both write the same four fields. Equality, hashing and the text form are all
 * built from those four fields, read through the getters. A new field has to be added to all three
 * to keep them in step.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

public class SapSaleConverter extends SaleConverter {

    /**
     * Filled during class initialization and keyed by property name. Because it is a HashMap,
     * iterating it does not follow the order in which the entries were added.
     */
    public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Each entry gets a fresh ObjectDefaultValueField, so no two keys share an instance even
     * though the local variable is reused. Defaults are stored as text: the Boolean default is the
     * string "false", and null means no default is recorded.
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

        objectDefaultValueField = new ObjectDefaultValueField();
        // Same value as the initial onlineSalePath field below, so the catalogue reports the
        // default that an untouched instance carries.
        objectDefaultValueField.setDefaultValue("/tmp/salesOnline/");
        objectDefaultValueField.setDescription("Путь для выгрузки оперативных (текущих) продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Значение поля ROOT в файле выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("rootString", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Starts as false rather than null, so a fresh instance takes the non-null branch for this
     * field in equals and hashCode.
     */
    @ApiModelProperty("Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;

    @ApiModelProperty("Флаг для выгрузки продаж")
    private String saleFlag = null;

    @ApiModelProperty("Путь для выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline/";

    @ApiModelProperty("Значение поля ROOT в файле выгрузки продаж")
    private String rootString = null;


    /**
     * Chaining form of setRewriteDestFile, allowing calls like new
     * SapSaleConverter().saleFlag("x").rootString("y") in one expression.
     */
    public SapSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

    public SapSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    public SapSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }

    public SapSaleConverter rootString(String rootString) {
        this.rootString = rootString;
        return this;
    }

    public Boolean getRewriteDestFile() {
        return rewriteDestFile;
    }

    public String getSaleFlag() {
        return saleFlag;
    }

    public String getOnlineSalePath() {
        return onlineSalePath;
    }

    public String getRootString() {
        return rootString;
    }

    /**
     * Accepts null. Equals and hashCode treat null as a value of its own rather than failing.
     */
    public void setRewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setOnlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
    }

    public void setRootString(String rootString) {
        this.rootString = rootString;
    }

    /**
     * Objects are equal when each of the four properties here is null on both sides or equal by
     * equals. The first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SapSaleConverter)) return false;
        SapSaleConverter other = (SapSaleConverter) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse a plain instance and keep equality symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$rewriteDestFile = this.getRewriteDestFile();
        Object other$rewriteDestFile = other.getRewriteDestFile();
        if (this$rewriteDestFile == null ? other$rewriteDestFile != null : !this$rewriteDestFile.equals(other$rewriteDestFile))
            return false;
        Object this$saleFlag = this.getSaleFlag();
        Object other$saleFlag = other.getSaleFlag();
        if (this$saleFlag == null ? other$saleFlag != null : !this$saleFlag.equals(other$saleFlag)) return false;
        Object this$onlineSalePath = this.getOnlineSalePath();
        Object other$onlineSalePath = other.getOnlineSalePath();
        if (this$onlineSalePath == null ? other$onlineSalePath != null : !this$onlineSalePath.equals(other$onlineSalePath))
            return false;
        Object this$rootString = this.getRootString();
        Object other$rootString = other.getRootString();
        if (this$rootString == null ? other$rootString != null : !this$rootString.equals(other$rootString))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SapSaleConverter;
    }

    /**
     * Uses the same four properties as equals, so equal objects hash alike. Each step multiplies
     * by 59 and adds the property's hash, or 43 for null. With defaults, the first steps give
     * 1*59+1237=1296 (Boolean false hashes to 1237), then 1296*59+43=76507.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $rewriteDestFile = this.getRewriteDestFile();
        result = result * PRIME + ($rewriteDestFile == null ? 43 : $rewriteDestFile.hashCode());
        Object $saleFlag = this.getSaleFlag();
        result = result * PRIME + ($saleFlag == null ? 43 : $saleFlag.hashCode());
        Object $onlineSalePath = this.getOnlineSalePath();
        result = result * PRIME + ($onlineSalePath == null ? 43 : $onlineSalePath.hashCode());
        Object $rootString = this.getRootString();
        result = result * PRIME + ($rootString == null ? 43 : $rootString.hashCode());
        return result;
    }

    /**
     * Concatenation prints null properties as the word null.
     */
    public String toString() {
        return "SapSaleConverter(rewriteDestFile=" + this.getRewriteDestFile() + ", saleFlag=" + this.getSaleFlag() + ", onlineSalePath=" + this.getOnlineSalePath() + ", rootString=" + this.getRootString() + ")";
    }
}
