/*
 * Describes the settings of a sale converter: three extra properties on top of SaleConverter, each
 * with an initial value, plus a static catalogue that maps property names to a default value, a
 * description, a type name and a primitive flag. The catalogue is built once, when the class is
 * initialised, and is read through the public constant. Fluent setters return the same instance,
 * so settings can be chained alongside the accessors Lombok generates.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;

@Data public class AtolAstorSaleConverter extends SaleConverter {

  /**
   * Starts as false, matching the "false" string recorded for the discountsDetail key in the
   * catalogue; changing one without the other makes them disagree.
   */
  @ApiModelProperty(
      "Параметр, определяющий детализировать ли скидки на чек по позициям"
  )
  private Boolean discountsDetail = false;

  @ApiModelProperty(value = "")
  @Valid
  private Charset charset = null;

  /**
   * Its initial value is the same path stored as the default for the onlineSalePath key below.
   */
  @ApiModelProperty(value = "Путь выгрузки оперативных (текущих) продаж")
  private String onlineSalePath = "/tmp/salesOnline";


  /**
   * Filled by prepareDescriptions during class initialisation, so every reader sees the same
   * populated map.
   */
  public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();


  /**
   * Builds a new ObjectDefaultValueField for each key, and each put stores that new object, so
   * reusing the local variable does not overwrite earlier entries. The key set includes names not
   * declared in this class, so the catalogue covers properties beyond the three fields here.
   */
  static private Map<String, ObjectDefaultValueField> prepareDescriptions() {
    Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

    ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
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

    // Boolean settings keep their default as the text "false" rather than as a Boolean value.
    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue("false");
    objectDefaultValueField.setDescription("Перезапись целевого файла при " +
        "копировании файлов из рабочей директории");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("Boolean");
    defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue("false");
    objectDefaultValueField.setDescription("Параметр, определяющий детализировать ли скидки на чек " +
        "по позициям");
    objectDefaultValueField.setType("Boolean");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("discountsDetail", objectDefaultValueField);

    // This is the only entry marked non-primitive, because its type is the structured Charset
    // object rather than a plain string or flag.
    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
    objectDefaultValueField.setType("Charset");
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
   * Assigns the field and returns this; for example, new
   * AtolAstorSaleConverter().discountsDetail(true).onlineSalePath(p) sets two fields in one
   * expression.
   */
  public AtolAstorSaleConverter discountsDetail(Boolean discountsDetail) {
    this.discountsDetail = discountsDetail;
    return this;
  }

  public AtolAstorSaleConverter charset(Charset charset) {
    this.charset = charset;
    return this;
  }

  public AtolAstorSaleConverter onlineSalePath(String onlineSalePath) {
    this.onlineSalePath = onlineSalePath;
    return this;
  }
}
