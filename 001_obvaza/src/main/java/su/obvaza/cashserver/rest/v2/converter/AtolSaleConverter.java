/*
 * Carries the receipt-conversion settings this class adds to SaleConverter: overwriting the target
 * file when copying from the working directory, a sales flag, splitting receipt discounts across
 * items, a nested Charset object and the path for current sales. Each setting has a field with a
 * default, a chaining method, a getter and a setter, and equals, hashCode and toString all go
 * through the getters. A static descriptor map, built once at class initialisation, lists seven
 * keys with type, description and a string default, including salePath and backupDir, which are
 * not declared in this class.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Объект передачи данных для установки параметров для конвертации чеков
 */
public class AtolSaleConverter extends SaleConverter {


    /**
     * Defaults to false; the descriptor map records the same default as the string "false", so the
     * two must change together.
     */
    @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;

    /**
     * Null until set; the descriptor map gives no default for this key either.
     */
    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null;


    @ApiModelProperty(value = "Параметр, определяющий детализировать ли скидки на чек по позициям")
    private Boolean discountsDetail = false;

    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;


    /**
     * This initializer and the "onlineSalePath" default in the descriptor map hold the same path
     * string and have to be kept equal by hand.
     */
    @ApiModelProperty(value = "Путь выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline";

    /**
     * Карта хранения описаний полей объекта
     */
    public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds seven entries, each with a fresh descriptor so no two keys share one object. Defaults
     * mirror the field initializers as strings: "false" for the two Boolean flags, the sales path
     * for onlineSalePath, and null for the rest.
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
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Параметр, определяющий детализировать ли скидки на чек по позициям");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("discountsDetail", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
        objectDefaultValueField.setType("Charset");
        // The only entry marked non-primitive; its type names an object rather than a String or
        // Boolean value.
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("charset", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("/tmp/salesOnline");
        objectDefaultValueField.setDescription("Путь выгрузки оперативных (текущих) продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Each of the five chaining methods stores its argument unchecked, nulls included, and returns
     * this so several settings can be set in one expression.
     */
    public AtolSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

    public AtolSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    public AtolSaleConverter discountsDetail(Boolean discountsDetail) {
        this.discountsDetail = discountsDetail;
        return this;
    }

    public AtolSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public AtolSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }

    public Boolean getRewriteDestFile() {
        return this.rewriteDestFile;
    }

    public String getSaleFlag() {
        return this.saleFlag;
    }

    public Boolean getDiscountsDetail() {
        return this.discountsDetail;
    }

    public Charset getCharset() {
        return this.charset;
    }

    public String getOnlineSalePath() {
        return this.onlineSalePath;
    }

    public void setRewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setDiscountsDetail(Boolean discountsDetail) {
        this.discountsDetail = discountsDetail;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setOnlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AtolSaleConverter)) return false;
        final AtolSaleConverter other = (AtolSaleConverter) o;
        // The reverse canEqual call keeps equals symmetric if a subclass narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        // Only the five fields declared here are compared, in declaration order, returning false
        // at the first mismatch; for each, two nulls are equal and null never equals a non-null
        // value.
        final Object this$rewriteDestFile = this.getRewriteDestFile();
        final Object other$rewriteDestFile = other.getRewriteDestFile();
        if (this$rewriteDestFile == null ? other$rewriteDestFile != null : !this$rewriteDestFile.equals(other$rewriteDestFile))
            return false;
        final Object this$saleFlag = this.getSaleFlag();
        final Object other$saleFlag = other.getSaleFlag();
        if (this$saleFlag == null ? other$saleFlag != null : !this$saleFlag.equals(other$saleFlag)) return false;
        final Object this$discountsDetail = this.getDiscountsDetail();
        final Object other$discountsDetail = other.getDiscountsDetail();
        if (this$discountsDetail == null ? other$discountsDetail != null : !this$discountsDetail.equals(other$discountsDetail))
            return false;
        final Object this$charset = this.getCharset();
        final Object other$charset = other.getCharset();
        if (this$charset == null ? other$charset != null : !this$charset.equals(other$charset)) return false;
        final Object this$onlineSalePath = this.getOnlineSalePath();
        final Object other$onlineSalePath = other.getOnlineSalePath();
        if (this$onlineSalePath == null ? other$onlineSalePath != null : !this$onlineSalePath.equals(other$onlineSalePath))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AtolSaleConverter;
    }

    public int hashCode() {
        final int PRIME = 59;
        // Each field folds in as result * 59 plus its hash, or 43 for null. With the defaults the
        // first four steps give 1296, 76507, 4515150 and 266393893; the next multiplication
        // exceeds the int range and wraps silently, which a hash tolerates.
        int result = 1;
        final Object $rewriteDestFile = this.getRewriteDestFile();
        result = result * PRIME + ($rewriteDestFile == null ? 43 : $rewriteDestFile.hashCode());
        final Object $saleFlag = this.getSaleFlag();
        result = result * PRIME + ($saleFlag == null ? 43 : $saleFlag.hashCode());
        final Object $discountsDetail = this.getDiscountsDetail();
        result = result * PRIME + ($discountsDetail == null ? 43 : $discountsDetail.hashCode());
        final Object $charset = this.getCharset();
        result = result * PRIME + ($charset == null ? 43 : $charset.hashCode());
        final Object $onlineSalePath = this.getOnlineSalePath();
        result = result * PRIME + ($onlineSalePath == null ? 43 : $onlineSalePath.hashCode());
        return result;
    }

    /**
     * Prints the five fields in declaration order through the getters; charset appears through its
     * own toString, or as null when unset.
     */
    public String toString() {
        return "AtolSaleConverter(rewriteDestFile=" + this.getRewriteDestFile() + ", saleFlag=" + this.getSaleFlag() + ", discountsDetail=" + this.getDiscountsDetail() + ", charset=" + this.getCharset() + ", onlineSalePath=" + this.getOnlineSalePath() + ")";
    }
}
