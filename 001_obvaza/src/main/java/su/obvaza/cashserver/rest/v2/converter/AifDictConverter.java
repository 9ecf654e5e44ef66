/*
 * Holds the settings of a dictionary converter as a Lombok data bean. A static map, built once at
 * class load, describes each configurable key by type name, primitive flag and a default written
 * as text. The two Boolean fields declared here start at false, and their map entries carry the
 * matching text "false", so a change to one needs the same change to the other. Callers can set
 * fields through Lombok's generated setters or through the chained methods at the end, which
 * return the same instance.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Конвертер справочников AIF
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = false)
public class AifDictConverter extends DictConverter {
    
  /**
   * Boxed Boolean, so it may hold null as well as true or false, and it starts at false. Because
   * equals and hashCode leave out superclass state, two instances compare equal on the fields of
   * this class alone.
   */
  @ApiModelProperty("Проверять файлы флагов и справочников на полное совпадение имен")
  private Boolean checkMatchFileNames = false;
    
  @ApiModelProperty("Значение по умолчанию для поля bybarcode команды addHotKey")
  private Boolean hotKeyByBarcode = false;
    
    /**
     * Описание полей конвертора
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();
    /**
     * Creates a fresh HashMap and adds one new descriptor object per key, reusing only the local
     * variable, so no two entries share a descriptor. The map keeps no insertion order, and
     * putting a repeated key would replace the earlier entry.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField;
        
        // String entries carry a null default, so no value is preset. flagPaths and dictPaths each
        // expect a comma-separated list of files in one string.
        objectDefaultValueField = new ObjectDefaultValueField();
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
        
        objectDefaultValueField = new ObjectDefaultValueField();
        // The default is the text "false", not a Boolean, and mirrors the initializer of
        // checkMatchFileNames.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Проверять файлы флагов и справочников "
                + "на полное совпадение имен");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("checkMatchFileNames", objectDefaultValueField);
        
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Значение по умолчанию для поля bybarcode команды addHotKey");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("hotKeyByBarcode", objectDefaultValueField);
        
        return defaultValueConvertorFields;
    }

    /**
     * Stores the argument as given, null included, replacing the false default, and returns this
     * so calls chain, e.g. new
     * AifDictConverter().checkMatchFileNames(true).hotKeyByBarcode(false).
     */
    public AifDictConverter checkMatchFileNames(Boolean checkMatchFileNames) {
        this.checkMatchFileNames = checkMatchFileNames;
        return this;
    }

    public AifDictConverter hotKeyByBarcode(Boolean hotKeyByBarcode) {
        this.hotKeyByBarcode = hotKeyByBarcode;
        return this;
    }
}
