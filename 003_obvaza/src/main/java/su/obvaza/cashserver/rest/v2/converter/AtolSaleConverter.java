/*
 * Holds the extra settings this sale converter adds (whether check discounts are spread over
 * positions, a charset and the path for online sales). It also publishes a static table that
 * describes configurable keys with their types and string defaults. The table is built once when
 * the class loads, while the three instance fields are set through either the chained setters or
 * the plain setters. equals, hashCode and toString look only at these three fields.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

public class AtolSaleConverter extends SaleConverter {
    /**
     * Defaults to false, but as a boxed Boolean either setter can also make it null; equals then
     * treats null as equal only to null.
     */
    @ApiModelProperty(value = "Параметр, определяющий детализировать ли скидки на чек по позициям")
    private Boolean discountsDetail = false;

    /**
     * No charset is chosen unless one is set; the matching entry in defaultValueFields also gives
     * null and marks the type as non-primitive.
     */
    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;

    @ApiModelProperty(value = "Путь выгрузки оперативных (текущих) продаж")
    private String onlineSalePath = "/tmp/salesOnline";

    /**
     * Filled once at class initialization by prepareDescriptions and keyed by setting name; its
     * string defaults must be kept in step with the field initializers, e.g. "false" for
     * discountsDetail and "/tmp/salesOnline" for onlineSalePath.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Each key gets a new ObjectDefaultValueField, because put stores the reference, so reusing
     * one object would leave every key pointing at the last description written.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        // salePath, saleFlag, backupDir and rewriteDestFile have no matching field in this class,
        // yet they are described here alongside its own settings.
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
        // Boolean defaults are passed as the string "false", the same way the path default is
        // passed as text.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);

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
        objectDefaultValueField.setPrimitiveType(false);
        // Charset is the only entry marked non-primitive, and its type name is the Charset class
        // rather than String or Boolean.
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
     * Fluent setters return this so settings can be chained, e.g. new
     * AtolSaleConverter().discountsDetail(true).onlineSalePath(path); they write the same fields
     * as the set methods.
     */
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

    public Boolean getDiscountsDetail() {
        return this.discountsDetail;
    }

    public Charset getCharset() {
        return this.charset;
    }

    public String getOnlineSalePath() {
        return this.onlineSalePath;
    }

    public void setDiscountsDetail(final Boolean discountsDetail) {
        this.discountsDetail = discountsDetail;
    }

    public void setCharset(final Charset charset) {
        this.charset = charset;
    }

    public void setOnlineSalePath(final String onlineSalePath) {
        this.onlineSalePath = onlineSalePath;
    }

    @Override
    public boolean equals(final Object o) {
        // After the identity shortcut and type check, the other object's canEqual is asked as
        // well, so a subclass that overrides it can decline and a.equals(b) keeps agreeing with
        // b.equals(a).
        if (o == this) return true;
        if (!(o instanceof AtolSaleConverter)) return false;
        final AtolSaleConverter other = (AtolSaleConverter) o;
        if (!other.canEqual((Object) this)) return false;
        // Each field is compared null-safely: two nulls match, a single null does not, and
        // otherwise the field's own equals decides.
        final Object this$discountsDetail = this.getDiscountsDetail();
        final Object other$discountsDetail = other.getDiscountsDetail();
        if (this$discountsDetail == null ? other$discountsDetail != null : !this$discountsDetail.equals(other$discountsDetail))
            return false;
        final Object this$charset = this.getCharset();
        final Object other$charset = other.getCharset();
        if (this$charset == null ? other$charset != null : !this$charset.equals(other$charset)) return false;
        final Object this$onlineSalePath = this.getOnlineSalePath();
        final Object other$onlineSalePath = other.getOnlineSalePath();
        if (this$onlineSalePath == null
                ? other$onlineSalePath != null
                : !this$onlineSalePath.equals(other$onlineSalePath)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof AtolSaleConverter;
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals compares, so equal objects hash alike, with
        // null counting as 43; with all three fields null the result is ((1*59+43)*59+43)*59+43 =
        // 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $discountsDetail = this.getDiscountsDetail();
        result = result * PRIME + ($discountsDetail == null ? 43 : $discountsDetail.hashCode());
        final Object $charset = this.getCharset();
        result = result * PRIME + ($charset == null ? 43 : $charset.hashCode());
        final Object $onlineSalePath = this.getOnlineSalePath();
        result = result * PRIME + ($onlineSalePath == null ? 43 : $onlineSalePath.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared in this class.
        return "AtolSaleConverter(discountsDetail=" + this.getDiscountsDetail() + ", charset=" + this.getCharset() + ", onlineSalePath=" + this.getOnlineSalePath() + ")";
    }
}
