/*
 * Describes the settings of a dictionary converter in a static table and otherwise carries no
 * state of its own. The table lists five String settings, each with a null default. Because there
 * are no fields, equals, hashCode and toString treat every instance as the same value.
 */
package su.obvaza.cashserver.rest.v2.converter;

import java.util.HashMap;
import java.util.Map;

public class Cif1DictConverter extends DictConverter {
    /**
     * Built once at class load; each entry is a separate ObjectDefaultValueField, so keys never
     * share one description object.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        // Going by their descriptions, flagPaths and dictPaths each pack several file paths into
        // one String, separated by commas.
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
    public boolean equals(final Object o) {
        // Any two instances are equal unless the other object's canEqual rejects this one, since
        // the class adds no fields to compare.
        if (o == this) return true;
        if (!(o instanceof Cif1DictConverter)) return false;
        final Cif1DictConverter other = (Cif1DictConverter) o;
        if (!other.canEqual((Object) this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof Cif1DictConverter;
    }

    @Override
    public int hashCode() {
        // A constant hash of 1 stays consistent with equals, which treats all instances as equal.
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        // Fixed text, as there are no fields to print.
        return "Cif1DictConverter()";
    }
}
