/*
 * Holds the settings of a dictionary converter that maps Obvaza codes and product groups to
 * SuperMag UKM values, together with a static table that describes each setting by its default
 * text, label and type. The eight settings are mutable fields with three kinds of access: fluent
 * methods that return this, put-item methods that create a map on first use, and plain getters and
 * setters. equals, hashCode and toString are built from the same eight getters in the same order.
 * The static table also has five keys (flagPaths, dictPaths, errorDest, backupDir, traceFileDir)
 * that have no matching field in this class.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

public class SmagUkmXmlDictConverter extends DictConverter {
    /**
     * Starts as null and stays null until a setter runs or putMeasureMapperItem creates a HashMap.
     * The text default '{'1':'шт','2':'кг'}' in the table is not assigned here by any code in this
     * class.
     */
    @ApiModelProperty(value = "Соотнесение кодов единиц измерения Obvaza и наименований единиц измерения SuperMag UKM")
    private Map<String, String> measureMapper = null;
    /**
     * Null until set, while its table default is the empty-map text '{}'.
     */
    @ApiModelProperty(value = "Cписок соответствия типов штрих-кодов obvaza (tmcType) - кодам ТН ВЭД ukm")
    private Map<String, String> tmcTypeMapper = null;
    @ApiModelProperty(value = "Соотнесение наименований единиц измерения и опций количества товара")
    private Map<String, String> quantityOptionsMapper = null;
    /**
     * The table default for this key nests an object of properties under each group name, yet the
     * field is declared with String values.
     */
    @ApiModelProperty(value = "Соотнесение кодов групп товаров и свойств товара/штрих-кода")
    private Map<String, String> tmcRestrictionsMapper = null;
    /**
     * The initializer must match the table default of the same name, trailing slash included, so
     * that both report the same directory.
     */
    @ApiModelProperty(value = "Директория с изображениями товаров, входящих в состав пиклиста")
    private String picklistPicturesPath = "/tmp/picklist/";
    @ApiModelProperty(value = "Список справочников, для которых нужно учитывать флаг очистки, разделенный запятыми")
    private String cleaningFlagDicts = null;
    /**
     * A Boolean wrapper, not boolean, so setLoadMRC(null) is accepted. equals, hashCode and
     * toString all handle that null.
     */
    @ApiModelProperty(value = "Загружать альтернативные цены")
    private Boolean loadMRC = true;
    @ApiModelProperty(value = "Типы товаров, для которых обязательно заполнение МРЦ")
    private String tmcTypeRequiredMRC = null;

    /** Коллекция мета-описаний полей настроечного класса. */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = SmagUkmXmlDictConverter.prepareDescriptions();

    /** Подготавливает коллекцию мета-описаний полей настроечного класса. */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        // Keyed by setting name. HashMap keeps no order, so code that walks this table gets the
        // entries in no fixed order.
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        // The one variable is reused for every entry. Each block must assign a new object before
        // calling the setters, because the map holds the reference, and setting fields on the old
        // object would change the entry already stored.
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список файлов-флагов, разделенный запятыми");
        // Every entry in this table is marked primitive, including the four of type Map.
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        // The key is the lookup name for the entry. For the last eight entries it matches the
        // field name in this class exactly.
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
        // Map defaults are written as text with single quotes. The values here ('шт', 'кг') are
        // the keys of the quantityOptionsMapper default, so the two must change together. For
        // example, Obvaza code '1' maps to 'шт', which maps to enabledefaultquantity,
        // enablequantitymanual and enablequantitybarcode. Code '2' maps to 'кг', which gets only
        // enabledefaultquantity.
        objectDefaultValueField.setDefaultValue("{'1':'шт','2':'кг'}");
        objectDefaultValueField.setDescription("Соотнесение кодов единиц измерения Obvaza и наименований единиц измерения SuperMag UKM");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("measureMapper", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // The text of an empty map, which differs from the null that the tmcTypeMapper field
        // starts with.
        objectDefaultValueField.setDefaultValue("{}");
        objectDefaultValueField.setDescription("Cписок соответствия типов штрих-кодов obvaza (tmcType) - кодам ТН ВЭД ukm");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("tmcTypeMapper", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // Each value is a comma-separated list of option names. For example, 'кг' yields the
        // single option enabledefaultquantity.
        objectDefaultValueField.setDefaultValue("{'шт':'enabledefaultquantity,enablequantitymanual,enablequantitybarcode','кг':'enabledefaultquantity'}");
        objectDefaultValueField.setDescription("Соотнесение наименований единиц измерения и опций количества товара");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("quantityOptionsMapper", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // Unlike the other map defaults, each value here is a nested object rather than a string,
        // and its numbers are written without quotes.
        objectDefaultValueField.setDefaultValue("{'EGAIS': {'tmctype': 1, 'age': 18, 'alcoholpercent': 1.0, 'ageverify': 1, 'requiresalerestrict': 1, 'egaisverify': 1}, "
                + "'TOBACCO': {'tmctype': 3, 'age': 18, 'ageverify': 1, 'requiresalerestrict': 1, 'tobacco': 1}, "
                + "'MARKED_GOODS': {'tmctype': 7} }");
        objectDefaultValueField.setDescription("Соотнесение кодов групп товаров и свойств товара/штрих-кода");
        objectDefaultValueField.setType("Map");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("tmcRestrictionsMapper", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // Kept equal to the picklistPicturesPath field initializer.
        objectDefaultValueField.setDefaultValue("/tmp/picklist/");
        objectDefaultValueField.setDescription("Директория с изображениями товаров, входящих в состав пиклиста");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("picklistPicturesPath", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Список справочников, для которых нужно учитывать флаг очистки, разделенный запятыми");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("cleaningFlagDicts", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        // The default is stored as the text "true" and given the type name "Boolean", rather than
        // as a Boolean object.
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Загружать альтернативные цены");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("loadMRC", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Типы товаров, для которых обязательно заполнение МРЦ");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("tmcTypeRequiredMRC", objectDefaultValueField);
        // Returns the filled map, which becomes the value of defaultValueFields.
        return defaultValueConvertorFields;
    }

    /**
     * Stores the caller's map reference as given. Later calls to putMeasureMapperItem write into
     * that same map object, so the caller sees the changes.
     */
    public SmagUkmXmlDictConverter measureMapper(Map<String, String> measureMapper) {
        this.measureMapper = measureMapper;
        return this;
    }

    /**
     * Creates a HashMap if none is set yet, so the first item can be added without any earlier
     * setup. A repeated key replaces the old value. If the stored map is unmodifiable, put throws
     * UnsupportedOperationException.
     */
    public SmagUkmXmlDictConverter putMeasureMapperItem(String key, String measureMapperItem) {
        if (measureMapper == null) {
            measureMapper = new HashMap<>();
        }
        measureMapper.put(key, measureMapperItem);
        return this;
    }

    public SmagUkmXmlDictConverter tmcTypeMapper(Map<String, String> tmcTypeMapper) {
        this.tmcTypeMapper = tmcTypeMapper;
        return this;
    }

    /**
     * Works like putMeasureMapperItem: lazy HashMap, and a duplicate key overwrites the old value.
     */
    public SmagUkmXmlDictConverter putTmcTypeMapperItem(String key, String tmcTypeMapperItem) {
        if (tmcTypeMapper == null) {
            tmcTypeMapper = new HashMap<>();
        }
        tmcTypeMapper.put(key, tmcTypeMapperItem);
        return this;
    }

    public SmagUkmXmlDictConverter quantityOptionsMapper(Map<String, String> quantityOptionsMapper) {
        this.quantityOptionsMapper = quantityOptionsMapper;
        return this;
    }

    /**
     * The key is a unit name and the value a comma-separated option list, following the shape of
     * the table default.
     */
    public SmagUkmXmlDictConverter putQuantityOptionsMapperItem(String key, String quantityOptionsMapperItem) {
        if (quantityOptionsMapper == null) {
            quantityOptionsMapper = new HashMap<>();
        }
        quantityOptionsMapper.put(key, quantityOptionsMapperItem);
        return this;
    }

    public SmagUkmXmlDictConverter tmcRestrictionsMapper(Map<String, String> tmcRestrictionsMapper) {
        this.tmcRestrictionsMapper = tmcRestrictionsMapper;
        return this;
    }

    /**
     * Works the same way as the other put-item methods, for the restrictions map.
     */
    public SmagUkmXmlDictConverter putTmcRestrictionsMapperItem(String key, String tmcRestrictionsMapperItem) {
        if (tmcRestrictionsMapper == null) {
            tmcRestrictionsMapper = new HashMap<>();
        }
        tmcRestrictionsMapper.put(key, tmcRestrictionsMapperItem);
        return this;
    }

    /**
     * Replaces the initial path. Passing null is allowed; getPicklistPicturesPath then returns
     * null.
     */
    public SmagUkmXmlDictConverter picklistPicturesPath(String picklistPicturesPath) {
        this.picklistPicturesPath = picklistPicturesPath;
        return this;
    }

    public SmagUkmXmlDictConverter cleaningFlagDicts(String cleaningFlagDicts){
        this.cleaningFlagDicts = cleaningFlagDicts;
        return this;
    }

    /**
     * Accepts null as well as true and false.
     */
    public SmagUkmXmlDictConverter loadMRC(Boolean loadMRC){
        this.loadMRC = loadMRC;
        return this;
    }

    public SmagUkmXmlDictConverter tmcTypeRequiredMRC(String tmcTypeRequiredMRC){
        this.tmcTypeRequiredMRC = tmcTypeRequiredMRC;
        return this;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it also change this object's
     * state.
     */
    public Map<String, String> getMeasureMapper() {
        return measureMapper;
    }

    public Map<String, String> getTmcTypeMapper() {
        return tmcTypeMapper;
    }

    public Map<String, String> getQuantityOptionsMapper() {
        return quantityOptionsMapper;
    }

    public Map<String, String> getTmcRestrictionsMapper() {
        return tmcRestrictionsMapper;
    }

    public String getPicklistPicturesPath() {
        return picklistPicturesPath;
    }

    public String getCleaningFlagDicts(){
        return cleaningFlagDicts;
    }

    public Boolean getLoadMRC() {
        return loadMRC;
    }

    public String getTmcTypeRequiredMRC() {
        return tmcTypeRequiredMRC;
    }

    /**
     * Does the same as the fluent measureMapper method but returns void, the usual shape for
     * bean-style property access.
     */
    public void setMeasureMapper(Map<String, String> measureMapper) {
        this.measureMapper = measureMapper;
    }

    public void setTmcTypeMapper(Map<String, String> tmcTypeMapper) {
        this.tmcTypeMapper = tmcTypeMapper;
    }

    public void setQuantityOptionsMapper(Map<String, String> quantityOptionsMapper) {
        this.quantityOptionsMapper = quantityOptionsMapper;
    }

    public void setTmcRestrictionsMapper(Map<String, String> tmcRestrictionsMapper) {
        this.tmcRestrictionsMapper = tmcRestrictionsMapper;
    }

    public void setPicklistPicturesPath(String picklistPicturesPath) {
        this.picklistPicturesPath = picklistPicturesPath;
    }

    public void setCleaningFlagDicts(String cleaningFlagDicts){
        this.cleaningFlagDicts = cleaningFlagDicts;
    }

    public void setLoadMRC(Boolean loadMRC) {
        this.loadMRC = loadMRC;
    }

    public void setTmcTypeRequiredMRC(String tmcTypeRequiredMRC) {
        this.tmcTypeRequiredMRC = tmcTypeRequiredMRC;
    }

    /**
     * Compares only the eight fields declared in this class. super.equals is not called, so state
     * held in DictConverter has no effect on the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SmagUkmXmlDictConverter)) {
            return false;
        }
        SmagUkmXmlDictConverter other = (SmagUkmXmlDictConverter) o;
        // Asking the other object too keeps equality symmetric: a subclass whose canEqual rejects
        // this type is never equal to an instance of this class.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$measureMapper = getMeasureMapper();
        Object other$measureMapper = other.getMeasureMapper();
        // Null-safe comparison: two nulls count as equal, while null against a value does not.
        // Maps are compared by their entries, not by reference.
        if (this$measureMapper == null ? other$measureMapper != null : !this$measureMapper.equals(other$measureMapper)) {
            return false;
        }
        Object this$tmcTypeMapper = getTmcTypeMapper();
        Object other$tmcTypeMapper = other.getTmcTypeMapper();
        if (this$tmcTypeMapper == null ? other$tmcTypeMapper != null
                : !this$tmcTypeMapper.equals(other$tmcTypeMapper)) {
            return false;
        }
        Object this$quantityOptionsMapper = getQuantityOptionsMapper();
        Object other$quantityOptionsMapper = other.getQuantityOptionsMapper();
        if (this$quantityOptionsMapper == null ? other$quantityOptionsMapper != null
                : !this$quantityOptionsMapper.equals(other$quantityOptionsMapper)) {
            return false;
        }
        Object this$tmcRestrictionsMapper = getTmcRestrictionsMapper();
        Object other$tmcRestrictionsMapper = other.getTmcRestrictionsMapper();
        if (this$tmcRestrictionsMapper == null ? other$tmcRestrictionsMapper != null
                : !this$tmcRestrictionsMapper.equals(other$tmcRestrictionsMapper)) {
            return false;
        }
        Object this$picklistPicturesPath = getPicklistPicturesPath();
        Object other$picklistPicturesPath = other.getPicklistPicturesPath();
        if (this$picklistPicturesPath == null ? other$picklistPicturesPath != null
                : !this$picklistPicturesPath.equals(other$picklistPicturesPath)) {
            return false;
        }
        Object this$cleaningFlagDicts = getCleaningFlagDicts();
        Object other$cleaningFlagDicts = other.getCleaningFlagDicts();
        if (this$cleaningFlagDicts == null ? other$cleaningFlagDicts != null
                : !this$cleaningFlagDicts.equals(other$cleaningFlagDicts)) {
            return false;
        }
        // Boolean.equals compares values, so two separate Boolean.TRUE-valued fields match.
        Object this$loadMRC = getLoadMRC();
        Object other$loadMRC = other.getLoadMRC();
        if (this$loadMRC == null ? other$loadMRC != null
                : !this$loadMRC.equals(other$loadMRC)) {
            return false;
        }
        Object this$tmcTypeRequiredMRC = getTmcTypeRequiredMRC();
        Object other$tmcTypeRequiredMRC = other.getTmcTypeRequiredMRC();
        if (this$tmcTypeRequiredMRC == null ? other$tmcTypeRequiredMRC != null
                : !this$tmcTypeRequiredMRC.equals(other$tmcTypeRequiredMRC)) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses that add fields should override this so that equals stays symmetric across the
     * hierarchy.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof SmagUkmXmlDictConverter;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus the field's hash, or 43 when it is null. With all
        // eight fields null, the first step gives 1*59+43 = 102 and the second 102*59+43 = 6061.
        // Later steps overflow int and wrap around without error. Because the same eight fields
        // are used as in equals, equal objects get equal hashes.
        int PRIME = 59;
        int result = 1;
        Object $measureMapper = getMeasureMapper();
        // Map.hashCode depends on the entries, so changing a map after this object is placed in a
        // HashSet or used as a HashMap key leaves it stored under a stale hash.
        result = result * PRIME + ($measureMapper == null ? 43 : $measureMapper.hashCode());
        Object $tmcTypeMapper = getTmcTypeMapper();
        result = result * PRIME + ($tmcTypeMapper == null ? 43 : $tmcTypeMapper.hashCode());
        Object $quantityOptionsMapper = getQuantityOptionsMapper();
        result = result * PRIME + ($quantityOptionsMapper == null ? 43 : $quantityOptionsMapper.hashCode());
        Object $tmcRestrictionsMapper = getTmcRestrictionsMapper();
        result = result * PRIME + ($tmcRestrictionsMapper == null ? 43 : $tmcRestrictionsMapper.hashCode());
        Object $picklistPicturesPath = getPicklistPicturesPath();
        result = result * PRIME + ($picklistPicturesPath == null ? 43 : $picklistPicturesPath.hashCode());
        Object $cleaningFlagDicts = getCleaningFlagDicts();
        result = result * PRIME + ($cleaningFlagDicts == null ? 43 : $cleaningFlagDicts.hashCode());
        Object $loadMRC = getLoadMRC();
        // A null loadMRC adds 43, the same as any other null field.
        result = result * PRIME + ($loadMRC == null ? 43 : $loadMRC.hashCode());
        Object $tmcTypeRequiredMRC = getTmcTypeRequiredMRC();
        result = result * PRIME + ($tmcTypeRequiredMRC == null ? 43 : $tmcTypeRequiredMRC.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Uses string concatenation, so a null field prints as "null" and maps print through their
        // own toString, entries included.
        return "SmagUkmXmlDictConverter(measureMapper=" + getMeasureMapper() + ", tmcTypeMapper="
                + getTmcTypeMapper() + ", quantityOptionsMapper=" + getQuantityOptionsMapper()
                + ", tmcRestrictionsMapper=" + getTmcRestrictionsMapper() + ", picklistPicturesPath="
                + getPicklistPicturesPath() + ", cleaningFlagDicts=" + getCleaningFlagDicts() + ", loadMRC=" + getLoadMRC() +
                ", tmcTypeRequiredMRC=" + getTmcTypeRequiredMRC() + ")";
    }
}
