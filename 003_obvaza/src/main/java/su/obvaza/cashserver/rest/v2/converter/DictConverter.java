/*
 * A request model carrying five comma-list or path strings for loading dictionaries, plus a static
 * name-to-metadata map describing each of those fields. Instances are filled either through the
 * fluent methods, which return this, or through the void setters; both assign the same fields. The
 * static map is built once when the class loads and is shared by all callers. Only flagPaths and
 * dictPaths carry @NotNull, so only those two are required when Bean Validation runs.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Lombok adds toString and any accessor not written below. It keeps the explicit getters and
 * setters, so edits to them take effect.
 */
@NoArgsConstructor
@EqualsAndHashCode
@Data
public class DictConverter {

    @ApiModelProperty(
            required = true,
            value = "Список файлов-флагов, разделенный запятыми"
    )
    @NotNull
    private String flagPaths = null;

    @ApiModelProperty(
            required = true,
            value = "Список файлов-справочников, разделенный запятыми"
    )
    @NotNull
    private String dictPaths = null;

    /**
     * This field is optional and has no constraint, so null passes validation.
     */
    @ApiModelProperty(
            value = "Файл записи ошибок конвертирования"
    )
    private String errorDest = null;

    @ApiModelProperty(
            value = "Директория для резервного копирования справочников"
    )
    private String backupDir = null;

    @ApiModelProperty(
            value = "Директория для сохранения информации о прогрузке справочников"
    )
    private String traceFileDir = null;

    /**
     * Builds a map from each field name to a new ObjectDefaultValueField. Every entry is typed
     * "String", with primitiveType true and a null default.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField;
        // The variable gets a fresh instance before each put. If one object were reused, every key
        // would point at the same mutable record.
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

        // HashMap.put replaces the entry for a key that is already present. From here each key
        // gets an object with equal content, and the map still ends with exactly five entries.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-флагов, разделенный запятыми");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("flagPaths", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-справочников, разделенный запятыми");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("dictPaths", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Файл записи ошибок конвертирования");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("errorDest", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для резервного копирования справочников");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для сохранения информации о прогрузке справочников");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("traceFileDir", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Static initializers run in textual order when the class loads, so the map is built once
     * here. The method it calls is declared above, and its keys match the instance field names.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * These fluent setters return this so calls can chain. For example, new
     * DictConverter().flagPaths("a,b").dictPaths("c") sets both fields on one object.
     */
    public DictConverter flagPaths(String flagPaths) {
        this.flagPaths = flagPaths;
        return this;
    }

    public DictConverter dictPaths(String dictPaths) {
        this.dictPaths = dictPaths;
        return this;
    }

    public DictConverter errorDest(String errorDest) {
        this.errorDest = errorDest;
        return this;
    }

    public DictConverter backupDir(String backupDir) {
        this.backupDir = backupDir;
        return this;
    }

    public DictConverter traceFileDir(String traceFileDir) {
        this.traceFileDir = traceFileDir;
        return this;
    }


    /**
     * Список файлов-флагов, разделенный запятыми
     *
     * @return flagPaths
     **/
    public String getFlagPaths() {
        return flagPaths;
    }


    /**
     * Список файлов-справочников, разделенный запятыми
     *
     * @return dictPaths
     **/
    public String getDictPaths() {
        return dictPaths;
    }


    /**
     * Файл записи ошибок конвертирования
     *
     * @return errorDest
     **/
    public String getErrorDest() {
        return errorDest;
    }


    /**
     * Директория для резервного копирования справочников
     *
     * @return backupDir
     **/
    public String getBackupDir() {
        return backupDir;
    }


    /**
     * Директория для сохранения информации о прогрузке справочников
     *
     * @return traceFileDir
     **/
    public String getTraceFileDir() {
        return traceFileDir;
    }

    /**
     * These void setters make the same assignment as the fluent methods. They give the getters the
     * matching bean-style setter pairs.
     */
    public void setFlagPaths(final String flagPaths) {
        this.flagPaths = flagPaths;
    }

    public void setDictPaths(final String dictPaths) {
        this.dictPaths = dictPaths;
    }

    public void setErrorDest(final String errorDest) {
        this.errorDest = errorDest;
    }

    public void setBackupDir(final String backupDir) {
        this.backupDir = backupDir;
    }

    public void setTraceFileDir(final String traceFileDir) {
        this.traceFileDir = traceFileDir;
    }
}
