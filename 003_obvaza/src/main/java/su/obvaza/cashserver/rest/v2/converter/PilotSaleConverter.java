/*
 * Holds sale-export converter settings that add a charset to the inherited SaleConverter fields,
 * plus a static description map that metadata consumers can read without an instance. Lombok @Data
 * generates accessors for charset, while the fluent charset(...) method lets callers chain setup.
 * The map is built once, when the class is initialised, by prepareDescriptions().
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.Data;

@Data
public class PilotSaleConverter extends SaleConverter {

    @ApiModelProperty()
    @Valid
    private Charset charset = null;

    /**
     * Static fields are not overridden, so this hides SaleConverter.defaultValueFields; callers
     * must name PilotSaleConverter.defaultValueFields to get the five-entry map that includes
     * charset.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields = prepareDescriptions();

    /**
     * Repeats the four SaleConverter entries and then adds charset, so the map has salePath,
     * saleFlag, backupDir, rewriteDestFile and charset.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("salePath", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("saleFlag", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
        objectDefaultValueField.setType("Charset");
        // Charset is a structured type, so it is marked non-primitive, unlike the String and
        // Boolean entries above.
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("charset", objectDefaultValueField);
        return defaultValueConvertorFields;
    }

    /**
     * Call this before the inherited fluent setters: new
     * PilotSaleConverter().charset(cs).salePath("p") compiles, but salePath("p").charset(cs) does
     * not, because salePath returns SaleConverter.
     */
    public PilotSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

}
