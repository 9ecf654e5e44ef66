/*
 * Describes the settings of the Pilot sales converter. A static metadata map is built once at
 * class initialisation, and each instance carries a charset field. The map holds sale path, sale
 * flag and backup directory as String settings with no default. It also holds an overwrite flag
 * whose text default "false" is read as Boolean, and a charset setting with no default and an
 * empty description. The charset entry alone is marked as non-primitive, and the matching field is
 * annotated for cascaded bean validation. Equality generated by Lombok covers only this class's
 * own field, charset.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Параметры конвертера выгрузки продаж для Pilot
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PilotOriginalSaleConverter extends SaleConverter {

    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_SALE_PATH = "salePath";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_SALE_FLAG = "saleFlag";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_BACKUP_DIR = "backupDir";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_REWRITE_DEST_FILE = "rewriteDestFile";
    /** Настройка выгрузки продаж */
    private static final String FIELD_NAME_CHARSET = "charset";

    /**
     * Filled by the single call to prepareDescriptions during class initialisation. It holds five
     * descriptors keyed by the FIELD_NAME_ constants.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Builds one fresh descriptor per key. Reusing a single descriptor would make every key share
     * the values set last.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_SALE_PATH, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_SALE_FLAG, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put(FIELD_NAME_BACKUP_DIR, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        // Stored as text and read through the type name "Boolean". An unset setting therefore
        // means no overwrite.
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put(FIELD_NAME_REWRITE_DEST_FILE, objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("");
        objectDefaultValueField.setType("Charset");
        // Unlike the other four settings, this one is marked non-primitive, which sets apart the
        // one entry whose type is a structured object rather than a plain value.
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put(FIELD_NAME_CHARSET, objectDefaultValueField);
        return defaultValueConvertorFields;
    }

    @ApiModelProperty(value = "")
    @Valid
    private Charset charset = null;

    /**
     * Charset - Кодировка файлов
     */
    public PilotOriginalSaleConverter charset(Charset charset) {
        // Fluent counterpart of the Lombok-generated setCharset. It returns this so that calls can
        // be chained, and null is accepted and clears the value.
        this.charset = charset;
        return this;
    }
}
