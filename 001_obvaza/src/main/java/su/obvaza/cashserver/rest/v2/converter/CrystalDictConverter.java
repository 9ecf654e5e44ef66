/*
 * Holds the dictionary-loading converter settings as a Swagger-documented REST model, together
 * with a static table that gives each setting's type, description and default. Lombok generates
 * getters, setters, equals, hashCode and toString from the three declared fields. The fluent
 * methods below set the same fields and return the instance, so calls can be chained. The table is
 * built once when the class loads and does not depend on any instance, so changing a field
 * initialiser does not change the default the table reports.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.HashMap;
import java.util.Map;

/**
 * With callSuper = false, equals, hashCode and toString use only the fields declared here, so two
 * instances that differ only in inherited state compare equal.
 */
@Data
@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
public class CrystalDictConverter extends DictConverter {
    /**
     * Kept as one comma-separated string; this class stores the text as given and never splits it.
     */
    @ApiModelProperty(value = "Список кодов групп товаров, требующих визуального подтверждения товара, разделенный запятыми")
    private String visualVerifySG = "1,2,3";

    @ApiModelProperty(value = "Список кодов групп товаров, требующих обязательного ввода количества, разделенный запятыми")
    private String requireQuantityManualSG = "4,5,6";

    /**
     * Each comma-separated entry joins two codes with a hyphen, so the default has two entries,
     * "шт-1" and "1007-2"; the text is stored unparsed.
     */
    @ApiModelProperty(value = "Список соответствия кодов единиц измерения")
    private String measureMap = "шт-1,1007-2";



    /**
     * Keyed by property name and filled by prepareDescriptions during class initialisation, so it
     * is ready before any instance exists.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds one descriptor per setting, with a fresh ObjectDefaultValueField for each key,
     * because reusing one object would leave every key pointing at the last descriptor's values.
     * Reusing the local variable is fine because each put stores the current object before the
     * next new. The five path entries have a null default, while the last three repeat the field
     * initialisers' literals, so the two must be edited together.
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
     * Fluent counterpart of the Lombok setter: it assigns the value and returns this. For example,
     * new CrystalDictConverter().visualVerifySG("7").measureMap("a-b") sets both fields in one
     * expression. Null is accepted and stored.
     */
    public CrystalDictConverter visualVerifySG(String visualVerifySG) {
        this.visualVerifySG = visualVerifySG;
        return this;
    }

    /**
     * Same chaining contract as visualVerifySG; the value replaces the default "4,5,6" without any
     * validation.
     */
    public CrystalDictConverter requireQuantityManualSG(String requireQuantityManualSG) {
        this.requireQuantityManualSG = requireQuantityManualSG;
        return this;
    }

    /**
     * Replaces the whole mapping string at once; there is no method to add a single pair.
     */
    public CrystalDictConverter measureMap(String measureMap) {
        this.measureMap = measureMap;
        return this;
    }
}
