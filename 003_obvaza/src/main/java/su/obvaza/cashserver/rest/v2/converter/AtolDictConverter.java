/*
 * Configures a dictionary converter: one extra flag on top of DictConverter, plus a static
 * catalogue that maps six property names to a default value, a description, a type name and a
 * primitive flag. The catalogue is built once at class initialisation and exposed as a public
 * constant. The fluent setter returns the same instance, so calls can be chained with the
 * Lombok-generated accessors.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class AtolDictConverter extends DictConverter {

  /**
   * Starts as false, which matches the "false" default recorded for this key in the catalogue.
   */
  @ApiModelProperty("Получать тип единицы измерения из поля 33")
  private Boolean useMultiplicityQuantityForMeasure = false;


  /**
   * Populated once, when the class is initialised, by prepareDescriptions.
   */
  public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();


  /**
   * Every entry is a new ObjectDefaultValueField marked primitive. All but the last have a null
   * default and type String, and the first two describe comma-separated lists of files held in a
   * single string.
   */
  static private Map<String, ObjectDefaultValueField> prepareDescriptions() {
    Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

    ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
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
    objectDefaultValueField.setDescription("Директория для резервного копирования " +
        "справочников");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Директория для сохранения " +
        "информации о прогрузке справочников");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("traceFileDir", objectDefaultValueField);

    // This is the only entry with a non-null default. Its key matches the field declared above, so
    // the recorded default and the field's initial value should be kept in step.
    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue("false");
    objectDefaultValueField.setDescription("Получать тип единицы измерения из поля 33");
    objectDefaultValueField.setType("Boolean");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("useMultiplicityQuantityForMeasure", objectDefaultValueField);

    return defaultValueConvertorFields;
  }

  /**
   * Assigns the flag and returns this so the call can be chained; passing null stores null rather
   * than falling back to false.
   */
  public AtolDictConverter useMultiplicityQuantityForMeasure(Boolean useMultiplicityQuantityForMeasure) {
    this.useMultiplicityQuantityForMeasure = useMultiplicityQuantityForMeasure;
    return this;
  }
}
