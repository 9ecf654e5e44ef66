/*
 * Holds the settings of a dictionary converter as a mutable bean that extends DictConverter.
 * Swagger annotations describe each property for the REST API, and @Valid cascades validation into
 * the nested charset, format and relationRolesBy objects. Each property can be written through a
 * fluent method that returns the same instance for chaining or through a void bean setter, and
 * read through a getter that returns the stored reference. A static map, defaultValueFields, is
 * built once when the class loads and describes properties by name with a default value as text, a
 * description, a type name and a primitive flag. equals, hashCode and toString all cover the same
 * twelve fields declared in this class.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Every field here is non-final and can be set to null through its setters, and the map field is
 * shared by reference with whoever supplied or read it.
 */
public class SmagDictConverter extends DictConverter {
    @ApiModelProperty(value = "Директория для файлов-справочников")
    private String dictPaths = null;

    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;

    @ApiModelProperty(value = "")
    @Valid
    private SmagFormat format = null;

    @ApiModelProperty(value = "Код роли пользователя по умолчанию")
    private Integer defaultRoleCode = 3;

    @ApiModelProperty(value = "Код дополнительной роли пользователя")
    private Integer additionallyRoleCode = 2;

    @ApiModelProperty(value = "Список кодов пользователей, имеющих дополнительные роли (через запятую)")
    private String usersWithAdditionallyRole = null;

    @ApiModelProperty(value = "")
    @Valid
    private RelationRolesBy relationRolesBy = null;

    @ApiModelProperty(value = "Подстрока, которую необходимо искать в имени пользователя, чтобы он стал администратором")
    private String substringInAdminName = "Администратор";

    @ApiModelProperty(value = "Код каталога")
    private String catalogBindCode = null;

    @ApiModelProperty(value = "Код группы")
    private String groupBindCode = null;

    @ApiModelProperty(value = "Устанавливать минимальную цену при отсутствии ограничения по скидке")
    private Boolean setMinPriceIfDiscountRestrictMissing = true;

    @ApiModelProperty(value = "Связка товара с каталогом по коду группы ([код группы товара] - [код каталога])")
    private Map<String, String> group2catalog = null;

    /**
     * Filled once during class initialisation by prepareDescriptions. The reference is final, but
     * the HashMap behind it can still be changed, and any change is seen by every user of the
     * class.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Creates a fresh ObjectDefaultValueField for each property, fills its four attributes and
     * stores it under the property name. The local variable is reused, but a new object is
     * assigned before each put, so entries never share an instance. HashMap keeps no insertion
     * order, so the order of these blocks has no effect on iteration.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

        ObjectDefaultValueField objectDefaultValueField;

        // A null default value means the description carries no default text for this property.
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
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для файлов-справочников");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        // HashMap.put replaces the value already stored under an existing key, so this second
        // dictPaths entry overwrites the one put earlier and only this description remains in the
        // map.
        defaultValueConvertorFields.put("dictPaths", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка файла");
        objectDefaultValueField.setType("Charset");
        objectDefaultValueField.setPrimitiveType(false);
        // charset, format and relationRolesBy are the only entries flagged non-primitive; every
        // other entry, including the Map-typed group2catalog, is flagged primitive.
        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Формат данных");
        objectDefaultValueField.setType("SmagFormat");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("format", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // Defaults are stored as strings: the type attribute "Integer" names the property's Java
        // type, while the value itself is the text "3".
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
        // The default is kept as the same literal text used to initialise the substringInAdminName
        // field.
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
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Устанавливать минимальную цену при отсутствии ограничения по скидке");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("setMinPriceIfDiscountRestrictMissing", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // The default is the text "{}", whereas the group2catalog field itself starts as null.
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Связка товара с каталогом по коду группы ([код группы товара] - [код каталога])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("group2catalog", objectDefaultValueField);

        // Seventeen puts are made but only sixteen distinct keys remain, because dictPaths is
        // stored twice.
        return defaultValueConvertorFields;
    }

    /**
     * The fluent methods assign the field and return this, so calls can be chained, for example
     * new SmagDictConverter().dictPaths(p).charset(c).
     */
    public SmagDictConverter dictPaths(String dictPaths) {
        this.dictPaths = dictPaths;
        return this;
    }

    public SmagDictConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public SmagDictConverter format(SmagFormat format) {
        this.format = format;
        return this;
    }

    public SmagDictConverter defaultRoleCode(Integer defaultRoleCode) {
        this.defaultRoleCode = defaultRoleCode;
        return this;
    }

    public SmagDictConverter additionallyRoleCode(Integer additionallyRoleCode) {
        this.additionallyRoleCode = additionallyRoleCode;
        return this;
    }

    public SmagDictConverter usersWithAdditionallyRole(String usersWithAdditionallyRole) {
        this.usersWithAdditionallyRole = usersWithAdditionallyRole;
        return this;
    }

    public SmagDictConverter relationRolesBy(RelationRolesBy relationRolesBy) {
        this.relationRolesBy = relationRolesBy;
        return this;
    }

    public SmagDictConverter substringInAdminName(String substringInAdminName) {
        this.substringInAdminName = substringInAdminName;
        return this;
    }

    public SmagDictConverter catalogBindCode(String catalogBindCode) {
        this.catalogBindCode = catalogBindCode;
        return this;
    }

    public SmagDictConverter groupBindCode(String groupBindCode) {
        this.groupBindCode = groupBindCode;
        return this;
    }

    public SmagDictConverter setMinPriceIfDiscountRestrictMissing(Boolean setMinPriceIfDiscountRestrictMissing) {
        this.setMinPriceIfDiscountRestrictMissing = setMinPriceIfDiscountRestrictMissing;
        return this;
    }

    /**
     * Stores the caller's map reference without copying it, so later putGroup2catalogItem calls
     * write into that same map. If the supplied map is unmodifiable, such a put throws
     * UnsupportedOperationException.
     */
    public SmagDictConverter group2catalog(Map<String, String> group2catalog) {
        this.group2catalog = group2catalog;
        return this;
    }

    /**
     * Creates a HashMap on first use when the field is null, then adds the pair. A repeated key
     * replaces the earlier catalog code: putting ("G1","C1") and then ("G1","C2") leaves one entry
     * G1 mapped to C2.
     */
    public SmagDictConverter putGroup2catalogItem(String key, String group2catalogItem) {
        if (this.group2catalog == null) {
            this.group2catalog = new HashMap<>();
        }
        this.group2catalog.put(key, group2catalogItem);
        return this;
    }

    /**
     * Getters return the stored values directly; none of them substitute a default when the field
     * is null.
     */
    public String getDictPaths() {
        return this.dictPaths;
    }

    public Charset getCharset() {
        return this.charset;
    }

    public SmagFormat getFormat() {
        return this.format;
    }

    public Integer getDefaultRoleCode() {
        return this.defaultRoleCode;
    }

    public Integer getAdditionallyRoleCode() {
        return this.additionallyRoleCode;
    }

    public String getUsersWithAdditionallyRole() {
        return this.usersWithAdditionallyRole;
    }

    public RelationRolesBy getRelationRolesBy() {
        return this.relationRolesBy;
    }

    public String getSubstringInAdminName() {
        return this.substringInAdminName;
    }

    public String getCatalogBindCode() {
        return this.catalogBindCode;
    }

    public String getGroupBindCode() {
        return this.groupBindCode;
    }

    public Boolean getSetMinPriceIfDiscountRestrictMissing() {
        return this.setMinPriceIfDiscountRestrictMissing;
    }

    /**
     * Returns the live map, so changes made through the result are visible in this instance and in
     * equals and hashCode.
     */
    public Map<String, String> getGroup2catalog() {
        return this.group2catalog;
    }

    /**
     * The void setters have the same effect as the fluent methods of the same names but return
     * nothing, which is the JavaBean setter form.
     */
    public void setDictPaths(String dictPaths) {
        this.dictPaths = dictPaths;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setFormat(SmagFormat format) {
        this.format = format;
    }

    public void setDefaultRoleCode(Integer defaultRoleCode) {
        this.defaultRoleCode = defaultRoleCode;
    }

    public void setAdditionallyRoleCode(Integer additionallyRoleCode) {
        this.additionallyRoleCode = additionallyRoleCode;
    }

    public void setUsersWithAdditionallyRole(String usersWithAdditionallyRole) {
        this.usersWithAdditionallyRole = usersWithAdditionallyRole;
    }

    public void setRelationRolesBy(RelationRolesBy relationRolesBy) {
        this.relationRolesBy = relationRolesBy;
    }

    public void setSubstringInAdminName(String substringInAdminName) {
        this.substringInAdminName = substringInAdminName;
    }

    public void setCatalogBindCode(String catalogBindCode) {
        this.catalogBindCode = catalogBindCode;
    }

    public void setGroupBindCode(String groupBindCode) {
        this.groupBindCode = groupBindCode;
    }

    public void setSetMinPriceIfDiscountRestrictMissing(Boolean setMinPriceIfDiscountRestrictMissing) {
        this.setMinPriceIfDiscountRestrictMissing = setMinPriceIfDiscountRestrictMissing;
    }

    /**
     * Setting null discards the current map; the next putGroup2catalogItem call then creates a new
     * empty HashMap.
     */
    public void setGroup2catalog(Map<String, String> group2catalog) {
        this.group2catalog = group2catalog;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is always equal to itself, so the field-by-field comparison is
        // skipped.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without throwing.
        if (!(o instanceof SmagDictConverter)) return false;
        final SmagDictConverter other = (SmagDictConverter) o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual
        // can refuse equality with a plain SmagDictConverter, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Only the twelve fields declared in this class are compared, and super.equals is not
        // called.
        final Object this$dictPaths = this.getDictPaths();
        final Object other$dictPaths = other.getDictPaths();
        // Null-safe comparison: two nulls count as equal, while null against a non-null value ends
        // the check with false.
        if (this$dictPaths == null ? other$dictPaths != null : !this$dictPaths.equals(other$dictPaths)) return false;
        final Object this$charset = this.getCharset();
        final Object other$charset = other.getCharset();
        if (this$charset == null ? other$charset != null : !this$charset.equals(other$charset)) return false;
        final Object this$format = this.getFormat();
        final Object other$format = other.getFormat();
        if (this$format == null ? other$format != null : !this$format.equals(other$format)) return false;
        final Object this$defaultRoleCode = this.getDefaultRoleCode();
        final Object other$defaultRoleCode = other.getDefaultRoleCode();
        if (this$defaultRoleCode == null ? other$defaultRoleCode != null : !this$defaultRoleCode.equals(other$defaultRoleCode))
            return false;
        final Object this$additionallyRoleCode = this.getAdditionallyRoleCode();
        final Object other$additionallyRoleCode = other.getAdditionallyRoleCode();
        if (this$additionallyRoleCode == null ? other$additionallyRoleCode != null : !this$additionallyRoleCode.equals(other$additionallyRoleCode))
            return false;
        final Object this$usersWithAdditionallyRole = this.getUsersWithAdditionallyRole();
        final Object other$usersWithAdditionallyRole = other.getUsersWithAdditionallyRole();
        if (this$usersWithAdditionallyRole == null ? other$usersWithAdditionallyRole != null : !this$usersWithAdditionallyRole.equals(other$usersWithAdditionallyRole))
            return false;
        final Object this$relationRolesBy = this.getRelationRolesBy();
        final Object other$relationRolesBy = other.getRelationRolesBy();
        if (this$relationRolesBy == null ? other$relationRolesBy != null : !this$relationRolesBy.equals(other$relationRolesBy))
            return false;
        final Object this$substringInAdminName = this.getSubstringInAdminName();
        final Object other$substringInAdminName = other.getSubstringInAdminName();
        if (this$substringInAdminName == null ? other$substringInAdminName != null : !this$substringInAdminName.equals(other$substringInAdminName))
            return false;
        final Object this$catalogBindCode = this.getCatalogBindCode();
        final Object other$catalogBindCode = other.getCatalogBindCode();
        if (this$catalogBindCode == null ? other$catalogBindCode != null : !this$catalogBindCode.equals(other$catalogBindCode))
            return false;
        final Object this$groupBindCode = this.getGroupBindCode();
        final Object other$groupBindCode = other.getGroupBindCode();
        if (this$groupBindCode == null ? other$groupBindCode != null : !this$groupBindCode.equals(other$groupBindCode))
            return false;
        final Object this$setMinPriceIfDiscountRestrictMissing = this.getSetMinPriceIfDiscountRestrictMissing();
        final Object other$setMinPriceIfDiscountRestrictMissing = other.getSetMinPriceIfDiscountRestrictMissing();
        if (this$setMinPriceIfDiscountRestrictMissing == null ? other$setMinPriceIfDiscountRestrictMissing != null : !this$setMinPriceIfDiscountRestrictMissing.equals(other$setMinPriceIfDiscountRestrictMissing))
            return false;
        // Map.equals compares entries, so two maps with the same pairs are equal even if they are
        // different Map implementations.
        final Object this$group2catalog = this.getGroup2catalog();
        final Object other$group2catalog = other.getGroup2catalog();
        if (this$group2catalog == null ? other$group2catalog != null : !this$group2catalog.equals(other$group2catalog))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass that does not override it; equals calls it on
     * the other object to decide whether equality is allowed.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SmagDictConverter;
    }

    @Override
    public int hashCode() {
        // Combines the same twelve fields that equals compares, so equal objects always produce
        // equal hash codes.
        final int PRIME = 59;
        int result = 1;
        final Object $dictPaths = this.getDictPaths();
        // A null field contributes 43; with dictPaths null the first step gives 1 * 59 + 43 = 102,
        // and each later field multiplies the running result by 59 before adding its own hash.
        result = result * PRIME + ($dictPaths == null ? 43 : $dictPaths.hashCode());
        final Object $charset = this.getCharset();
        result = result * PRIME + ($charset == null ? 43 : $charset.hashCode());
        final Object $format = this.getFormat();
        result = result * PRIME + ($format == null ? 43 : $format.hashCode());
        final Object $defaultRoleCode = this.getDefaultRoleCode();
        result = result * PRIME + ($defaultRoleCode == null ? 43 : $defaultRoleCode.hashCode());
        final Object $additionallyRoleCode = this.getAdditionallyRoleCode();
        result = result * PRIME + ($additionallyRoleCode == null ? 43 : $additionallyRoleCode.hashCode());
        final Object $usersWithAdditionallyRole = this.getUsersWithAdditionallyRole();
        result = result * PRIME + ($usersWithAdditionallyRole == null ? 43 : $usersWithAdditionallyRole.hashCode());
        final Object $relationRolesBy = this.getRelationRolesBy();
        result = result * PRIME + ($relationRolesBy == null ? 43 : $relationRolesBy.hashCode());
        final Object $substringInAdminName = this.getSubstringInAdminName();
        result = result * PRIME + ($substringInAdminName == null ? 43 : $substringInAdminName.hashCode());
        final Object $catalogBindCode = this.getCatalogBindCode();
        result = result * PRIME + ($catalogBindCode == null ? 43 : $catalogBindCode.hashCode());
        final Object $groupBindCode = this.getGroupBindCode();
        result = result * PRIME + ($groupBindCode == null ? 43 : $groupBindCode.hashCode());
        final Object $setMinPriceIfDiscountRestrictMissing = this.getSetMinPriceIfDiscountRestrictMissing();
        result = result * PRIME + ($setMinPriceIfDiscountRestrictMissing == null ? 43 : $setMinPriceIfDiscountRestrictMissing.hashCode());
        final Object $group2catalog = this.getGroup2catalog();
        // The map's hash comes from Map.hashCode, which sums its entry hashes, so changing the map
        // contents changes this object's hash while it sits in a hash-based collection.
        result = result * PRIME + ($group2catalog == null ? 43 : $group2catalog.hashCode());
        // int arithmetic wraps on overflow, so with twelve fields the result is usually a large or
        // negative number; only consistency with equals matters.
        return result;
    }

    @Override
    public String toString() {
        // Concatenates the same twelve fields in declaration order. Null fields print as "null",
        // and the map is printed through its own toString, so entry order follows the map's
        // iteration order.
        return "SmagDictConverter(dictPaths=" + this.getDictPaths() + ", charset=" + this.getCharset() + ", format=" + this.getFormat() + ", defaultRoleCode=" + this.getDefaultRoleCode() + ", additionallyRoleCode=" + this.getAdditionallyRoleCode() + ", usersWithAdditionallyRole=" + this.getUsersWithAdditionallyRole() + ", relationRolesBy=" + this.getRelationRolesBy() + ", substringInAdminName=" + this.getSubstringInAdminName() + ", catalogBindCode=" + this.getCatalogBindCode() + ", groupBindCode=" + this.getGroupBindCode() + ", setMinPriceIfDiscountRestrictMissing=" + this.getSetMinPriceIfDiscountRestrictMissing() + ", group2catalog=" + this.getGroup2catalog() + ")";
    }
}
