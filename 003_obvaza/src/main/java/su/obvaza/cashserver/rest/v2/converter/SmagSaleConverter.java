/*
 * Holds the settings of one sale converter: a data format, a directory for current-sale output, a
 * charset, flags for appending files and spreading payments over positions, and a payment-code
 * mapping. Each property can be set through a chainable method that returns this or through a void
 * setter, and read through a getter. A static table, built once when the class loads, describes
 * each configurable property by name with its type, default text and description. equals, hashCode
 * and toString all read the six properties declared here through their getters.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Instances are compared and hashed only by the six fields below; super.equals and super.hashCode
 * are never called.
 */
public class SmagSaleConverter extends SaleConverter {
    @ApiModelProperty(value = "")
    @Valid
    private SmagFormat format = null;

    /**
     * The "/tmp/currentSales" initializer must stay equal to the onlineSalePath default text in
     * defaultValueFields, or the described default will not match what a new instance actually
     * holds.
     */
    @ApiModelProperty(value = "Директория выгрузки данных текущих продаж")
    private String onlineSalePath = "/tmp/currentSales";

    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;

    /**
     * Boxed Boolean, so a setter can store null and the getter will then return null instead of
     * false.
     */
    @ApiModelProperty(value = "Дописывать файлы, расположенные в целевом каталоге с выгруженными продажами")
    private Boolean appendSaleFiles = false;

    /**
     * Maps a payment-type code on the cash register to a code in the accounting system. The field
     * starts as null even though its descriptor below advertises "{}".
     */
    @ApiModelProperty(value = "Соответствие типов оплат на кассе и учетной системе ([код типа оплаты артикс] - [код типа оплаты супермаг])")
    private Map<String, String> valut = null;

    @ApiModelProperty(value = "Распределять оплаты по позициям")
    private Boolean distributePaymentsForPositions = false;
    /**
     * Keyed by property name. It is filled during class initialization, before any instance
     * exists.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * A fresh ObjectDefaultValueField is created before each put. Reusing one object would leave
     * every key pointing at a single entry holding the last values written.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        // salePath, saleFlag, backupDir and rewriteDestFile are described here but are not fields
        // of this class. The table has ten keys and only six match fields below.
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
        // Defaults are stored as text, so the Boolean false is recorded as the string "false".
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Формат данных");
        // primitiveType is false only for the SmagFormat and Charset entries. String, Boolean and
        // Map entries are all marked true.
        objectDefaultValueField.setType("SmagFormat");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("format", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("/tmp/currentSales");
        objectDefaultValueField.setDescription("Директория выгрузки данных текущих продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("onlineSalePath", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
        objectDefaultValueField.setType("Charset");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Дописывать файлы, расположенные в целевом каталоге с выгруженными продажами");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("appendSaleFiles", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // The default is given as the literal text "{}", while a new instance holds null for this
        // field.
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Соответствие типов оплат на кассе и учетной системе ([код типа оплаты артикс] - [код типа оплаты супермаг])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("valut", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Распределять оплаты по позициям");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("distributePaymentsForPositions", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Chainable setters return this, so a caller can write new
     * SmagSaleConverter().format(f).charset(c).appendSaleFiles(true) as one expression.
     */
    public SmagSaleConverter format(SmagFormat format) {
        this.format = format;
        return this;
    }

    public SmagSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }

    public SmagSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public SmagSaleConverter appendSaleFiles(Boolean appendSaleFiles) {
        this.appendSaleFiles = appendSaleFiles;
        return this;
    }

    /**
     * Stores the caller's map itself, so later putValutItem calls write into that same map object.
     */
    public SmagSaleConverter valut(Map<String, String> valut) {
        this.valut = valut;
        return this;
    }

    /**
     * Creates a HashMap on first use when valut is null. A repeated key replaces the earlier code,
     * so putValutItem("1","A") then putValutItem("1","B") leaves {"1"="B"}. If the map came from
     * valut() and is unmodifiable, such as Map.of(), put throws UnsupportedOperationException.
     */
    public SmagSaleConverter putValutItem(String key, String valutItem) {
        if (valut == null) {
            valut = new HashMap<>();
        }
        valut.put(key, valutItem);
        return this;
    }

    public SmagSaleConverter distributePaymentsForPositions(Boolean distributePaymentsForPositions) {
        this.distributePaymentsForPositions = distributePaymentsForPositions;
        return this;
    }

    public SmagFormat getFormat() {
        return format;
    }

    public String getOnlineSalePath() {
        return onlineSalePath;
    }

    public Charset getCharset() {
        return charset;
    }

    public Boolean getAppendSaleFiles() {
        return appendSaleFiles;
    }

    /**
     * Returns null until valut or putValutItem has been called. Otherwise it returns the stored
     * map, not a copy.
     */
    public Map<String, String> getValut() {
        return valut;
    }

    public Boolean getDistributePaymentsForPositions() {
        return distributePaymentsForPositions;
    }

    /**
     * Plain void setters with the same effect as the chainable methods above, following the
     * JavaBean setter naming convention.
     */
    public void setFormat(final SmagFormat format) {
        this.format = format;
    }

    public void setOnlineSalePath(final String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
    }

    public void setCharset(final Charset charset) {
        this.charset = charset;
    }

    public void setAppendSaleFiles(final Boolean appendSaleFiles) {
        this.appendSaleFiles = appendSaleFiles;
    }

    public void setValut(final Map<String, String> valut) {
        this.valut = valut;
    }

    public void setDistributePaymentsForPositions(final Boolean distributePaymentsForPositions) {
        this.distributePaymentsForPositions = distributePaymentsForPositions;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SmagSaleConverter)) return false;
        SmagSaleConverter other = (SmagSaleConverter) o;
        // The reverse canEqual check keeps equality symmetric when a subclass overrides canEqual
        // to reject plain SmagSaleConverter instances.
        if (!other.canEqual(this)) return false;
        Object this$format = this.getFormat();
        Object other$format = other.getFormat();
        // Each field comparison treats two nulls as equal and null against non-null as unequal,
        // and returns false at the first mismatch.
        if (this$format == null ? other$format != null : !this$format.equals(other$format)) return false;
        Object this$onlineSalePath = this.getOnlineSalePath();
        Object other$onlineSalePath = other.getOnlineSalePath();
        if (this$onlineSalePath == null ? other$onlineSalePath != null : !this$onlineSalePath.equals(other$onlineSalePath))
            return false;
        Object this$charset = this.getCharset();
        Object other$charset = other.getCharset();
        if (this$charset == null ? other$charset != null : !this$charset.equals(other$charset)) return false;
        Object this$appendSaleFiles = this.getAppendSaleFiles();
        Object other$appendSaleFiles = other.getAppendSaleFiles();
        if (this$appendSaleFiles == null ? other$appendSaleFiles != null : !this$appendSaleFiles.equals(other$appendSaleFiles))
            return false;
        Object this$valut = this.getValut();
        Object other$valut = other.getValut();
        // Map equality compares entries and ignores the implementation, so two maps each holding
        // {"1"="A"} are equal. A null valut is never equal to an empty map.
        if (this$valut == null ? other$valut != null : !this$valut.equals(other$valut)) return false;
        Object this$distributePaymentsForPositions = this.getDistributePaymentsForPositions();
        Object other$distributePaymentsForPositions = other.getDistributePaymentsForPositions();
        if (this$distributePaymentsForPositions == null ? other$distributePaymentsForPositions != null : !this$distributePaymentsForPositions.equals(other$distributePaymentsForPositions))
            return false;
        return true;
    }

    /**
     * Subclasses that add state can override this to return false for other types, which stops
     * equals from matching across the hierarchy.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SmagSaleConverter;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds
        // the field's hash. A null field adds 43, so a null format gives 1*59+43 = 102 after the
        // first step. int overflow wraps silently.
        int PRIME = 59;
        int result = 1;
        Object $format = this.getFormat();
        result = result * PRIME + ($format == null ? 43 : $format.hashCode());
        Object $onlineSalePath = this.getOnlineSalePath();
        result = result * PRIME + ($onlineSalePath == null ? 43 : $onlineSalePath.hashCode());
        Object $charset = this.getCharset();
        result = result * PRIME + ($charset == null ? 43 : $charset.hashCode());
        Object $appendSaleFiles = this.getAppendSaleFiles();
        result = result * PRIME + ($appendSaleFiles == null ? 43 : $appendSaleFiles.hashCode());
        Object $valut = this.getValut();
        result = result * PRIME + ($valut == null ? 43 : $valut.hashCode());
        Object $distributePaymentsForPositions = this.getDistributePaymentsForPositions();
        result = result * PRIME + ($distributePaymentsForPositions == null ? 43 : $distributePaymentsForPositions.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Values are concatenated through their own toString, so a null field prints as "null" and
        // valut prints in Map form, for example {1=A}.
        return "SmagSaleConverter(format=" + this.getFormat() + ", onlineSalePath=" + this.getOnlineSalePath() + ", charset=" + this.getCharset() + ", appendSaleFiles=" + this.getAppendSaleFiles() + ", valut=" + this.getValut() + ", distributePaymentsForPositions=" + this.getDistributePaymentsForPositions() + ")";
    }
}
