/*
 * Holds the settings of a sales-export converter: three instance settings (overwrite flag, sale
 * flag, charset) plus a static table of descriptors giving the default, description, type name and
 * primitive flag for five keys. The fluent methods assign a field and return this, so calls can be
 * chained, as in new PilotOriginalSaleConverter().saleFlag(f).charset(c). The getters and plain
 * setters are written out by hand, so Lombok generates none of its own for those names and adds
 * only the methods still missing.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The generated equals and hashCode cover only rewriteDestFile, saleFlag and charset; fields
 * inherited from the superclass play no part.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PilotOriginalSaleConverter extends SaleConverter {

    /**
     * Starts as false, the same value the descriptor table gives as the text "false". Being a
     * boxed Boolean, it can still be set to null through either setter.
     */
    @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
    private Boolean rewriteDestFile = false; // признак перезаписи целевого файла при копировании файлов из рабочей директории
    @ApiModelProperty(value = "Флаг для выгрузки продаж")
    private String saleFlag = null; // признак для выгрузки продаж
    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null; // Кодировка

    /**
     * Filled once at class load. Its keys are property names: the three fields declared here plus
     * salePath and backupDir.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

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
        // The default is stored as the string "false", not a Boolean; the type name "Boolean" set
        // next tells how that text is meant to be read.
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

        // Of the five entries, only this one is marked non-primitive. It has type "Charset", a
        // null default and an empty description.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("");
        objectDefaultValueField.setType("Charset");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Перезапись целевого файла при копировании файлов из рабочей директории
     *
     * @param rewriteDestFile признак перезаписи целевого файла при копировании файлов из рабочей директории
     * @return PilotOriginalSaleConverter
     */
    public PilotOriginalSaleConverter rewriteDestFile(Boolean rewriteDestFile) {
        // No null check is made, so passing null leaves the flag null rather than false.
        this.rewriteDestFile = rewriteDestFile;
        return this;
    }

    /**
     * Флаг для выгрузки продаж
     *
     * @param saleFlag признак для выгрузки продаж
     * @return PilotOriginalSaleConverter
     */
    public PilotOriginalSaleConverter saleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
        return this;
    }

    /**
     * Кодировка
     *
     * @param charset Кодировка
     * @return PilotOriginalSaleConverter
     */
    public PilotOriginalSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    /**
     * Перезапись целевого файла при копировании файлов из рабочей директории
     *
     * @return rewriteDestFile
     */
    public Boolean getRewriteDestFile() {
        return rewriteDestFile;
    }

    /**
     * Флаг для выгрузки продаж
     *
     * @return saleFlag
     */
    public String getSaleFlag() {
        return saleFlag;
    }

    /**
     * Кодировка
     *
     * @return charset
     */
    public Charset getCharset() {
        return charset;
    }

    /**
     * Does the same assignment as the fluent rewriteDestFile method but returns nothing, following
     * the JavaBean setter form.
     */
    public void setRewriteDestFile(final Boolean rewriteDestFile) {
        this.rewriteDestFile = rewriteDestFile;
    }

    public void setSaleFlag(final String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setCharset(final Charset charset) {
        this.charset = charset;
    }
}
