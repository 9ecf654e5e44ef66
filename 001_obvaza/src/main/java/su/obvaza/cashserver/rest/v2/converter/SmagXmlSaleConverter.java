/*
 * Holds the settings of a sales-export converter: the overwrite flag, sale flag, data type,
 * closed-shift export switch, online sale path and payment-type mapping. Callers set these through
 * chainable methods that return the same object or through plain setters, and read them back
 * through getters. A static table is built once when the class is initialised and describes each
 * setting by key, with its default as text, a type name and a primitive flag. Equality, hashing
 * and the string form all read the six fields declared here through their getters.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Has no conversion logic of its own, only state. Every setter, fluent or plain, assigns without
 * checks, so any field can be set to null.
 */
public class SmagXmlSaleConverter extends SaleConverter {


    /**
     * Starts false, matching the "false" text default in the table entry for the same key.
     */
    @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false;
    @ApiModelProperty(value = "Флаг для выгрузки продаж" )
    private String saleFlag = null;
    @ApiModelProperty(value = "")
    @Valid
    private AifDataType dataType = null;
    /**
     * Starts true, matching the "true" text default for withClosedShifts in the table.
     */
    @ApiModelProperty(value = "Выгружать закрытые смены если нет документов" )
    private Boolean withClosedShifts = true;
    /**
     * Starts with the same path string that the table gives as the onlineSalePath default, so the
     * two must be changed together.
     */
    @ApiModelProperty(value = "Путь выгрузки оперативных (текущих) продаж" )
    private String onlineSalePath = "/tmp/salesOnline/";
    @ApiModelProperty(value = "Cоответствие типов оплаты в ФР obvaza - идентификаторам оплат ukm" )
    private Map<String, String> paymentMapper = null;

    /**
     * Filled once during class initialisation by prepareDescriptions and keyed by setting name;
     * HashMap gives no fixed iteration order over the keys.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Each entry gets a freshly created description object. If one object were reused and re-put,
     * every key would point to the same object and show the last values written. Defaults are
     * stored as text, with null where there is none.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions()
    {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();

        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        // The keys salePath and backupDir match no field declared in this class, so the table
        // describes more settings than this class stores itself.
        defaultValueConvertorFields.put("salePath",objectDefaultValueField);
        
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("backupDir",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("rewriteDestFile",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("saleFlag",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Тип выгружаемых данных");
        objectDefaultValueField.setType("AifDataType");
        objectDefaultValueField.setPrimitiveType(false);
        // dataType is the only entry marked non-primitive, since its type is AifDataType and not a
        // plain string, boolean or map.
        defaultValueConvertorFields.put("dataType",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Выгружать закрытые смены если нет документов");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("withClosedShifts",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("/tmp/salesOnline/");
        objectDefaultValueField.setDescription("Путь выгрузки оперативных (текущих) продаж");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("onlineSalePath",objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // The map default is written as text with single-quoted keys and values, for example obvaza
        // type '1' maps to '0'.
        objectDefaultValueField.setDefaultValue("{'1':'0','2':'102'}");
        objectDefaultValueField.setDescription("Cоответствие типов оплаты в ФР obvaza - идентификаторам оплат ukm");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("paymentMapper",objectDefaultValueField);

        return defaultValueConvertorFields;
    }


      

    /**
     * Each fluent method assigns the field and returns this, so calls chain, for example new
     * SmagXmlSaleConverter().saleFlag("x").withClosedShifts(false).
     */
    public SmagXmlSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }


    public SmagXmlSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }


    public SmagXmlSaleConverter dataType(AifDataType dataType) {
        this.dataType = dataType;
        return this;
    }


    public SmagXmlSaleConverter withClosedShifts(Boolean withClosedShifts) {
        this.withClosedShifts = withClosedShifts;
        return this;
    }


    public SmagXmlSaleConverter onlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
        return this;
    }


    /**
     * Stores the caller's map object as given, so later putPaymentMapperItem calls write into that
     * same map.
     */
    public SmagXmlSaleConverter paymentMapper(Map<String,String> paymentMapper) {
        this.paymentMapper = paymentMapper;
        return this;
    }


    /**
     * Creates a HashMap only when none is set yet, then puts the pair. A repeated key replaces its
     * earlier value, so adding "1"->"5" after "1"->"0" leaves only "5".
     */
    public SmagXmlSaleConverter putPaymentMapperItem(String key, String paymentMapperItem) {
        if (this.paymentMapper == null) {
            this.paymentMapper = new HashMap<String, String>();
        }
        this.paymentMapper.put(key, paymentMapperItem);
        return this;
    }

    


    /**
     * Returns the Boolean object, which can be null after setRewriteDestFile(null), so unboxing it
     * directly could throw.
     */
    public Boolean getRewriteDestFile() {
        return rewriteDestFile;
    }

    public String getSaleFlag() {
        return saleFlag;
    }

    public AifDataType getDataType() {
        return dataType;
    }

    public Boolean getWithClosedShifts() {
        return withClosedShifts;
    }

    public String getOnlineSalePath() {
        return onlineSalePath;
    }

    public Map<String,String> getPaymentMapper() {
        return paymentMapper;
    }


    /**
     * Has the same effect as the fluent rewriteDestFile method but returns nothing.
     */
    public void setRewriteDestFile(Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setDataType(AifDataType dataType) {
        this.dataType = dataType;
    }

    public void setWithClosedShifts(Boolean withClosedShifts) {
        this.withClosedShifts = withClosedShifts;
    }

    public void setOnlineSalePath(String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
    }

    public void setPaymentMapper(Map<String,String> paymentMapper) {
        this.paymentMapper = paymentMapper;
    }

    

    /**
     * Compares the six fields declared here one by one, treating two nulls as equal. State held by
     * the superclass is not compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SmagXmlSaleConverter)) return false;
        final SmagXmlSaleConverter other = (SmagXmlSaleConverter) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // is never equal to a plain instance, and the check fails the same way in either
        // direction.
        if (!other.canEqual((Object) this)) return false;
        final Object this$rewriteDestFile = this.getRewriteDestFile();
        final Object other$rewriteDestFile = other.getRewriteDestFile();
        if (this$rewriteDestFile == null ? other$rewriteDestFile != null : !this$rewriteDestFile.equals(other$rewriteDestFile)) return false;
        final Object this$saleFlag = this.getSaleFlag();
        final Object other$saleFlag = other.getSaleFlag();
        if (this$saleFlag == null ? other$saleFlag != null : !this$saleFlag.equals(other$saleFlag)) return false;
        final Object this$dataType = this.getDataType();
        final Object other$dataType = other.getDataType();
        if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) return false;
        final Object this$withClosedShifts = this.getWithClosedShifts();
        final Object other$withClosedShifts = other.getWithClosedShifts();
        if (this$withClosedShifts == null ? other$withClosedShifts != null : !this$withClosedShifts.equals(other$withClosedShifts)) return false;
        final Object this$onlineSalePath = this.getOnlineSalePath();
        final Object other$onlineSalePath = other.getOnlineSalePath();
        if (this$onlineSalePath == null ? other$onlineSalePath != null : !this$onlineSalePath.equals(other$onlineSalePath)) return false;
        final Object this$paymentMapper = this.getPaymentMapper();
        final Object other$paymentMapper = other.getPaymentMapper();
        if (this$paymentMapper == null ? other$paymentMapper != null : !this$paymentMapper.equals(other$paymentMapper)) return false;
        return true;
    }

    /**
     * Overrides the superclass hook. Any instance of this class or of a subclass passes unless
     * that subclass overrides it again.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SmagXmlSaleConverter;
    }

    /**
     * Uses the same six fields as equals, so equal objects hash the same. Each step multiplies by
     * 59 and adds the field's hash, or 43 for null. With only the first field null, the first step
     * gives 1*59+43=102. The int arithmetic wraps around on overflow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $rewriteDestFile = this.getRewriteDestFile();
        result = result * PRIME + ($rewriteDestFile == null ? 43 : $rewriteDestFile.hashCode());
        final Object $saleFlag = this.getSaleFlag();
        result = result * PRIME + ($saleFlag == null ? 43 : $saleFlag.hashCode());
        final Object $dataType = this.getDataType();
        result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
        final Object $withClosedShifts = this.getWithClosedShifts();
        result = result * PRIME + ($withClosedShifts == null ? 43 : $withClosedShifts.hashCode());
        final Object $onlineSalePath = this.getOnlineSalePath();
        result = result * PRIME + ($onlineSalePath == null ? 43 : $onlineSalePath.hashCode());
        final Object $paymentMapper = this.getPaymentMapper();
        result = result * PRIME + ($paymentMapper == null ? 43 : $paymentMapper.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints each field through its getter, so null fields appear as "null" and paymentMapper
        // is shown with its entries.
        return "SmagXmlSaleConverter(rewriteDestFile=" + this.getRewriteDestFile() + ", saleFlag=" + this.getSaleFlag() + ", dataType=" + this.getDataType() + ", withClosedShifts=" + this.getWithClosedShifts() + ", onlineSalePath=" + this.getOnlineSalePath() + ", paymentMapper=" + this.getPaymentMapper() + ")";
    }
}
