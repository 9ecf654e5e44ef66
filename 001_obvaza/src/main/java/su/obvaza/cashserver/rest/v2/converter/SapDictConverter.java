/*
 * Describes the configurable keys of a dictionary converter without adding any instance fields.
 * The static defaultValueFields map is filled once, at class initialization, by
 * prepareDescriptions. It holds five String entries — flagPaths, dictPaths, errorDest, backupDir
 * and traceFileDir — each with a null default and a description. The descriptions state that
 * flagPaths and dictPaths take comma-separated file lists, but nothing in this class splits or
 * checks them.
 */
package su.obvaza.cashserver.rest.v2.converter;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class SapDictConverter extends DictConverter {

        /**
         * A static field with this name in a superclass would be hidden, not merged. Reading
         * SapDictConverter.defaultValueFields yields only these five entries.
         */
        public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();
        private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
            Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

            // Each key gets a fresh ObjectDefaultValueField. Reusing one object across the puts
            // would leave every key pointing at the same instance, carrying whatever description
            // was set last.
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
}
