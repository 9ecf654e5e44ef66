/*
 * Describes the dictionary-converter settings for this converter kind without adding any field of
 * its own to DictConverter. Its static descriptor map, built once at class initialisation, holds
 * five String settings for flag files, dictionary files, the error file, the backup directory and
 * the trace directory, each with a null default. With no fields declared here, equals, hashCode
 * and toString carry no per-object data.
 */
package su.obvaza.cashserver.rest.v2.converter;

import java.util.HashMap;
import java.util.Map;

/**
 * Объект передачи данных для настройки конвертера справочников
 */
public class Cif1DictConverter extends DictConverter {

    /**
     * Карта хранения описаний полей объекта
     */
    public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * A new descriptor is made for each of the five keys so entries never share one object, and
     * every entry is marked as a primitive String with a null default.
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

        return defaultValueConvertorFields;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Cif1DictConverter)) return false;
        final Cif1DictConverter other = (Cif1DictConverter) o;
        // With no declared fields, any two objects that pass both type checks are equal, whatever
        // their inherited state.
        if (!other.canEqual((Object) this)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Cif1DictConverter;
    }

    /**
     * Returns 1 for every instance, which agrees with equals treating all instances alike.
     */
    public int hashCode() {
        int result = 1;
        return result;
    }

    public String toString() {
        // A fixed string, as there are no fields declared here to print.
        return "Cif1DictConverter()";
    }
}
