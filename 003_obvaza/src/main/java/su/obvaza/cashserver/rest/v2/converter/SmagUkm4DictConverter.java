/*
 * Holds the settings of one dictionary converter as a Lombok data bean, with a fluent method per
 * field that assigns it and returns the same instance so calls can be chained. Several fields
 * start with built-in defaults (role codes 3 and 2, the admin-name substring), and the rest start
 * as null until set. A static table, built once when the class loads, maps each setting name to
 * its description, type name, default text and whether it counts as a primitive. That table also
 * lists five file and directory settings that have no field in this class.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;

@SuppressWarnings({"unused", "WeakerAccess"})
@Data
public class SmagUkm4DictConverter extends DictConverter {
    // Null means no charset was chosen. The description table lists this field under type
    // "Charset" with primitiveType false, like the other enum-like settings.
    @ApiModelProperty("")
    @Valid
    private Charset charset = null;
    @ApiModelProperty("")
    @Valid
    private SmagFormat format = null;
    @ApiModelProperty("")
    @Valid
    private Discount discount = null;
    // The table repeats this value as the text "3" under "defaultRoleCode", so changing the
    // initializer here also means changing that entry to keep both in step.
    @ApiModelProperty("Код роли пользователя по умолчанию")
    private Integer defaultRoleCode = 3;
    // Mirrored as the text "2" in the description table. Both role codes are boxed Integers, so
    // they can be set back to null.
    @ApiModelProperty("Код дополнительной роли пользователя")
    private Integer additionallyRoleCode = 2;
    // Kept as one comma-separated string exactly as supplied. Nothing in this class splits or
    // checks it.
    @ApiModelProperty("Список кодов пользователей, имеющих дополнительные роли (через запятую)")
    private String usersWithAdditionallyRole = null;
    @ApiModelProperty("")
    @Valid
    private RelationRolesBy relationRolesBy = null;
    // The same literal appears as the default text in the description table, so both places must
    // change together.
    @ApiModelProperty("Подстрока, которую необходимо искать в имени пользователя, чтобы он стал администратором")
    private String substringInAdminName = "Администратор";
    @ApiModelProperty("Код каталога")
    private String catalogBindCode = null;
    @ApiModelProperty("Код группы")
    private String groupBindCode = null;
    // Starts null, while the description table gives "{}" as its default text.
    // putGroup2catalogItem creates the map on first use.
    @ApiModelProperty("Связка товара с каталогом по коду группы ([код группы товара] - [код каталога])")
    private Map<String, String> group2catalog = null;

    // Assigned once during class initialization from prepareDescriptions. The reference is final,
    // but the HashMap behind it can still be changed by any code that reads it.
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    // Builds one ObjectDefaultValueField per setting, keyed by the setting's property name. Each
    // entry needs a fresh instance because the variable is reassigned; reusing one object would
    // leave every key pointing at the last values written. A repeated key would silently replace
    // the earlier entry.
    private static Map<String, ObjectDefaultValueField> prepareDescriptions(){
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

        // The first five entries (flagPaths, dictPaths, errorDest, backupDir, traceFileDir)
        // describe String settings that have no field in this class.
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

        // From here on, each entry matches a field of this class. Type names that are not plain
        // values (Charset, SmagFormat, Discount, RelationRolesBy) get primitiveType false. String,
        // Integer and Map get true.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка файла");
        objectDefaultValueField.setType("Charset");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Формат данных");
        objectDefaultValueField.setType("SmagFormat");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("format", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Режим дисконтной системы");
        objectDefaultValueField.setType("Discount");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("discount", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // Defaults are stored as text, not typed values. For example, the Integer default 3
        // appears here as "3".
        objectDefaultValueField.setDefaultValue("3");
        objectDefaultValueField.setDescription("Код роли пользователя по умолчанию");
        objectDefaultValueField.setType("Integer");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("defaultRoleCode", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("2");
        objectDefaultValueField.setDescription("Код дополнительной роли пользователя");
        objectDefaultValueField.setType("Integer");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("additionallyRoleCode", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список кодов пользователей, имеющих дополнительные роли (через запятую)");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("usersWithAdditionallyRole", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Связывать роль администратора с пользователем по его имени или коду");
        objectDefaultValueField.setType("RelationRolesBy");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("relationRolesBy", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("Администратор");
        objectDefaultValueField.setDescription("Подстрока, которую необходимо искать в имени пользователя, чтобы он стал администратором");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("substringInAdminName", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Код каталога");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("catalogBindCode", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Код группы");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("groupBindCode", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // "{}" is the text form of an empty map, even though the field itself starts as null
        // rather than empty.
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Связка товара с каталогом по коду группы ([код группы товара] - [код каталога])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("group2catalog", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    @SuppressWarnings("SameParameterValue")
    public SmagUkm4DictConverter charset(Charset set) {
        this.charset = set;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter format(SmagFormat format) {
        this.format = format;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter discount(Discount discount) {
        this.discount = discount;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter defaultRoleCode(Integer defaultRoleCode) {
        this.defaultRoleCode = defaultRoleCode;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter additionallyRoleCode(Integer addtitionallyRoleCode) {
        this.additionallyRoleCode = addtitionallyRoleCode;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter usersWithAdditionallyRole(String usersWithAdditionallyRole) {
        this.usersWithAdditionallyRole = usersWithAdditionallyRole;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter relationRolesBy(RelationRolesBy relationRolesBy) {
        this.relationRolesBy = relationRolesBy;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter substringInAdminName(String substringInAdminName) {
        this.substringInAdminName = substringInAdminName;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter catalogBindCode(String catalogCode) {
        this.catalogBindCode = catalogCode;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter groupBindCode(String groupCode) {
        this.groupBindCode = groupCode;
        return this;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter group2catalog(Map<String, String> group2catalog) {
        this.group2catalog = group2catalog;
        return this;
    }

    // Creates an empty HashMap if none is set yet, then adds or replaces one pair. For example, on
    // a fresh instance, putGroup2catalogItem("10", "C1") yields {10=C1}, and a second call with
    // ("10", "C2") overwrites it to {10=C2}, since keys are unique.
    @SuppressWarnings({"WeakerAccess", "unused"})
    public SmagUkm4DictConverter putGroup2catalogItem(String groupCode, String catalogCode){
        if(group2catalog == null){
            group2catalog = new HashMap<>();
        }
        group2catalog.put(groupCode, catalogCode);
        return this;
    }
}
