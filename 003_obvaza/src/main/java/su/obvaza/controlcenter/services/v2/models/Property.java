/*
 * Cash server setting: a named key and string value plus the metadata needed to edit it, namely
 * value type, allowed choices, required flag, numeric bounds, length limits and list position. The
 * value is kept as a String whatever dataType says, so dataType tells how to read it.
 * getIdentifier narrows ObjectWithId's Object return to String.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Настройка кассового сервера
 */
@Schema(description = "Настройка кассового сервера")
@Data
public class Property implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор настройки")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Имя настройки")
    private String propertyName = null;

    @Schema
    @ApiModelProperty(value = "Ключ настройки внутри группы")
    private String key = null;

    /**
     * Always a String, e.g. an INTEGER setting holds "5", not 5.
     */
    @Schema
    @ApiModelProperty(value = "Значение")
    private String value = null;

    @Schema
    @ApiModelProperty(value = "Описание")
    private String description = null;

    @Schema
    @ApiModelProperty(value = "Тип значения")
    private DataTypeEnum dataType = null;

    /**
     * Null when no choice list is given.
     */
    @Schema
    @ApiModelProperty(value = "Допустимые значения")
    private List<String> choices = null;

    @Schema
    @ApiModelProperty(value = "Признак обязательности значения")
    private Boolean required = null;

    /**
     * Boxed, so an unset bound stays null instead of 0.
     */
    @Schema
    @ApiModelProperty(value = "Минимальное значение")
    private Double minValue = null;

    @Schema
    @ApiModelProperty(value = "Максимальное значение")
    private Double maxValue = null;

    @Schema
    @ApiModelProperty(value = "Минимальная длина")
    private Integer minLength = null;

    @Schema
    @ApiModelProperty(value = "Максимальная длина")
    private Integer maxLength = null;

    @Schema
    @ApiModelProperty(value = "Позиция в списке")
    private Integer position = null;

    /**
     * True for a setting of this server only (not propagated from the central server).
     */
    @Schema
    @ApiModelProperty(value = "Признак локальной настройки")
    private Boolean local = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Returns the id (null until set); typed String so callers can pass it to the String-keyed APIs.
     */
    @Override
    public String getIdentifier() {
        return id;
    }

    /**
     * Тип значения настройки
     */
    public enum DataTypeEnum {
        /**
         * getValue and toString return each constant's name.
         */
        TEXT("TEXT"),
        INTEGER("INTEGER"),
        DOUBLE("DOUBLE"),
        BOOLEAN("BOOLEAN");

        private String value;

        DataTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Exact, case-sensitive match; "text" or null returns null.
         */
        public static DataTypeEnum fromValue(String text) {
            for (DataTypeEnum b : DataTypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }
}
