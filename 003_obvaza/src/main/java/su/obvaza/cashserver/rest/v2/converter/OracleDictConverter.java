/*
 * Describes the settings of the Oracle dictionary converter as metadata rather than as fields. A
 * static map, built once when the class is initialised, links each setting key to an
 * ObjectDefaultValueField that holds its type, description and default. The keys are flag paths,
 * dictionary paths, error file, backup directory and trace directory. All five are plain String
 * settings with no default value. The class declares no instance fields of its own. Because the
 * Lombok equality ignores superclass fields, equals and hashCode compare no state at all.
 */
package su.obvaza.cashserver.rest.v2.converter;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Параметры конвертера выгрузки справочников для Oracle
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OracleDictConverter extends DictConverter {

    /** Список файлов-флагов, разделенный запятыми */
    private static final String FIELD_NAME_FLAG_PATHS = "flagPaths";
    /** Список файлов-справочников, разделенный запятыми */
    private static final String FIELD_NAME_DICT_PATHS = "dictPaths";
    /** Файл записи ошибок конвертирования */
    private static final String FIELD_NAME_ERROR_DEST = "errorDest";
    /** Директория для резервного копирования справочников */
    private static final String FIELD_NAME_BACKUP_DIR = "backupDir";
    /** Директория для сохранения информации о прогрузке справочников */
    private static final String FIELD_NAME_TRACE_FILE_DIR = "traceFileDir";

    /**
     * Filled during class initialisation by the single call to prepareDescriptions. The keys are
     * the FIELD_NAME_ constants, and each value describes how to present and default that setting.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds one entry per setting by creating a descriptor, filling it and putting it under its
     * key. The result is a HashMap, so iterating over it does not follow the order of insertion.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        // A descriptor with a null default marks a setting that has no value until one is
        // configured.
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-флагов, разделенный запятыми");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_FLAG_PATHS, objectDefaultValueField);
        // A new descriptor is needed for every key because the map stores the reference. Reusing
        // one object would leave all five keys showing the values set last.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-справочников, разделенный запятыми");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_DICT_PATHS, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Файл записи ошибок конвертирования");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_ERROR_DEST, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для резервного копирования справочников");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_BACKUP_DIR, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для сохранения информации о прогрузке справочников");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_TRACE_FILE_DIR, objectDefaultValueField);
        return defaultValueConvertorFields;
    }

}
