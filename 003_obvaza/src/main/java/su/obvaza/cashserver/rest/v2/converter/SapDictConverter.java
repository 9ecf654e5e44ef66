/*
 * Publishes, for an SAP dictionary import converter, a static map describing five String settings:
 * flag files, dictionary files, an error file, a backup directory and a trace directory. The class
 * itself adds no instance fields to DictConverter, so the map is its only addition. As in the sale
 * converters, the map is built once, when the class is initialised.
 */
package su.obvaza.cashserver.rest.v2.converter;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class SapDictConverter extends DictConverter {

    /**
     * Hides any same-named static map in a parent class; read it as
     * SapDictConverter.defaultValueFields.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Every entry is a primitive String with a null default, so a reader of this map gets no
     * fallback value for any of the five settings.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        // flagPaths and dictPaths each hold several file names in one comma-separated string, for
        // example "a.flg,b.flg".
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
        // traceFileDir names the directory where information about loading the dictionaries is
        // saved, separate from backupDir, which receives dictionary backups.
        objectDefaultValueField.setDescription("Директория для сохранения информации о прогрузке справочников");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("traceFileDir", objectDefaultValueField);
        return defaultValueConvertorFields;
    }
    
}
