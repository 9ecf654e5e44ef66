/*
 * Holds a mutable set of converter settings on top of DictConverter: file encoding, data format,
 * two user role codes, a comma-separated user code list, an admin-matching rule and substring,
 * catalog and group bind codes, a minimum-price flag and a group-to-catalog map. Values arrive
 * through chainable methods that return this, through void setters, or through field initializers,
 * which set defaultRoleCode to 3, additionallyRoleCode to 2, substringInAdminName to a fixed word
 * and the minimum-price flag to true. The static defaultValueFields map is built once when the
 * class loads. For each configurable key it holds a textual default, a type name, a primitive flag
 * and a description. equals, hashCode and toString each read the same eleven fields through their
 * getters in the same order, so a new field has to be added to all three and to the descriptor
 * map.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * Every field is nullable and has no checks, so a caller can set any field back to null; the rest
 * of this class treats null as an ordinary value.
 */
public class SmagDictConverter extends DictConverter {
    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;
    /**
     * Cascaded validation applies to the format object in the same way as to charset.
     */
    @ApiModelProperty(value = "")
    @Valid
    private SmagFormat format = null;
    /**
     * The initializer 3 matches the "3" default text recorded for this key in defaultValueFields,
     * so a freshly built instance and the published default agree.
     */
    @ApiModelProperty("Код роли пользователя по умолчанию")
    private Integer defaultRoleCode = 3;
    /**
     * Starts at 2, the same value the descriptor map reports as its "2" default.
     */
    @ApiModelProperty("Код дополнительной роли пользователя")
    private Integer additionallyRoleCode = 2;
    /**
     * Kept as one raw string; nothing in this class splits it on commas, so any parsing happens
     * wherever the value is read.
     */
    @ApiModelProperty("Список кодов пользователей, имеющих дополнительные роли (через запятую)")
    private String usersWithAdditionallyRole = null;
    @ApiModelProperty(value = "")
    @Valid
    private RelationRolesBy relationRolesBy = null;
    /**
     * The initial value equals the default text stored for this key in defaultValueFields, so a
     * change to one should be made to the other as well.
     */
    @ApiModelProperty("Подстрока, которую необходимо искать в имени пользователя, чтобы он стал администратором")
    private String substringInAdminName = "Администратор";
    @ApiModelProperty("Код каталога")
    private String catalogBindCode = null;
    @ApiModelProperty("Код группы")
    private String groupBindCode = null;
    /**
     * A boxed Boolean, so besides true and false it can hold null, which equals and hashCode treat
     * as a distinct state.
     */
    @ApiModelProperty("Устанавливать минимальную цену при отсутствии ограничения по скидке")
    private Boolean setMinPriceIfDiscountRestrictMissing = true;
    /**
     * Null until either group2catalog(...) or setGroup2catalog(...) assigns a map, or until
     * putGroup2catalogItem creates one on first use.
     */
    @ApiModelProperty("Связка товара с каталогом по коду группы ([код группы товара] - [код каталога])")
    private Map<String, String> group2catalog = null;

    /**
     * Filled once during class initialization by prepareDescriptions; the map is a plain HashMap,
     * so iteration order over its keys is unspecified.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds one descriptor per configurable key and returns them keyed by field name; defaults
     * are stored as text, for example "3" for an Integer and "true" for a Boolean, and type names
     * are plain strings rather than Class objects.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

        // The first five descriptors describe file and directory settings for which this class
        // declares no field of its own; each is a String with a null default.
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

        // From this entry on, the keys match the fields declared in this class. Enum-like or
        // object types such as Charset are flagged as non-primitive, while String, Integer and
        // Boolean are flagged as primitive.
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

        // Integer defaults are written as decimal text, so "3" here must be parsed by the reader
        // to become the Integer 3 held by the field.
        objectDefaultValueField = new ObjectDefaultValueField();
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

        // The Boolean default is the literal text "true", matching the field initializer.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Устанавливать минимальную цену при отсутствии ограничения по скидке");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("setMinPriceIfDiscountRestrictMissing", objectDefaultValueField);

        // The Map entry uses "{}" as its textual default and is marked primitive, unlike the
        // Charset, SmagFormat and RelationRolesBy entries.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Связка товара с каталогом по коду группы ([код группы товара] - [код каталога])");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("group2catalog", objectDefaultValueField);

        // Sixteen keys are returned: five path and directory keys plus the eleven fields of this
        // class.
        return defaultValueConvertorFields;
    }

    /**
     * Chainable form: assigns and returns this instance, so calls can be strung together, for
     * example new SmagDictConverter().charset(c).format(f).defaultRoleCode(1).
     */
    public SmagDictConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public SmagDictConverter format(SmagFormat format) {
        this.format = format;
        return this;
    }

    /**
     * Код роли пользователя по умолчанию
     **/
    public SmagDictConverter defaultRoleCode(Integer defaultRoleCode) {
        this.defaultRoleCode = defaultRoleCode;
        return this;
    }

    /**
     * Код дополнительной роли пользователя
     **/
    public SmagDictConverter additionallyRoleCode(Integer additionallyRoleCode) {
        this.additionallyRoleCode = additionallyRoleCode;
        return this;
    }

    /**
     * Список кодов пользователей, имеющих дополнительные роли через запятую
     **/
    public SmagDictConverter usersWithAdditionallyRole(String usersWithAdditionallyRole) {
        this.usersWithAdditionallyRole = usersWithAdditionallyRole;
        return this;
    }

    /**
     * Like the other chainable methods, this one accepts null without complaint and simply stores
     * it.
     */
    public SmagDictConverter relationRolesBy(RelationRolesBy relationRolesBy) {
        this.relationRolesBy = relationRolesBy;
        return this;
    }

    /**
     * Подстрока которую необходимо искать в имени пользователя, чтобы стать администратором
     **/
    public SmagDictConverter substringInAdminName(String substringInAdminName) {
        this.substringInAdminName = substringInAdminName;
        return this;
    }

    /**
     * Код каталога
     **/
    public SmagDictConverter catalogBindCode(String catalogBindCode) {
        this.catalogBindCode = catalogBindCode;
        return this;
    }

    /**
     * Код группы
     **/
    public SmagDictConverter groupBindCode(String groupBindCode) {
        this.groupBindCode = groupBindCode;
        return this;
    }

    /**
     * Устанавливать минимальную цену при отсутствии ограничения по скидке
     **/
    public SmagDictConverter setMinPriceIfDiscountRestrictMissing(Boolean setMinPriceIfDiscountRestrictMissing) {
        this.setMinPriceIfDiscountRestrictMissing = setMinPriceIfDiscountRestrictMissing;
        return this;
    }

    /**
     * Связка [код группы товара] - [код каталога]
     **/
    public SmagDictConverter group2catalog(Map<String, String> group2catalog) {
        // Stores the caller's map reference as is, with no copy, so later putGroup2catalogItem
        // calls write into that same map and the caller sees the changes.
        this.group2catalog = group2catalog;
        return this;
    }

    /**
     * Adds one group-code to catalog-code pair and returns this for chaining.
     */
    public SmagDictConverter putGroup2catalogItem(String key, String group2catalogItem) {
        // Lazily creates the map on first insert, so callers need not call group2catalog(...)
        // before adding items.
        if (this.group2catalog == null) {
            this.group2catalog = new HashMap<String, String>();
        }
        // A repeated key replaces the earlier catalog code, so each group maps to at most one
        // catalog; for example, putting ("G1","C1") then ("G1","C2") leaves G1 mapped to C2.
        this.group2catalog.put(key, group2catalogItem);
        return this;
    }

    /**
     * The getters return the stored references directly; the group2catalog getter hands out the
     * live map, so edits through it change this object's state and its hashCode.
     */
    public Charset getCharset() {
        return charset;
    }

    public SmagFormat getFormat() {
        return format;
    }

    public Integer getDefaultRoleCode() {
        return defaultRoleCode;
    }

    public Integer getAdditionallyRoleCode() {
        return additionallyRoleCode;
    }

    public String getUsersWithAdditionallyRole() {
        return usersWithAdditionallyRole;
    }

    public RelationRolesBy getRelationRolesBy() {
        return relationRolesBy;
    }

    public String getSubstringInAdminName() {
        return substringInAdminName;
    }

    public String getCatalogBindCode() {
        return catalogBindCode;
    }

    public String getGroupBindCode() {
        return groupBindCode;
    }

    public Boolean getSetMinPriceIfDiscountRestrictMissing() {
        return setMinPriceIfDiscountRestrictMissing;
    }

    public Map<String, String> getGroup2catalog() {
        return group2catalog;
    }

    /**
     * The void setters do the same assignment as the matching chainable methods but return
     * nothing.
     */
    public void setCharset(final Charset charset) {
        this.charset = charset;
    }

    public void setFormat(final SmagFormat format) {
        this.format = format;
    }

    public void setDefaultRoleCode(final Integer defaultRoleCode) {
        this.defaultRoleCode = defaultRoleCode;
    }

    public void setAdditionallyRoleCode(final Integer additionallyRoleCode) {
        this.additionallyRoleCode = additionallyRoleCode;
    }

    public void setUsersWithAdditionallyRole(final String usersWithAdditionallyRole) {
        this.usersWithAdditionallyRole = usersWithAdditionallyRole;
    }

    public void setRelationRolesBy(final RelationRolesBy relationRolesBy) {
        this.relationRolesBy = relationRolesBy;
    }

    public void setSubstringInAdminName(final String substringInAdminName) {
        this.substringInAdminName = substringInAdminName;
    }

    public void setCatalogBindCode(final String catalogBindCode) {
        this.catalogBindCode = catalogBindCode;
    }

    public void setGroupBindCode(final String groupBindCode) {
        this.groupBindCode = groupBindCode;
    }

    public void setSetMinPriceIfDiscountRestrictMissing(final Boolean setMinPriceIfDiscountRestrictMissing) {
        this.setMinPriceIfDiscountRestrictMissing = setMinPriceIfDiscountRestrictMissing;
    }

    public void setGroup2catalog(final Map<String, String> group2catalog) {
        this.group2catalog = group2catalog;
    }

    /**
     * Two instances are equal when every one of the eleven fields matches by equals, with null
     * equal only to null; inherited DictConverter state is not compared here.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-cut: the same instance is always equal to itself without reading any
        // field.
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        if (!(o instanceof SmagDictConverter)) return false;
        final SmagDictConverter other = (SmagDictConverter) o;
        // Asks the other object whether it accepts this type, so a subclass that overrides
        // canEqual to narrow equality cannot compare equal in one direction only.
        if (!other.canEqual((Object) this)) return false;
        final Object this$charset = this.getCharset();
        final Object other$charset = other.getCharset();
        // Null-safe comparison: if both values are null, the check passes; if only one is null, it
        // fails; otherwise equals decides. The same pattern repeats for each following field.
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
        final Object this$group2catalog = this.getGroup2catalog();
        final Object other$group2catalog = other.getGroup2catalog();
        // The maps are compared by content, so two instances with equal group-to-catalog entries
        // match even if the map objects differ.
        if (this$group2catalog == null ? other$group2catalog != null : !this$group2catalog.equals(other$group2catalog))
            return false;
        // Reached only when all eleven field checks have passed.
        return true;
    }

    /**
     * Widens nothing beyond this type; subclasses can override it to keep their equality symmetric
     * with equals above.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SmagDictConverter;
    }

    /**
     * Combines the same eleven fields as equals, in the same order, so equal objects always
     * produce equal hash codes.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the field hash, or 43 for a null
        // field.
        final int PRIME = 59;
        // Worked example for a new instance: charset null gives 1*59+43 = 102, format null gives
        // 102*59+43 = 6061, and defaultRoleCode 3 gives 6061*59+3 = 357602.
        int result = 1;
        final Object $charset = this.getCharset();
        // int arithmetic wraps silently on overflow, which is harmless here because only the
        // equal-in, equal-out rule matters.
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
        // Because the live map is hashed by content, adding an item through putGroup2catalogItem
        // changes the result, so an instance used as a hash key must not be modified afterwards.
        result = result * PRIME + ($group2catalog == null ? 43 : $group2catalog.hashCode());
        // The value depends only on the fields listed above and not on inherited state, which
        // matches equals.
        return result;
    }

    /**
     * Lists the eleven fields in declaration order; null fields print as the text null, and the
     * map prints through its own toString.
     */
    @Override
    public String toString() {
        return "SmagDictConverter(charset=" + this.getCharset() + ", format=" + this.getFormat() + ", defaultRoleCode=" + this.getDefaultRoleCode() + ", additionallyRoleCode=" + this.getAdditionallyRoleCode() + ", usersWithAdditionallyRole=" + this.getUsersWithAdditionallyRole() + ", relationRolesBy=" + this.getRelationRolesBy() + ", substringInAdminName=" + this.getSubstringInAdminName() + ", catalogBindCode=" + this.getCatalogBindCode() + ", groupBindCode=" + this.getGroupBindCode() + ", setMinPriceIfDiscountRestrictMissing=" + this.getSetMinPriceIfDiscountRestrictMissing() + ", group2catalog=" + this.getGroup2catalog() + ")";
    }
}
