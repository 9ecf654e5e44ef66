/*
 * Holds the NS2000-specific sale-export settings on top of the inherited SaleConverter settings:
 * whether to overwrite the target file when copying from the working directory, the sale flag and
 * a nested Charset object. The static defaultValueFields map describes these settings by name,
 * giving each one's type, description and default. Values are set through chained methods that
 * return this or through plain setters, and equals, hashCode and toString are built from the three
 * fields declared in this class.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Настройки конвертора продаж для кассы NS2000
 */

public class NS2000SaleConverter extends SaleConverter {

  /* Перезапись целевого файла при копировании файлов из рабочей директории */
  @ApiModelProperty(value = "Перезапись целевого файла при копировании файлов из рабочей директории")
  private Boolean rewriteDestFile = false;

  /* Флаг для выгрузки продаж */
  @ApiModelProperty(value = "Флаг для выгрузки продаж")
  private String saleFlag = null;

  @ApiModelProperty(value = "")
  @Valid
  private Charset charset = null;


  /* Описание полей настроек */
  public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();



  /**
   * Builds one entry per setting name; besides the three fields declared here it also describes
   * salePath and backupDir. charset is the only entry marked non-primitive, with type Charset, and
   * rewriteDestFile's default is the text "false", matching the field's initial value false.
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
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
    objectDefaultValueField.setType("Charset");
    objectDefaultValueField.setPrimitiveType(false);
    defaultValueConvertorFields.put("charset", objectDefaultValueField);

    return defaultValueConvertorFields;

  }



  /**
   * Fluent setters store the value and return this for chaining; rewriteDestFile accepts null,
   * which replaces the false default.
   */
  public NS2000SaleConverter rewriteDestFile(Boolean rewriteDestFile) {
    this.rewriteDestFile = rewriteDestFile;
    return this;
  }
  public NS2000SaleConverter saleFlag(String saleFlag) {
    this.saleFlag = saleFlag;
    return this;
  }
  public NS2000SaleConverter charset(Charset charset) {
    this.charset = charset;
    return this;
  }


  public Boolean getRewriteDestFile() {
    return rewriteDestFile;
  }
  public String getSaleFlag() {
    return saleFlag;
  }
  public Charset getCharset() {
    return charset;
  }
  /**
   * Plain setters write the same fields as the fluent methods above but return nothing.
   */
  public void setRewriteDestFile(Boolean rewriteDestFile) {
    this.rewriteDestFile = rewriteDestFile;
  }
  public void setSaleFlag(String saleFlag) {
    this.saleFlag = saleFlag;
  }
  public void setCharset(Charset charset) {
    this.charset = charset;
  }



  @Override
  public boolean equals(Object o) {
    // Compares rewriteDestFile, saleFlag and charset pairwise, treating null as equal only to
    // null; the canEqual call on the other object keeps the check symmetric with subclasses.
    if (o == this) return true;
    if (!(o instanceof NS2000SaleConverter)) return false;
    final NS2000SaleConverter other = (NS2000SaleConverter) o;
    if (!other.canEqual((Object)this)) return false;
    final Object this$rewriteDestFile = this.getRewriteDestFile();
    final Object other$rewriteDestFile = other.getRewriteDestFile();
    if (this$rewriteDestFile == null ? other$rewriteDestFile != null : !this$rewriteDestFile.equals(other$rewriteDestFile))
      return false;
    final Object this$saleFlag = this.getSaleFlag();
    final Object other$saleFlag = other.getSaleFlag();
    if (this$saleFlag == null ? other$saleFlag != null : !this$saleFlag.equals(other$saleFlag)) return false;
    final Object this$charset = this.getCharset();
    final Object other$charset = other.getCharset();
    if (this$charset == null ? other$charset != null : !this$charset.equals(other$charset)) return false;
    return true;
  }

  @Override
  protected boolean canEqual(Object other) {
    return other instanceof NS2000SaleConverter;
  }

  @Override
  public int hashCode() {
    // In the default state, rewriteDestFile is false, whose Boolean hash is 1237, and the other
    // two are null, counting 43 each. The value then runs 1*59+1237=1296, then 1296*59+43=76507,
    // then 76507*59+43=4513956.
    final int PRIME = 59;
    int result = 1;
    final Object $rewriteDestFile = this.getRewriteDestFile();
    result = result * PRIME + ($rewriteDestFile == null ? 43 : $rewriteDestFile.hashCode());
    final Object $saleFlag = this.getSaleFlag();
    result = result * PRIME + ($saleFlag == null ? 43 : $saleFlag.hashCode());
    final Object $charset = this.getCharset();
    result = result * PRIME + ($charset == null ? 43 : $charset.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Each of the three fields is read through its getter, with null shown as the text null.
    return "NS2000SaleConverter(rewriteDestFile=" + this.getRewriteDestFile() + ", saleFlag=" + this.getSaleFlag() + ", charset=" + this.getCharset() + ")";
  }
}
