/*
 * Holds the settings of a dictionary converter variant as three comma-separated String fields,
 * alongside the Lombok-generated accessors and a set of fluent setters, plus a static catalogue
 * that describes each setting by name. The catalogue is built once, when the class is initialised,
 * by prepareDescriptions. Each entry carries a textual type, a primitive flag, a description and a
 * default written as a string. The catalogue defaults repeat the field initialisers, so changing a
 * default means changing it in both places.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class CrystalDictConverter extends DictConverter {
  /**
   * Comma-separated group codes: the default "1,2,3" lists three codes. The value is stored
   * exactly as given, and nothing in this class splits or checks it.
   */
  @ApiModelProperty("Список кодов групп товаров, требующих визуального подтверждения товара, разделенный запятыми")
  private String visualVerifySG = "1,2,3";

  /**
   * Same comma-separated format as visualVerifySG; the default lists three other codes, and no
   * parsing happens in this class.
   */
  @ApiModelProperty("Список кодов групп товаров, требующих обязательного ввода количества, разделенный запятыми")
  private String requireQuantityManualSG = "4,5,6";

  /**
   * Pairs written as key-dash-value and joined by commas; the default holds two such pairs. It is
   * kept as one raw string, and no splitting occurs in this class.
   */
  @ApiModelProperty("Список соответствия кодов единиц измерения")
  private String measureMap = "шт-1,1007-2";

  /**
   * Filled by the static initialiser before any instance exists. It holds eight entries. Five of
   * them describe settings with no field in this class and carry a null default.
   */
  public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

  /**
   * Each entry gets a fresh ObjectDefaultValueField because the map stores references. Reusing one
   * object would make every key show the values set last.
   */
  private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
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
    objectDefaultValueField.setDescription("Директория для резервного копирования справочников");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue(null);
    objectDefaultValueField.setDescription("Директория для сохранения информации о прогрузке справочников");
    objectDefaultValueField.setPrimitiveType(true);
    objectDefaultValueField.setType("String");
    defaultValueConvertorFields.put("traceFileDir", objectDefaultValueField);

    // From here on the defaults must match the field initialisers above. Otherwise the catalogue
    // would advertise a value that new instances do not hold.
    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue("1,2,3");
    objectDefaultValueField.setDescription("Список кодов групп товаров, требующих визуального подтверждения товара, разделенный запятыми");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("visualVerifySG", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue("4,5,6");
    objectDefaultValueField.setDescription("Список кодов групп товаров, требующих обязательного ввода количества, разделенный запятыми");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("requireQuantityManualSG", objectDefaultValueField);

    objectDefaultValueField = new ObjectDefaultValueField();
    objectDefaultValueField.setDefaultValue("шт-1,1007-2");
    objectDefaultValueField.setDescription("Список соответствия кодов единиц измерения");
    objectDefaultValueField.setType("String");
    objectDefaultValueField.setPrimitiveType(true);
    defaultValueConvertorFields.put("measureMap", objectDefaultValueField);

    return defaultValueConvertorFields;
  }


  /**
   * Fluent setter: it assigns the field and returns this so calls can be chained, e.g. new
   * CrystalDictConverter().visualVerifySG("7").measureMap("шт-1"). A null argument is stored as
   * is.
   */
  public CrystalDictConverter visualVerifySG(String visualVerifySG) {
    this.visualVerifySG = visualVerifySG;
    return this;
  }

  public CrystalDictConverter requireQuantityManualSG(String requireQuantityManualSG) {
    this.requireQuantityManualSG = requireQuantityManualSG;
    return this;
  }

  /**
   * Replaces the whole pair list in one go; there is no way here to add a single pair to the
   * existing string.
   */
  public CrystalDictConverter measureMap(String measureMap) {
    this.measureMap = measureMap;
    return this;
  }


}
