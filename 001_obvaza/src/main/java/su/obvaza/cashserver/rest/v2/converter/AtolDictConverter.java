/*
 * Holds the one setting this converter adds to DictConverter, a Boolean that says whether the
 * unit-of-measure type is taken from field 33, and publishes a static map of field descriptors.
 * The map is built once when the class is initialised and pairs each setting key with its type,
 * description and a default written as a string. The fluent method and the setter both write the
 * same field, and equals, hashCode and toString all read it through the getter.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Объект передачи данных для настройки конвертера справочников
 */
public class AtolDictConverter extends DictConverter {


    /**
     * Starts as false, the same value the descriptor map records as the string "false" for this
     * key, so a change to one has to be made in both.
     */
    @ApiModelProperty(value = "Получать тип единицы измерения из поля 33")
    private Boolean useMultiplicityQuantityForMeasure = false;

    /**
     * Карта хранения описаний полей объекта
     */
    public final static Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * A fresh descriptor is created before each put, so every key owns its own instance and a
     * later change to one entry cannot show up under another key. Five of the six keys are String
     * settings with a null default; only the Boolean one carries a default.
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
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Получать тип единицы измерения из поля 33");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("useMultiplicityQuantityForMeasure", objectDefaultValueField);

        return defaultValueConvertorFields;
    }

    /**
     * Returns this so calls can be chained while building the object; the argument, null included,
     * is stored unchecked.
     */
    public AtolDictConverter useMultiplicityQuantityForMeasure(Boolean useMultiplicityQuantityForMeasure) {
        this.useMultiplicityQuantityForMeasure = useMultiplicityQuantityForMeasure;
        return this;
    }

    public Boolean getUseMultiplicityQuantityForMeasure() {
        return useMultiplicityQuantityForMeasure;
    }

    public void setUseMultiplicityQuantityForMeasure(Boolean useMultiplicityQuantityForMeasure) {
        this.useMultiplicityQuantityForMeasure = useMultiplicityQuantityForMeasure;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AtolDictConverter)) return false;
        final AtolDictConverter other = (AtolDictConverter) o;
        // Asking the other object as well keeps equals symmetric when a subclass overrides
        // canEqual to refuse comparison with this class.
        if (!other.canEqual((Object) this)) return false;
        final Object this$useMultiplicityQuantityForMeasure = this.getUseMultiplicityQuantityForMeasure();
        final Object other$useMultiplicityQuantityForMeasure = other.getUseMultiplicityQuantityForMeasure();
        // Only the field declared here is compared; two nulls count as equal, and null never
        // equals a non-null value.
        if (this$useMultiplicityQuantityForMeasure == null ? other$useMultiplicityQuantityForMeasure != null : !this$useMultiplicityQuantityForMeasure.equals(other$useMultiplicityQuantityForMeasure))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AtolDictConverter;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $useMultiplicityQuantityForMeasure = this.getUseMultiplicityQuantityForMeasure();
        // Worked values: false gives 59 + 1237 = 1296, true gives 59 + 1231 = 1290, and null gives
        // 59 + 43 = 102, so objects that equals accepts always hash alike.
        result = result * PRIME + ($useMultiplicityQuantityForMeasure == null ? 43 : $useMultiplicityQuantityForMeasure.hashCode());
        return result;
    }

    public String toString() {
        return "AtolDictConverter(useMultiplicityQuantityForMeasure=" + this.getUseMultiplicityQuantityForMeasure() + ")";
    }
}
