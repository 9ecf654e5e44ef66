/*
 * Holds two settings for a sales export: a path for online (current) sales, defaulting to
 * "/tmp/salesOnline/", and a ROOT value that starts as null. It also publishes a static table of
 * field descriptions and default values. Values are set either through chainable methods that
 * return this or through void bean setters. Equality, hash and string form are built from these
 * two fields only, each read through its getter.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

public class SapSaleConverter extends SaleConverter {
    /**
     * Starts with the same text as the "onlineSalePath" entry in defaultValueFields, so a change
     * here should be made in that entry too.
     */
    @ApiModelProperty("Путь для выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline/";

    /**
     * Null until set; the matching "rootString" description entry also reports a null default.
     */
    @ApiModelProperty("Значение поля ROOT в файле выгрузки продаж")
    private String rootString = null;

    /**
     * Built once when the class is initialized, so every caller reads the same map instance, keyed
     * by field name.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds a fresh HashMap of six entries, each a new ObjectDefaultValueField carrying a default
     * (kept as a string, even "false" for the Boolean entry), a description, a type name and a
     * primitive flag set to true. Four keys ("salePath", "saleFlag", "backupDir",
     * "rewriteDestFile") name no field declared in this class, and only the last two match the
     * fields here. Reusing one variable is harmless because each block assigns a new object before
     * storing it.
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
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);

        // The default string must stay equal to the field initializer above, or the published
        // default and the real starting value will differ.
        objectDefaultValueField = new ObjectDefaultValueField();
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
     * Assigns and returns this so calls can be chained, for example new
     * SapSaleConverter().onlineSalePath(p).rootString(r).
     */
    public SapSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }

    public SapSaleConverter rootString(String rootString) {
        this.rootString = rootString;
        return this;
    }

    public String getOnlineSalePath() {
        return this.onlineSalePath;
    }

    public String getRootString() {
        return this.rootString;
    }

    /**
     * Bean-style counterpart of the chainable method; it stores the same field but returns
     * nothing.
     */
    public void setOnlineSalePath(final String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
    }

    public void setRootString(final String rootString) {
        this.rootString = rootString;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SapSaleConverter)) return false;
        final SapSaleConverter other = (SapSaleConverter) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // can reject equality even though it passes instanceof.
        if (!other.canEqual((Object) this)) return false;
        final Object this$onlineSalePath = this.getOnlineSalePath();
        final Object other$onlineSalePath = other.getOnlineSalePath();
        if (this$onlineSalePath == null ? other$onlineSalePath != null : !this$onlineSalePath.equals(other$onlineSalePath))
            return false;
        final Object this$rootString = this.getRootString();
        final Object other$rootString = other.getRootString();
        if (this$rootString == null ? other$rootString != null : !this$rootString.equals(other$rootString))
            return false;
        return true;
    }

    /**
     * Paired with equals; a subclass that adds fields should override this so that equality stays
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SapSaleConverter;
    }

    /**
     * Folds each field into the result with multiplier 59, using 43 for null. With both fields
     * null: (1*59+43)*59+43 = 6061. It reads the same two fields as equals, so equal objects get
     * equal hashes.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $onlineSalePath = this.getOnlineSalePath();
        result = result * PRIME + ($onlineSalePath == null ? 43 : $onlineSalePath.hashCode());
        final Object $rootString = this.getRootString();
        result = result * PRIME + ($rootString == null ? 43 : $rootString.hashCode());
        return result;
    }

    /**
     * Shows only the two fields declared here, each of them through its getter.
     */
    public String toString() {
        return "SapSaleConverter(onlineSalePath=" + this.getOnlineSalePath() + ", rootString=" + this.getRootString() + ")";
    }
}
